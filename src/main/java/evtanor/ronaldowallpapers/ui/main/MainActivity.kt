/*
 * Sets up the app's main screen: a tabbed wallpaper pager linked to a tab strip and a navigation
 * drawer, plus banner and interstitial ads, analytics events, an optional push topic subscription
 * and a one-time rating dialog. onCreate does all the wiring in order. Its rating part reads and
 * writes counters in the private "TwoStageRate" preferences and uses the launch count, the days
 * since the first recorded date and an event count to decide whether to show the dialog. onResume
 * uses the view model's resume counter and the interstitial loaded in onCreate to show that ad on
 * every third resume.
 */
package evtanor.ronaldowallpapers.ui.main

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.analytics.HitBuilders
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

import twostagerate.RatePromptCancelListener
import twostagerate.RatePromptTexts
import twostagerate.RatingChangeListener
import twostagerate.TwoStageRate
import twostagerate.Utils

import app.databinding.ViewIds
import app.wallpaper.adapter.HomePagerAdapter
import app.databinding.home.viewmodel.MainViewModel
import evtanor.ronaldowallpapers.Applic
import evtanor.ronaldowallpapers.R
import evtanor.ronaldowallpapers.ui.main.settings.SettingsActivity

import java.util.Calendar
import java.util.Date

/**
 * Holds lateinit fields filled in onCreate; onResume reads viewModel and mInterstitialAd, so it
 * relies on onCreate having run first.
 */
