/*
 * Volley error listener that takes no action on a failed request.
 */
package app.network

import com.android.volley.Response
import com.android.volley.VolleyError

object LogErrorListener : Response.ErrorListener{
    override fun onErrorResponse(error: VolleyError?) {

    }
}
