package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table; id is the primary key, so one row per wallpaper.
 */
@Entity(tableName = "wallpaper")
data class Wallpaper(
    @PrimaryKey @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "wallpaper") val wallpaper: String,
    @ColumnInfo(name = "thumbnail") val thumbnail: String,
    @ColumnInfo(name = "hits") val hits: Int
)
