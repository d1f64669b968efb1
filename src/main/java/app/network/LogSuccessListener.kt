/*
 * Logs a fixed message on success and does not read the response.
 */
package app.network

import android.util.Log
import com.android.volley.Response

object LogSuccessListener : Response.Listener<String> {
    override fun onResponse(response: String?) {
        Log.d("done", "done")
    }
}
