/*
 * Deletes the stored row by wallpaper id alone, on the calling thread.
 */
package app.ui.fullscreen

import app.model.Wallpaper

class DeleteFromFavCoroutine(
    private val viewModel: FullScreenViewModel,
    private val wallpaper: Wallpaper
) {

    fun run() {
        viewModel.repository.wallpaperDao.delete(wallpaper.wallpaperId)
    }
}
