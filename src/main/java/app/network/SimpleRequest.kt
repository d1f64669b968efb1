/*
 * Volley string request that sends no form fields. getParams returns a new empty map, and the
 * response and errors go to the listeners given to it.
 */
package app.network

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class SimpleRequest(tag: String,
                         method: Int,
                         url: String,
                         listener: Response.Listener<String>,
                         errorListener: Response.ErrorListener) :
    StringRequest(method, url, listener, errorListener) {

    override fun getParams(): MutableMap<String, String> {
        return mutableMapOf()
    }
}
