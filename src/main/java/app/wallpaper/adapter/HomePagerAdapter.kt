/*
 * Supplies the four pages of a ViewPager2 through FragmentStateAdapter. Positions 0 and 2 are
 * built by the lambdas in itemsSupplier, and positions 1 and 3 by the fallback in createFragment.
 * In both cases the new fragment receives its own position as an argument before it is returned.
 */
package app.wallpaper.adapter

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.recent.RecentFragment

class HomePagerAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {
    var savedState: Bundle? = null
    val itemsSupplier = mapOf(0 to { RecentFragment() }, 2 to { RecentFragment()} )

    override fun getItemCount() = TOTAL_ITEMS

    /**
     * Every page is a RecentFragment; its RECENT_KEY argument, the page position, picks its list.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = itemsSupplier[position]?.invoke() ?: RecentFragment()
        fragment.arguments = Bundle().apply { putInt(RecentFragment.RECENT_KEY, position) }
        return fragment
    }

    companion object {
        private const val TOTAL_ITEMS = 4
    }
}
