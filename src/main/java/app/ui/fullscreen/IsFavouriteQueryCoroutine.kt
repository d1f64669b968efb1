/*
 * Counts the stored rows for a wallpaper by passing its id to the DAO as a string.
 */
package app.ui.fullscreen

import app.model.Wallpaper

class IsFavouriteQueryCoroutine(
    private val viewModel: FullScreenViewModel,
    private val wallpaper: Wallpaper
) {

    suspend fun run(): Long {
        return viewModel.repository.wallpaperDao.isFavourite(wallpaper.wallpaperId.toString())
    }
}
