/*
 * Reads the wallpaper at the activity's current position and counts its stored favourite rows on
 * the IO dispatcher. It then ticks checkbox2 when the count is one or more.
 */
package app.ui.fullscreen

import android.widget.CheckBox
import androidx.lifecycle.viewModelScope
import evtanor.ronaldowallpapers.R
import evtanor.ronaldowallpapers.ui.fullscreen.FullScreenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class FullScreenIsFavouriteCoroutine(private val activity: FullScreenActivity) {

    suspend fun run(){
        val viewModel = activity.fullScreenViewModel
        val wallpaper = activity.wallpaperList[activity.position]
        // The await suspends until the count arrives. Any failure from the query is rethrown here,
        // so the checkbox is left as it was.
        val returned = viewModel.viewModelScope.async(Dispatchers.IO) {
            IsFavouriteQueryCoroutine(viewModel, wallpaper).run()
        }.await()
        val checkBox = activity.findViewById<CheckBox>(R.id.checkbox2)
        checkBox.isChecked =  returned >= 1
    }

}
