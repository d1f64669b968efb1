/*
 * Gives the process one Room database for favourites, built on first use from the application
 * context. Its DAO comes from the abstract wallpaperDao, which WallpaperDatabase_Impl supplies.
 */
package evtanor.ronaldowallpapers.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.dao.WallpaperDao

/**
 * The favourites database; Room opens it through WallpaperDatabase_Impl.
 */
abstract class WallpaperDatabase : RoomDatabase() {
    abstract fun wallpaperDao(): WallpaperDao

    companion object {
        @Volatile
        private var instance: WallpaperDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): WallpaperDatabase =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a database.
                instance ?: Room.databaseBuilder(context.applicationContext,
                    WallpaperDatabase::class.java, "wallpaper_database").build().also { instance = it }
            }
    }
}
