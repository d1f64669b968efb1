/*
 * Keeps the state the wallpaper tabs share: a repository over the database's wallpaper DAO, the
 * API client, the LiveData fields that fragments reassign and observe, and a reusable list that
 * ShuffledListObserver refills. recordAdClick sends a GET through a Volley queue with logging
 * listeners and returns nothing to the caller.
 */
package app.recent

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.dao.WallpaperRepository
import app.model.Wallpaper
import app.network.LogErrorListener
import app.network.LogSuccessListener
import app.network.SimpleRequest
import app.network.WallpaperApi
import app.volley.VolleySingleton
import com.android.volley.Request
import evtanor.ronaldowallpapers.database.WallpaperDatabase

/**
 * Shared by all RecentFragment instances of one activity. wallpaperListLiveData is set only by a
 * dashboard load; until then it holds no value.
 */
class RecentViewModel(application: Application) : AndroidViewModel(application) {
    val repository: WallpaperRepository =
        WallpaperRepository(WallpaperDatabase.getInstance(application).wallpaperDao())
    val wallpaperApi: WallpaperApi = WallpaperApi(application)
    var wallpaperListLiveData: LiveData<List<Wallpaper>> = MutableLiveData<List<Wallpaper>>()
     val initialLiveData = MutableLiveData<List<Wallpaper>>()
    /**
     * Replaced by each dashboard load; observers keep whichever object they registered on.
     */
    var hitsLiveData: MutableLiveData<List<Wallpaper>> = MutableLiveData<List<Wallpaper>>()
   /**
    * Refilled and published on every shuffled emission, so all observers of mergedWallpapers hold
    * this one object.
    */
   val wallpapers: ArrayList<Wallpaper> = ArrayList<Wallpaper>()
   val mergedWallpapers: MediatorLiveData<List<Wallpaper>> = MediatorLiveData<List<Wallpaper>>()


    fun recordAdClick() {
        val url = "https://stats.example/adclick"
        VolleySingleton.getInstance(wallpaperApi.appContext).getRequestQueue2().add(
            SimpleRequest(
                url,
                Request.Method.GET,
                url,
                LogSuccessListener,
                LogErrorListener
            )
        )
    }
}
