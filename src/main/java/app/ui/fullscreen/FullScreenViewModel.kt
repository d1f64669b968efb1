/*
 * View model for the full-screen screen. In init it builds the repository from the database DAO,
 * along with a wallpaper API. The add, delete and check calls for favourites delegate to small
 * helper classes that call the repository's DAO. Add and delete run on the caller's thread.
 * loadBitmap fetches the full image with Picasso and publishes it through bitmapLiveData.
 */
package app.ui.fullscreen

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.dao.WallpaperRepository
import app.model.Wallpaper
import app.network.WallpaperApi
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import evtanor.ronaldowallpapers.database.WallpaperDatabase

class FullScreenViewModel(application: Application) : AndroidViewModel(application){


    val bitmapLiveData = MutableLiveData<Bitmap>()
    // Picasso holds its targets weakly: the latest one is kept here so that it is not collected
    // before it loads.
    private var pendingTarget: Target? = null
    val  repository: WallpaperRepository
    private val wallpaperApi : WallpaperApi


    init {
        val dao = WallpaperDatabase.getInstance(application).wallpaperDao()
        repository = WallpaperRepository(dao)
        wallpaperApi = WallpaperApi(application)
    }

    fun addToFavourite(wallpaper: Wallpaper) {
        AddToFavouriteCoroutine(this, wallpaper).run()
    }

    fun deleteFromFavourite(wallpaper: Wallpaper) {
        DeleteFromFavCoroutine(this, wallpaper).run()
    }

    /**
     * One or more stored rows with the wallpaper's id make it a favourite.
     */
    suspend fun isFavourite(wallpaper: Wallpaper): Boolean =
        IsFavouriteQueryCoroutine(this, wallpaper).run() >= 1

    /**
     * The url is appended to a fixed base address, so "/a.jpg" loads the base followed by
     * "/a.jpg".
     */
    fun loadBitmap(url: String){
        val target = object : Target{
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                bitmapLiveData.value = bitmap
            }

            // A failed load leaves bitmapLiveData holding its previous bitmap.
            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }
        }
        // Each call replaces the previous target, so only the latest load is strongly held.
        pendingTarget = target
        Picasso.get()
            .load("https://wallpapers.example" + url)
            .into(target)
    }
}
