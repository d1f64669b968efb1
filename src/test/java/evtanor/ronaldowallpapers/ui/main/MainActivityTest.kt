/*
 * Robolectric tests of the main screen. They cover its title, tabs and screen report, the topic
 * subscription that follows the notification preference, the drawer's actions, the settings
 * switch, and the resume counter with its interstitial. start builds and sets up a new
 * MainActivity on each call. subscriptions counts the subscribe operations the messaging library
 * has queued in its preferences, so a test can compare counts before and after.
 */
package evtanor.ronaldowallpapers.ui.main

import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import androidx.viewpager2.widget.ViewPager2
import app.databinding.ViewIds
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseApp
import evtanor.ronaldowallpapers.Applic
import evtanor.ronaldowallpapers.R
import evtanor.ronaldowallpapers.ui.main.settings.SettingsActivity
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() = Host.prepare()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** How often the messaging library has queued a subscription to the "notification" topic. */
    private fun subscriptions(): Int {
        // The queue is one comma-separated string, and each S!notification entry is one queued
        // subscription to the topic. An absent queue counts as the empty string and gives 0.
        val queue = FirebaseApp.getInstance().applicationContext
            .getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "")!!
        return queue.split(",").count { it == "S!notification" }
    }

    @Test
    fun startShowsTitleTabsAndReportsTheScreen() {
        val activity = start()

        // The toolbar is fetched as a plain View so that its type is part of what the test checks.
        val toolbar = activity.findViewById<android.view.View>(ViewIds.toolbar)
        assertTrue(toolbar is Toolbar)
        assertEquals("CR7 Wallpapers", (toolbar as Toolbar).title)
        val tabs = activity.findViewById<TabLayout>(ViewIds.tabLayout)
        assertEquals(listOf("Recent", "Popular", "Random", "Favourite"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // One start reports exactly one hit: a screenview whose screen name, under the key &cd, is
        // main activity.
        val hits = (activity.application as Applic).getTracker().sentHits
        assertEquals(1, hits.size)
        assertEquals("main activity", hits[0]["&cd"])
        assertEquals("screenview", hits[0]["&t"])
    }

    @Test
    fun subscribesToTheNotificationTopicOnlyWhileThePreferenceIsOn() {
        val before = subscriptions()
        start()
        // With the preference never written, a start subscribes once.
        Host.idleUntil { subscriptions() == before + 1 }

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("notification", false).commit()
        start()
        // Nothing marks that no subscription happened, so the test idles for one second and then
        // checks that the count has not moved.
        val settled = System.currentTimeMillis() + 1000
        Host.idleUntil { System.currentTimeMillis() > settled }
        assertEquals(before + 1, subscriptions())
    }

    @Test
    fun drawerItemsSelectTheirPageOrOpenTheStoreAndSettings() {
        val activity = start()
        val pager = activity.findViewById<ViewPager2>(ViewIds.viewPager)
        val menu = activity.findViewById<NavigationView>(ViewIds.nav_view).menu
        // Starting on page 2 makes each selection below a real change of page.
        pager.currentItem = 2
        for ((item, page) in listOf(R.id.recent to 0, R.id.popular to 1, R.id.favourite to 3)) {
            menu.performIdentifierAction(item, 0)
            assertEquals(page, pager.currentItem)
        }

        menu.performIdentifierAction(R.id.rate, 0)
        // Without the activity check, the rate item starts the market uri.
        assertEquals("market://details?id=evtanor.ronaldowallpapers", shadowOf(activity).nextStartedActivity.dataString)
        // With the check on and only the web viewer installed, the market uri has no taker, so the
        // rate item opens the web page.
        shadowOf(activity.application).checkActivities(true)
        val http = "http://play.google.com/store/apps/details?id=evtanor.ronaldowallpapers"
        Host.installViewer(activity, http)
        menu.performIdentifierAction(R.id.rate, 0)
        assertEquals(http, shadowOf(activity).nextStartedActivity.dataString)

        menu.performIdentifierAction(R.id.setting, 0)
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun settingsSwitchIsOnByDefaultAndTurningItOffIsStored() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat
        val switch = fragment.findPreference<SwitchPreferenceCompat>("notification")!!
        // The switch is on before anything is written, so the preference defaults to true.
        assertTrue(switch.isChecked)
        // The row exists only once the preference list is laid out.
        Host.idleUntil { fragment.listView.findViewHolderForAdapterPosition(0) != null }
        val row = fragment.listView.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<SwitchCompat>(androidx.preference.R.id.switchWidget).isChecked)

        row.performClick()
        // The default of true passed here means that only a stored false passes this check.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("notification", true))

        // Up is handled, and the parent declared for SettingsActivity is MainActivity.
        assertTrue(settings.onSupportNavigateUp())
        assertEquals(MainActivity::class.java.name, NavUtils.getParentActivityIntent(settings)!!.component!!.className)
    }

    @Test
    fun everyResumeIsCountedAndAsksForAnInterstitial() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // setup resumes once, so the count starts at 1; two more pause and resume pairs make it 3.
        assertEquals(1, activity.viewModel.resumeCount.value)
        controller.pause().resume().pause().resume()
        assertEquals(3, activity.viewModel.resumeCount.value)
        // After the resumes, an interstitial is being loaded.
        assertTrue(activity.mInterstitialAd.isLoading)
    }
}
