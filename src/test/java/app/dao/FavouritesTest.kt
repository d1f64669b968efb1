/*
 * Robolectric tests of the favourites store. They cover the DAO's insert, delete and count, the
 * favourites tab of the main screen, and the favourite box of the full-screen view. Every test
 * starts from an emptied Wallpaper table. Database work goes through Host.io, and its result comes
 * back to the assertion; waiting goes through Host.idleUntil. stored reads the table once by
 * observing its LiveData until the first delivery.
 */
package app.dao

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.model.Wallpaper
import app.wallpaper.adapter.MixedListAdapter
import com.google.gson.Gson
import evtanor.ronaldowallpapers.R
import evtanor.ronaldowallpapers.database.WallpaperDatabase
import evtanor.ronaldowallpapers.ui.fullscreen.FullScreenActivity
import evtanor.ronaldowallpapers.ui.main.MainActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FavouritesTest {
    /**
     * Ids 1 and 2 are the keys that isFavourite is later asked about, as the strings "1" and "2".
     */
    private val first = Wallpaper(1, "/w/1.jpg", "/t/1.jpg", 999)
    private val second = Wallpaper(2, "/w/2.jpg", "/t/2.jpg", 12345)
    private lateinit var dao: WallpaperDao

    @Before
    fun setUp() {
        Host.prepare()
        Host.startServer()
        val database = WallpaperDatabase.getInstance(RuntimeEnvironment.getApplication())
        // clearAllTables refuses the main thread, so it runs inside Host.io. Without the clear,
        // rows from an earlier test could remain.
        Host.io { database.clearAllTables() }
        dao = database.wallpaperDao()
    }

    private fun stored(): List<Wallpaper> {
        var rows: List<Wallpaper>? = null
        // Each call builds a fresh observation. rows stays null until Room's query delivers, and
        // idleUntil waits for that. The observer is then removed, so one call never sees a later
        // change.
        val live = dao.getAllWallpapers()
        val observer = Observer<List<Wallpaper>> { rows = it }
        live.observeForever(observer)
        Host.idleUntil { rows != null }
        live.removeObserver(observer)
        return rows!!
    }

    @Test
    fun duplicateInsertKeepsTheFirstRowAndDeleteTakesTheIdAlone() {
        Host.io {
            dao.insert(first)
            // This reuses id 1 with other fields. The expected list still holds first, so a
            // conflicting insert keeps the old row rather than replacing it.
            dao.insert(Wallpaper(1, "/w/other.jpg", "/t/other.jpg", 5))
            dao.insert(second)
        }
        assertEquals(listOf(first, second), stored())
        // The count of rows with id 1 is 1 while it is a favourite.
        assertEquals(1L, Host.io { dao.isFavourite("1") })

        Host.io { dao.delete(1) }
        assertEquals(listOf(second), stored())
        assertEquals(0L, Host.io { dao.isFavourite("1") })

        // The deletion adapter binds the entity's id to the statement.
        Host.io { (dao as WallpaperDaoImpl).deletionAdapter.handle(second) }
        assertEquals(emptyList<Wallpaper>(), stored())
    }

    @Test
    fun favouriteTabShowsNoFavouritesThenUpdatesWhenOneIsAdded() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page 3 is the Favourite tab.
        activity.findViewById<ViewPager2>(R.id.viewPager).currentItem = 3
        val list = Host.list(activity, 3)
        // The label sits in the page that holds the list's parent, not in the list itself.
        val label = (list.parent.parent as View).findViewById<TextView>(R.id.noFavLabel)
        Host.idleUntil { label.visibility == View.VISIBLE }

        // A pull to refresh on this tab ends with the spinner gone. The pull's own animation never
        // ends without drawing, so its listener is called as the pull would.
        val swipe = (list.parent as SwipeRefreshLayout)
        // Setting isRefreshing only shows the spinner. The private mListener field is read by
        // reflection so the tab's own refresh handler runs.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        Host.idleUntil { !swipe.isRefreshing }

        // The rows are inserted in reverse id order, so the check below compares sets, not lists.
        Host.io { dao.insert(second); dao.insert(first) }
        val adapter = list.adapter as MixedListAdapter
        // The adapter's list is replaced after the table change reaches it, so the test waits on
        // its size.
        Host.idleUntil { adapter.currentList.size == 2 }
        assertEquals(setOf(first, second), adapter.currentList.toSet())
        // Once any favourite exists, the no-favourites label is hidden.
        assertEquals(View.GONE, label.visibility)
    }

    @Test
    fun favouriteBoxStoresAndRemovesTheWallpaper() {
        // Position 1 of the two-item list is the second wallpaper, so the box acts on id 2.
        val intent = Intent(RuntimeEnvironment.getApplication(), FullScreenActivity::class.java)
            .putExtra("wallpaperList", Gson().toJson(listOf(first, second)))
            .putExtra("position", 1)
        val activity = Robolectric.buildActivity(FullScreenActivity::class.java, intent).setup().get()
        val box = activity.findViewById<CheckBox>(R.id.checkbox2)

        box.isChecked = true
        // The write lands after the check, so the test polls the count until the row exists.
        Host.idleUntil { Host.io { dao.isFavourite("2") } == 1L }
        assertEquals(listOf(second), stored())

        box.isChecked = false
        // Unchecking removes the row, and the count drops back to 0.
        Host.idleUntil { Host.io { dao.isFavourite("2") } == 0L }
    }
}
