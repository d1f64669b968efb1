package app.dao

import androidx.lifecycle.LiveData
import app.model.Wallpaper

/**
 * The favourites table. WallpaperDaoImpl carries the SQL.
 */
interface WallpaperDao {
    fun insert(wallpaper: Wallpaper)

    fun delete(id: Int)

    fun getAllWallpapers(): LiveData<List<Wallpaper>>

    /** The number of rows with this id: 1 for a favourite, else 0. */
    fun isFavourite(id: String): Long
}
