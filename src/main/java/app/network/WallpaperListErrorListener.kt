package app.network

import androidx.lifecycle.MutableLiveData
import app.model.Wallpaper
import com.android.volley.Response
import com.android.volley.VolleyError

class WallpaperListErrorListener(private val liveData: MutableLiveData<List<Wallpaper>>,
                                 private val wallpapers : ArrayList<Wallpaper>) :
    Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        // On failure observers still get a value: the shared list, which success never filled.
        liveData.value = wallpapers
    }
}
