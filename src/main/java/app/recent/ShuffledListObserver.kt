/*
 * Copies each API list into the view model's shared wallpapers buffer, shuffles it and publishes
 * the buffer as mergedWallpapers.
 */
package app.recent

import android.util.Log
import androidx.lifecycle.Observer
import app.model.Wallpaper
import java.util.Collections

class ShuffledListObserver(private val viewModel: RecentViewModel) : Observer<List<Wallpaper>> {
    override fun onChanged(value: List<Wallpaper>?) {

        Log.d("size", value?.size.toString())
        viewModel.wallpapers.apply {
            clear()
            // A null emission throws here.
            addAll(value!!)

            Collections.shuffle(this)

            viewModel.mergedWallpapers.value = this


        }
    }

}
