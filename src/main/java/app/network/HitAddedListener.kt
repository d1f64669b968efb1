/*
 * Logs the server's reply to a hit request under "hit added"; a null reply logs as "null".
 */
package app.network

import android.util.Log
import com.android.volley.Response

object HitAddedListener : Response.Listener<String> {
    override fun onResponse(response: String?) {
        Log.d("hit added", response.toString())
    }
}
