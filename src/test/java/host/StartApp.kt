/*
 * A single test that launches the app against the stub server and prints the main screen's title,
 * tabs and rows instead of asserting anything. It calls Host.prepare() and Host.startServer()
 * before building the activity, then waits for the list to fill before reading it.
 */
package host

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.wallpaper.adapter.MixedListAdapter
import com.google.android.material.tabs.TabLayout
import evtanor.ronaldowallpapers.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app as a device would (README): the stub server, the host's content providers, then
 * the manifest's launcher activity; prints the main screen once the first list has arrived.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        Host.prepare()
        Host.startServer()
        val context = RuntimeEnvironment.getApplication()
        // The activity is found from the manifest's launch intent, not named here. The !! fails
        // when no launcher entry exists.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        // More than one child means the list data has arrived. idleUntil throws if that takes too
        // long.
        Host.idleUntil { list.childCount > 1 }

        println("title: " + activity.findViewById<Toolbar>(R.id.toolbar).title)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        println("tabs: " + (0 until tabs.tabCount).joinToString(" | ") { tabs.getTabAt(it)!!.text!! })
        for (i in 0 until list.childCount) {
            // Rows whose holder is neither an ad nor a wallpaper are skipped, since this when has
            // no else branch.
            when (val holder = list.getChildViewHolder(list.getChildAt(i))) {
                is MixedListAdapter.AdViewHolder -> println("row $i: ad, " + holder.binding.text.text)
                is MixedListAdapter.ItemViewHolder -> println("row $i: wallpaper " +
                    holder.binding.wallpaper?.wallpaperUrl + ", hits " + holder.binding.hits.text)
            }
        }
    }
}
