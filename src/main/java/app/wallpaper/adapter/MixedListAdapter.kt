/*
 * Shows a list of Wallpaper items below a single ad row at adapter position 0. ListAdapter holds
 * the list and diffs it, while getItemViewType, getItemCount and onBindViewHolder shift every
 * position by one to make room for the ad row. Clicks go through ItemClickHandler or
 * AdClickHandler, which reach the listener through the holder's adapter property. The listener is
 * held weakly, so clicks are dropped once it has been collected.
 */
package app.wallpaper.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper.ui.IconTextBinding
import app.wallpaper.ui.WallpaperItemBinding
import app.model.Wallpaper
import evtanor.ronaldowallpapers.R
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import java.lang.ref.WeakReference

class MixedListAdapter(
    val itemClickInterface: WeakReference<ItemActionListener>,
) : ListAdapter<Wallpaper, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    /**
     * Items count as the same when their ids match, and their contents count as unchanged when
     * their URLs match.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<Wallpaper>() {

        override fun areContentsTheSame(oldItem: Wallpaper, newItem: Wallpaper) =
            oldItem.wallpaperUrl == newItem.wallpaperUrl

        override fun areItemsTheSame(oldItem: Wallpaper, newItem: Wallpaper) =
            oldItem.wallpaperId == newItem.wallpaperId
    }

    inner class ItemViewHolder(
        val binding: WallpaperItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // The adapter that created this holder, read by the click handler
        val adapter: MixedListAdapter
            get() = this@MixedListAdapter
    }

    inner class AdViewHolder(
        val binding: IconTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // The adapter that created this holder, read by the click handler
        val adapter: MixedListAdapter
            get() = this@MixedListAdapter
    }

    interface ItemActionListener {
        fun onAdClick()
        fun onItemClick(position: Int)
    }

    /**
     * Only position 0 is the ad, and each later row maps to list index position - 1.
     */
    override fun getItemViewType(position: Int) = if (position == 0) AD_ITEM else LIST_ITEM

    /**
     * The ad row comes on top of the list's own rows.
     */
    override fun getItemCount() = super.getItemCount() + 1

    /**
     * The differ's row numbers leave out the ad row, so a new list rebinds every row.
     */
    override fun onCurrentListChanged(previousList: List<Wallpaper>, currentList: List<Wallpaper>) =
        notifyDataSetChanged()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = if (viewType == LIST_ITEM) {
        val binding: WallpaperItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.list_item,
            parent,
            false
        )
        ItemViewHolder(binding)
    } else {
        val binding: IconTextBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.ad_list_item,
            parent,
            false
        )
        AdViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast depends on getItemViewType(position) giving the same type that was used when this holder was
        // created.
        if (getItemViewType(position) == LIST_ITEM) {
            with(holder as ItemViewHolder) {
                // Subtracting one skips the ad row, so adapter position 3 shows list item 2.
                val item = this@MixedListAdapter.getItem(position - 1)
                with(binding) {
                    // The listener is set on every bind because holders are reused, and the
                    // handler reads the position at click time instead of storing it.
                    eye.setOnClickListener(ItemClickHandler(holder))
                    // Counts of 1000 or more show one truncated decimal of thousands: 12345 gives
                    // 12345/1000 = 12 and 12345/100 % 10 = 3, so "12.3k", while 999 shows as
                    // "999".
                    if (item.hits / 1000 > 0) hits.text = "${item.hits / 1000}.${item.hits / 100 % 10}k"
                    else hits.text = "${item.hits}"
                    setWallpaper(item)
                    // Applies the new wallpaper now instead of on the next frame, so a recycled
                    // row does not briefly show the previous item.
                    executePendingBindings()
                }
            }
        } else with(holder as AdViewHolder) {
            binding.root.setOnClickListener(AdClickHandler(this))
        }
    }

    companion object {
        private const val LIST_ITEM = 1
        private const val AD_ITEM = 0
    }
}
