/*
 * Holds the DAO and reads its full wallpaper list once, when the repository is built.
 */
package app.dao

class WallpaperRepository(val wallpaperDao: WallpaperDao) {
    val allWallpapers = wallpaperDao.getAllWallpapers()
}
