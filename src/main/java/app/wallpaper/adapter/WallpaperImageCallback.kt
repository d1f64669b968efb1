/*
 * Finishes a Picasso load for one wallpaper row, hiding the progress bar whether the load succeeds
 * or fails. On success it hands the image view's bitmap and the row's current adapter position to
 * the adapter's LoadListener. On failure it shows a short toast.
 */
package app.wallpaper.adapter

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Toast
import app.wallpaper.ui.ProgressImageBinding
import app.model.Wallpaper
import com.squareup.picasso.Callback

class WallpaperImageCallback(
    private val binding: ProgressImageBinding,
    private val holder: WallpaperAdapter.WallpaperViewHolder,
    item: Wallpaper
): Callback {

    override fun onSuccess() {
        binding.progressBar.visibility = View.GONE
        holder.adapter.loadListener.get()?.onLoaded(
            wallpaperBitmap = (binding.image.drawable as BitmapDrawable).bitmap,
            position = holder.adapterPosition
        )
    }

    override fun onError(ex: Exception?) {
        binding.progressBar.visibility = View.GONE
        Toast.makeText(binding.image.context, "Something went wrong", Toast.LENGTH_SHORT).show()
    }
}
