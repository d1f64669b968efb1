/*
 * Stores each delivered list on the fragment for item clicks, hands it to the adapter, then lets
 * the fragment settle its loading and empty-state views.
 */
package app.recent

import androidx.lifecycle.Observer
import app.wallpaper.adapter.MixedListAdapter
import app.model.Wallpaper

internal class WallpaperListObserver(private val fragment: RecentFragment, private val mAdapter: MixedListAdapter) : Observer<List<Wallpaper>> {
    override fun onChanged(value: List<Wallpaper>?) {
        fragment.wallpaperList = value as List<Wallpaper>
        mAdapter.submitList(value)
        fragment.updateEmptyState(value)
    }
}
