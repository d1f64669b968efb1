package app.wallpaper.adapter

import android.os.Bundle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.home.random.RandomFragment
import app.recent.RecentFragment
import g.b.k.l_2

class HomePagerAdapter(activity: l_2) : FragmentStateAdapter(activity) {
    var savedState: Bundle? = null
    /**
     * Keys are page positions, and each lambda builds a new fragment every time it is called.
     */
    val itemsSupplier = mapOf(0 to { RecentFragment() }, 2 to { RandomFragment()} )

    override fun b() = TOTAL_ITEMS

    companion object {
        private const val TOTAL_ITEMS = 4
    }
}
