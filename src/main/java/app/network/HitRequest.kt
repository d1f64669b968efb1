/*
 * Volley string request that reports one hit for a wallpaper, using the method and URL the caller
 * passes in.
 */
package app.network

import app.model.Wallpaper
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class HitRequest(private val wallpaper: Wallpaper,
    tag: String,
                 method: Int,
                 url: String,
                 listener: Response.Listener<String>,
                 errorListener: Response.ErrorListener) : StringRequest(method, url, listener, errorListener){

    /**
     * Sent as form fields, so a wallpaper with id 42 gives id=42 and param=increment_hit.
     */
    override fun getParams(): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            this["id"] = wallpaper.wallpaperId.toString()
            this["param"] = "increment_hit"
        }
    }
}
