/*
 * Shows each Wallpaper as an image that Picasso loads from the base_url string resource plus the
 * item's wallpaperUrl. Each holder gets the base URL when it is created and starts a load in bind.
 * WallpaperImageCallback then hides the progress bar and, on success, passes the bitmap and the
 * holder's position to the weakly held LoadListener. The diff callback matches items by
 * wallpaperId and treats them as unchanged while wallpaperUrl stays equal.
 */
package app.wallpaper.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper.ui.ProgressImageBinding
import app.model.Wallpaper
import com.squareup.picasso.Picasso
import evtanor.ronaldowallpapers.R
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import java.lang.ref.WeakReference

class WallpaperAdapter(val loadListener: WeakReference<LoadListener>)
    : ListAdapter<Wallpaper, RecyclerView.ViewHolder>(WallpaperDiffCallback()) {

    inner class WallpaperViewHolder(
        val baseUrl: String,
        val binding: ProgressImageBinding
    ): RecyclerView.ViewHolder(binding.root) {

        // The adapter that created this holder, read by the image callback
        val adapter: WallpaperAdapter
            get() = this@WallpaperAdapter

        fun bind(item: Wallpaper) {
            // This is plain concatenation, with no separator inserted between the base URL and
            // wallpaperUrl.
            Picasso.get().load(baseUrl + item.wallpaperUrl)
                .into(binding.image, WallpaperImageCallback(binding, this, item))
        }
    }

    interface LoadListener {
        fun onLoaded(wallpaperBitmap: Bitmap, position: Int)
    }

    class WallpaperDiffCallback: DiffUtil.ItemCallback<Wallpaper>() {
        override fun areContentsTheSame(oldItem: Wallpaper, newItem: Wallpaper) =
            oldItem.wallpaperUrl == newItem.wallpaperUrl

        override fun areItemsTheSame(oldItem: Wallpaper, newItem: Wallpaper) =
            oldItem.wallpaperId == newItem.wallpaperId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The base URL is read once per created holder, not on each bind.
        val baseUrl = parent.context.getString(R.string.base_url)
        val binding: ProgressImageBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.wallpaper_item,
            parent,
            false
        )
        return WallpaperViewHolder(baseUrl, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as WallpaperViewHolder).bind(getItem(position))
    }
}
