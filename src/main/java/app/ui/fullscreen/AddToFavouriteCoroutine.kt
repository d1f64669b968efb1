/*
 * Inserts the wallpaper through the view model's DAO, on the calling thread.
 */
package app.ui.fullscreen

import app.model.Wallpaper

class AddToFavouriteCoroutine(
    private val viewModel: FullScreenViewModel,
    private val wallpaper: Wallpaper
) {

    fun run() {
        viewModel.repository.wallpaperDao.insert(wallpaper)
    }
}
