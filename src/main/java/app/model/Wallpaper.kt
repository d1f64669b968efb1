/*
 * Room entity for the wallpaper table, keyed by id. Its column names match the JSON keys parsed
 * from the wallpaper list response, and @JvmField exposes the fields directly to Java.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wallpaper")
data class Wallpaper(
    @PrimaryKey @ColumnInfo(name = "id") @JvmField val wallpaperId: Int,
    @ColumnInfo(name = "wallpaper") @JvmField val wallpaperUrl: String,
    @ColumnInfo(name = "thumbnail") @JvmField val thumbnailUrl: String,
    @ColumnInfo(name = "hits") @JvmField val hits: Int
)
