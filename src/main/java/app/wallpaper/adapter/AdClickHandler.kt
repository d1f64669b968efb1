/*
 * Forwards a click on the ad row to the adapter's listener, if it is still referenced.
 */
package app.wallpaper.adapter

import android.view.View

class AdClickHandler(private val adHolder: MixedListAdapter.AdViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        adHolder.adapter.itemClickInterface.get()?.onAdClick()
    }
}
