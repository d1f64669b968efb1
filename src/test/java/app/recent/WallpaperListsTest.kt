/*
 * Robolectric tests of the recent, popular and random pages against the server that Host starts.
 * They also cover the no-connection state, opening the full-screen view from a row, and the ad
 * row's click. start builds the main activity, selects a page and waits until its list holds and
 * lays out more than the ad row. ids reads the wallpaper ids behind the adapter, leaving out the
 * ad row. row scrolls a position into view and returns its holder.
 */
package app.recent

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.model.Wallpaper
import app.wallpaper.adapter.MixedListAdapter
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import evtanor.ronaldowallpapers.R
import evtanor.ronaldowallpapers.ui.fullscreen.FullScreenActivity
import evtanor.ronaldowallpapers.ui.main.MainActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WallpaperListsTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        Host.prepare()
        Host.startServer()
    }

    private fun start(page: Int = 0): RecyclerView {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // As for a user, the first page is there before another one is chosen.
        Host.list(activity, 0)
        activity.findViewById<ViewPager2>(R.id.viewPager).currentItem = page
        val list = Host.list(activity, page)
        // An item count above one means at least one wallpaper beyond the ad row. childCount
        // checks that rows are laid out as well as counted.
        Host.idleUntil { list.adapter!!.itemCount > 1 && list.childCount > 1 }
        return list
    }

    /**
     * currentList holds only wallpapers: four ids against an item count of five.
     */
    private fun ids(list: RecyclerView) = (list.adapter as MixedListAdapter).currentList.map { it.wallpaperId }

    private fun row(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        list.scrollToPosition(position)
        // A holder exists only after the scroll is laid out, so the test waits for it.
        Host.idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!
    }

    @Test
    fun recentShowsTheServersWallpapersAfterTheAdRowWithHitsLabels() {
        val list = start()
        assertEquals(listOf(1, 2, 3, 4), ids(list))
        // The count is the four wallpapers plus the ad row at adapter position 0, so wallpapers
        // sit at positions 1 to 4.
        assertEquals(5, list.adapter!!.itemCount)
        assertTrue(row(list, 0) is MixedListAdapter.AdViewHolder)
        val labels = (1..4).map { (row(list, it) as MixedListAdapter.ItemViewHolder).binding.hits.text.toString() }
        // Counts of a thousand or more show in thousands with one decimal and a k, as 12.3k and
        // 1.0k; 999 and 42 stay as digits.
        assertEquals(listOf("999", "12.3k", "1.0k", "42"), labels)
        assertEquals("/w/4.jpg", (row(list, 4) as MixedListAdapter.ItemViewHolder).binding.wallpaper!!.wallpaperUrl)
    }

    @Test
    fun popularIsOrderedByHits() {
        // With the labels above (id 2 at 12.3k, id 3 at 1.0k, id 1 at 999, id 4 at 42), ordering
        // by hits from highest gives 2, 3, 1, 4.
        assertEquals(listOf(2, 3, 1, 4), ids(start(1)))
    }

    @Test
    fun randomHoldsTheRecentWallpapers() {
        // Random's order may differ between runs, so only the sorted ids are compared.
        assertEquals(listOf(1, 2, 3, 4), ids(start(2)).sorted())
    }

    @Test
    fun failedLoadShowsNoConnectionThenRefreshFillsTheGrid() {
        // With the server stopped, the first load fails.
        Host.stopServer()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = Host.list(activity, 0)
        val page = list.parent.parent as View
        val refresh = page.findViewById<Button>(R.id.refresh)
        Host.idleUntil { refresh.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, page.findViewById<LottieAnimationView>(R.id.animation).visibility)
        // In the failed state the animation and refresh button show and the progress view is gone.
        assertEquals(View.GONE, page.findViewById<View>(R.id.progress).visibility)
        // The ad row stands above the empty list.
        assertEquals(1, list.adapter!!.itemCount)

        Host.startServer()
        refresh.performClick()
        // Five items means the ad row plus the four wallpapers.
        Host.idleUntil { list.adapter!!.itemCount == 5 }
        assertEquals(View.GONE, page.findViewById<View>(R.id.animation).visibility)
    }

    @Test
    fun tappingARowsEyeOpensFullScreenAtItsPosition() {
        val list = start()
        (row(list, 2) as MixedListAdapter.ItemViewHolder).binding.eye.performClick()
        // Adapter position 2 becomes position 1 in the intent, because the ad row is not in the
        // list that is sent. The whole list of four goes along as JSON.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FullScreenActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getIntExtra("position", -1))
        val sent = Gson().fromJson(intent.getStringExtra("wallpaperList"), Array<Wallpaper>::class.java)
        assertEquals(listOf(1, 2, 3, 4), sent.map { it.wallpaperId })
    }

    @Test
    fun tappingTheAdRowCountsAClickAndOpensTheStore() {
        val list = start()
        // The click count is read first, so the check counts only this test's click.
        val clicks = Host.server.adClicks()
        val shadowApp = shadowOf(activity.application)
        // checkActivities makes a start fail when no installed activity takes the intent, so the
        // installed viewers decide which uri opens.
        shadowApp.checkActivities(true)
        val http = "http://play.google.com/store/apps/details?id=com.example.otherapp"
        Host.installViewer(activity, http)

        row(list, 0).itemView.performClick()
        // With only the web viewer installed, the ad opens the web page.
        assertEquals(http, shadowOf(activity).nextStartedActivity.dataString)
        // The click also reports to the server, whose count rises by exactly one.
        Host.idleUntil { Host.server.adClicks() == clicks + 1 }

        val market = "market://details?id=com.example.otherapp"
        Host.installViewer(activity, market)
        row(list, 0).itemView.performClick()
        // Once a market viewer exists, the market uri is the one started.
        assertEquals(market, shadowOf(activity).nextStartedActivity.dataString)
    }
}
