/*
 * Parses the wallpaper list response into Wallpaper objects and publishes them.
 */
package app.network

import androidx.lifecycle.MutableLiveData
import app.model.Wallpaper
import com.android.volley.Response
import org.json.JSONArray

class WallpaperListSuccessListener(
    private val wallpapers: ArrayList<Wallpaper>,
    private val liveData: MutableLiveData<List<Wallpaper>>
) : Response.Listener<String> {

    /**
     * Each element must have "wallpaper", "thumbnail", "id" and "hits", or org.json throws. A
     * three-item array adds three wallpapers to the shared list, then sets the value once, after
     * the loop.
     */
    override fun onResponse(response: String?) {
        val jsonArray = JSONArray(response)
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            val wallpaperUrl = jsonObject.getString("wallpaper")
            val thumbUrl = jsonObject.getString("thumbnail")
            val id = jsonObject.getInt("id")
            val hit = jsonObject.getInt("hits")
            val wallpaper = Wallpaper(id, wallpaperUrl, thumbUrl, hit)
            wallpapers.add(wallpaper)
        }
        liveData.value = wallpapers
    }
}
