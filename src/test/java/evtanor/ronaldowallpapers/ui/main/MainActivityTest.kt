package evtanor.ronaldowallpapers.ui.main

import androidx.appcompat.widget.Toolbar
import app.databinding.ViewIds
import com.google.android.material.tabs.TabLayout
import evtanor.ronaldowallpapers.Applic
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() = Host.prepare()

    @Test
    fun startShowsTitleTabsAndReportsTheScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val toolbar = activity.findViewById<android.view.View>(ViewIds.toolbar)
        assertTrue(toolbar is Toolbar)
        assertEquals("CR7 Wallpapers", (toolbar as Toolbar).title)
        val tabs = activity.findViewById<TabLayout>(ViewIds.tabLayout)
        assertEquals(listOf("Recent", "Popular", "Random", "Favourite"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val hits = (activity.application as Applic).getTracker().sentHits
        assertEquals(1, hits.size)
        assertEquals("main activity", hits[0]["&cd"])
        assertEquals("screenview", hits[0]["&t"])
    }
}
