/*
 * Scrolls the fragment's grid back to the first item whenever the adapter reports any change: a
 * full reset, an insertion, removal or move, or a range change with or without payload. It reads
 * the view through requireView, so a callback that arrives while the fragment has no view throws
 * IllegalStateException.
 */
package app.recent

import androidx.recyclerview.widget.RecyclerView
import evtanor.ronaldowallpapers.R

internal class ScrollToTopObserver(private val fragment: RecentFragment) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        scrollToTop()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        scrollToTop()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        scrollToTop()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        scrollToTop()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        scrollToTop()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        scrollToTop()
    }

    private fun scrollToTop() {
        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerview).scrollToPosition(0)
    }
}
