/*
 * Volley string request for the wallpaper list. The list and LiveData passed to it reach the
 * listeners through WallpaperApi, not through this class.
 */
package app.network

import androidx.lifecycle.MutableLiveData
import app.model.Wallpaper
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class WallpaperListRequest(tag: String,
    wallpapers: ArrayList<Wallpaper>,
                           liveData: MutableLiveData<List<Wallpaper>>,
                           method: Int,
                           url: String,
                           listener: Response.Listener<String>,
                           errorListener: Response.ErrorListener) :
    StringRequest(method, url, listener, errorListener) {

    /**
     * The only form field is "pass", with a fixed value.
     */
    override fun getParams(): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            this["pass"] = "PASSWORD_PLACEHOLDER"
        }
    }
}
