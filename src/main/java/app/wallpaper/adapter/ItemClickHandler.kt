/*
 * Reports a wallpaper row's click as its list index, skipping the ad row.
 */
package app.wallpaper.adapter

import android.view.View

class ItemClickHandler(
    private val holder: MixedListAdapter.ItemViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.itemClickInterface.get()?.onItemClick(holder.adapterPosition - 1)
    }
}
