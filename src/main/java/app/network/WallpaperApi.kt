/*
 * Starts a POST for the wallpaper list and hands back LiveData right away. The value is set later
 * by one of the listeners.
 */
package app.network

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.Wallpaper
import app.volley.VolleySingleton
import com.android.volley.Request

class WallpaperApi(val appContext : Context) {

    fun loadWallpapers(url : String) : LiveData<List<Wallpaper>>{
        // The success and error listeners share this list and this LiveData, so whichever one runs
        // publishes the same list object.
        val wallpapers = ArrayList<Wallpaper>()
        val liveData = MutableLiveData<List<Wallpaper>>()
        val request = WallpaperListRequest(url, wallpapers,liveData, Request.Method.POST,
            url, WallpaperListSuccessListener(wallpapers, liveData),
            WallpaperListErrorListener(liveData, wallpapers))
        VolleySingleton.getInstance(appContext).requestQueue2.add(request)
        return liveData
    }
}
