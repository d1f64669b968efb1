/*
 * Error listener for hit requests that takes no action on a failed request.
 */
package app.network

import com.android.volley.Response
import com.android.volley.VolleyError

object HitErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
    }
}