class MainActivity : AppCompatActivity() {
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var viewModel: MainViewModel
    lateinit var mInterstitialAd: InterstitialAd

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Getting the view model through ViewModelProvider keeps resumeCount across configuration
        // changes such as rotation, so the resume count carries on.
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)

        firebaseAnalytics = Firebase.analytics
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Opened")
        // Logs one select-content event named Opened each time the activity is created, including
        // recreation after rotation.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)

        // Double the touch slop of the pager's inner RecyclerView
        val viewPager = findViewById<ViewPager2>(ViewIds.viewPager)
        // ViewPager2 keeps its RecyclerView in a private field, so it is read by reflection;
        // getDeclaredField throws if no field of that name exists.
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(viewPager) as RecyclerView

        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField.get(recyclerView) as Int
        // With a slop of 8 pixels, for example, a drag must now pass 16 pixels before the pager
        // starts paging.
        touchSlopField.set(recyclerView, touchSlop*2)

        viewPager.adapter = HomePagerAdapter(this)
        val tabLayout = findViewById<TabLayout>(ViewIds.tabLayout)

        // After attach, the mediator asks getTabTitle for each position's label and keeps the
        // selected tab and the current page in step.
        TabLayoutMediator(
            tabLayout, viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = getTabTitle(position)
            }).attach()

        // The two zero arguments are the resource ids for the open and close accessibility
        // descriptions.
        val drawerToggle = ActionBarDrawerToggle(
            this,
            findViewById<DrawerLayout>(ViewIds.drawer_layout),
            findViewById<Toolbar>(ViewIds.toolbar),
            0,
            0
        )

        findViewById<DrawerLayout>(ViewIds.drawer_layout).addDrawerListener(drawerToggle)
        supportActionBar?.title = "CR7 Wallpapers"

        // syncState draws the toolbar icon to match whether the drawer is open or closed.
        drawerToggle.syncState()

        // Maps drawer items to pager pages: recent to 0, popular to 1, favourite to 3; page 2 has
        // no drawer item.
        findViewById<NavigationView>(ViewIds.nav_view).setNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.favourite -> {
                    viewPager.setCurrentItem(3)
                }
                R.id.popular ->
                    viewPager.setCurrentItem((1))
                // Tries the store app's market URI first and falls back to the web store page when
                // no activity can handle it.
                R.id.rate -> {
                    val uri = Uri.parse("market://details?id=$packageName")
                    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                    // These flags keep the store out of this task's back stack and open it as a
                    // separate document task.
                    goToMarket.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    )
                    try {
                        startActivity(goToMarket)
                    } catch (e: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                            )
                        )
                    }


                }
                R.id.recent -> {
                    viewPager.setCurrentItem((0))
                }
                R.id.setting ->
                    startActivity(Intent(this, SettingsActivity::class.java))
                else -> {}

            }
            findViewById<DrawerLayout>(ViewIds.drawer_layout).closeDrawers()
            // Returning false tells NavigationView not to mark the tapped item as selected.
            false
        }

        // With readAgain false, the XML defaults are written only once, so the read below can see
        // a value the user has changed.
        PreferenceManager.setDefaultValues(this, R.xml.root_preferences, false)

        // Subscribes to the notification topic when that preference is on or still unset; nothing
        // here unsubscribes when it is off.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notification", true)) {
            FirebaseMessaging.getInstance().subscribeToTopic("notification")
        }

        //多媒体广告
        MobileAds.initialize(this, NoOpListener)
        // One banner request is made at creation; the interstitial below is loaded on its own and
        // loaded again from onResume.
        val adRequest = AdRequest.Builder().build()
        val adView: AdView = findViewById(ViewIds.adView)
        adView.loadAd(adRequest)

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        // Sends a screen view to the classic Analytics tracker, with the screen name field set to
        // main activity.
        val mTracker = (this.application as Applic).getTracker()
        // [START screen_view_hit]
        mTracker.set("&cd", "main activity")
        mTracker.send(HitBuilders.ScreenViewBuilder().build())
        // [END screen_view_hit]

        //获取配置项
        val prefs = getSharedPreferences("TwoStageRate", Context.MODE_PRIVATE)
        // These settings come from the same preferences the calls below write, so a value stored
        // on an earlier run replaces the default given here.
        TwoStageRate.settings.totalEventCount =
            prefs.getInt("TwoStageRateTotalEventCount", 10)
        TwoStageRate.settings.totalInstallDays =
            prefs.getInt("TwoStageRateTotalInstallDays", 5)
        TwoStageRate.settings.totalLaunchTimes =
            prefs.getInt("TwoStageRateTotalLaunchTimes", 5)
        val twoStageRate =
            TwoStageRate(this)
        // Stores 3 and overrides the launch threshold just read, so from here on launches need
        // only 3, whatever value was stored.
        Utils.putInt("TwoStageRateTotalLaunchTimes", 3, twoStageRate.context)
        TwoStageRate.settings.totalLaunchTimes = 3
        Utils.putBoolean("TwoStageRateShouldRefreshOnPrimaryDISMISS", true, twoStageRate.context)
        RatePromptTexts.title = "Liked the app ?"
        Utils.putBoolean("TwoStageRateShowAppIcon", true, twoStageRate.context)

        // Show the rate prompt once the launch, install-day or event thresholds are reached
        if (!twoStageRate.context.getSharedPreferences("TwoStageRate", Context.MODE_PRIVATE).getBoolean("TWOSTAGESTOPTRACK", false)) {
            // Counts this launch only while the count is below the threshold: with the threshold
            // at 3 and a stored count of 2, this launch stores 3 and is not reached, and the next
            // launch finds 3 and goes straight to showing.
            val launchCountReached: Boolean
            if (Utils.getInt("TWOSTAGELAUNCHCOUNT", twoStageRate.context) >= TwoStageRate.settings.totalLaunchTimes) {
                launchCountReached = true
            } else {
                Utils.putInt("TWOSTAGELAUNCHCOUNT", Utils.getInt("TWOSTAGELAUNCHCOUNT", twoStageRate.context) + 1, twoStageRate.context)
                launchCountReached = false
            }
            val conditionsMet: Boolean
            if (!launchCountReached) {
                val installDate = Utils.getLong("TWOSTAGEINSTALLDATE", twoStageRate.context)
                var days = 0L
                val installDaysReached: Boolean
                // A stored date of zero counts as no date yet, so the current time is saved and
                // the day rule cannot pass on this launch, though the event rule still can.
                if (installDate == 0L) {
                    // First launch: remember the install date
                    if (Utils.getLong("TWOSTAGEINSTALLDATE", twoStageRate.context) == 0L) {
                        val time = Date(System.currentTimeMillis()).time
                        val editor = twoStageRate.context.getSharedPreferences("TwoStageRate", Context.MODE_PRIVATE).edit()
                        editor.putLong("TWOSTAGEINSTALLDATE", time)
                        editor.commit()
                    }
                    installDaysReached = false
                } else {
                    val installedAt = Date(Utils.getLong("TWOSTAGEINSTALLDATE", twoStageRate.context))
                    val now = Date(System.currentTimeMillis())
                    val installCalendar = Utils.toCalendar(installedAt)
                    val nowCalendar = Utils.toCalendar(now)
                    // Moves the install calendar forward one whole day at a time until it is no
                    // longer before now, so partial days round up: installed 4 days and 1 hour ago
                    // gives 5 days, which meets the default threshold of 5.
                    while (installCalendar.before(nowCalendar)) {
                        installCalendar.add(Calendar.DAY_OF_MONTH, 1)
                        days += 1L
                    }
                    installDaysReached = days >= TwoStageRate.settings.totalInstallDays
                }
                // Either the day rule or the stored event count reaching totalEventCount (10
                // unless a stored value replaces it) is enough.
                conditionsMet = installDaysReached || Utils.getInt("TWOSTAGEEVENTCOUNT", twoStageRate.context) >= TwoStageRate.settings.totalEventCount
            } else {
                conditionsMet = true
            }
            // The dialog also shows whenever twoStageRate.alwaysShow is true, regardless of the
            // thresholds.
            if (conditionsMet || twoStageRate.alwaysShow) {
                val context: Context = twoStageRate.context
                val ratingThreshold = TwoStageRate.settings.ratingThreshold
                // Builds the rating dialog from the twostagerate layout and views, using the title
                // set above.
                val dialog = Dialog(context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(twostagerate.R.layout.dialog_rate_initial)
                dialog.setCancelable(twoStageRate.ratePromptDialog.cancelable)
                val titleView = dialog.findViewById<TextView>(twostagerate.R.id.tvRatePromptTitle)
                titleView.text = RatePromptTexts.title
                val ratingBar = dialog.findViewById<RatingBar>(twostagerate.R.id.rbRatePromptBar)
                val iconView = dialog.findViewById<ImageView>(twostagerate.R.id.ivAppIcon)
                if (context.getSharedPreferences("TwoStageRate", Context.MODE_PRIVATE).getBoolean("TwoStageRateShowAppIcon", true)) {
                    val appPackageName = context.packageName
                    val packageManager = context.packageManager
                    var iconRes = -1
                    try {
                        // The icon comes from this app's manifest application entry, read through
                        // PackageManager.
                        iconRes = packageManager.getApplicationInfo(appPackageName, PackageManager.GET_META_DATA).icon
                    } catch (e: PackageManager.NameNotFoundException) {
                        // the icon resource stays -1
                    }
                    iconView.setImageResource(iconRes)
                    iconView.visibility = View.VISIBLE
                } else {
                    iconView.visibility = View.GONE
                }
                // The rating listener gets the threshold, context and dialog so it can act on the
                // chosen rating; the cancel listener gets the same TwoStageRate object.
                ratingBar.setOnRatingBarChangeListener(RatingChangeListener(twoStageRate, ratingThreshold, context, dialog))
                dialog.setOnCancelListener(RatePromptCancelListener(twoStageRate))
                dialog.show()
                // Once the dialog shows, this stop flag makes the outer check skip the whole block
                // on later launches for as long as the flag stays true.
                Utils.putBoolean("TWOSTAGESTOPTRACK", true, twoStageRate.context)
            }
        }
    }

    /**
     * Returns a label for positions 0 to 3 and null for any other, which leaves that tab without
     * text.
     */
    private fun getTabTitle(position: Int): String? {
        return when (position) {
            0 -> "Recent"
            1 -> "Popular"
            2 -> "Random"
            3 -> "Favourite"
            else -> null
        }
    }

    /**
     * Reports every options item as handled without acting on it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()

        // Requires resumeCount to already hold a non-null Int.
        val count: Int
            = viewModel.resumeCount.value as Int
        viewModel.resumeCount.value = count + 1
        // Starts a new load when no ad is ready, so a later third resume may find one loaded.
        if (!mInterstitialAd.isLoaded) {
            mInterstitialAd.loadAd(AdRequest.Builder().build())
        }
        val newCount: Int
            = viewModel.resumeCount.value!!
        // Show the interstitial on every third resume
        if ((newCount % 3) == 0) {
            // When the counter goes from 2 to 3, 3 % 3 is 0 and the ad shows if it is loaded; a
            // third resume with no loaded ad is skipped, not put off.
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            }
        }
    }
}
