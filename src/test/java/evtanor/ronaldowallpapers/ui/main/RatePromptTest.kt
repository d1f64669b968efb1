/*
 * Robolectric tests of the rate prompt that MainActivity shows when it starts. Each test seeds
 * counters in the "TwoStageRate" preferences, launches the activity and checks the dialog it
 * shows, the preferences it writes, or the activity it starts. launch() returns only a dialog
 * shown by that launch, and prompted() sets the launch count to 3 so that the next launch shows
 * the prompt.
 */
package evtanor.ronaldowallpapers.ui.main

import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import evtanor.ronaldowallpapers.R
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RatePromptTest {
    /**
     * A getter, not a stored value, so each use reads from the application of the test that is
     * running.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("TwoStageRate", Context.MODE_PRIVATE)

    @Before
    fun setUp() = Host.prepare()

    /** Launches the main screen; returns the rate prompt it showed, or null. */
    private fun launch(): Pair<MainActivity, Dialog?> {
        // The shown-dialog list grows across launches within a test, so the count taken here lets
        // drop() skip earlier prompts. For example, the second prompted() call in the rating test
        // drops the one low-rating dialog.
        val shown = ShadowDialog.getShownDialogs().size
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity to ShadowDialog.getShownDialogs().drop(shown).firstOrNull()
    }

    private fun prompted(): Pair<MainActivity, Dialog> {
        // commit() writes at once, so the count is stored before the activity reads it.
        prefs.edit().putInt("TWOSTAGELAUNCHCOUNT", 3).commit()
        val (activity, dialog) = launch()
        // Fails with a NullPointerException when this launch showed no prompt.
        return activity to dialog!!
    }

    @Test
    fun theLaunchAfterThreeCountedShowsThePromptOnce() {
        // Each of the first three launches is counted and shows nothing.
        repeat(3) { assertNull(launch().second) }
        val dialog = launch().second!!
        assertEquals("Liked the app ?", dialog.findViewById<TextView>(R.id.tvRatePromptTitle).text)
        assertNotNull(dialog.findViewById<RatingBar>(R.id.rbRatePromptBar))
        val icon = dialog.findViewById<ImageView>(R.id.ivAppIcon)
        assertEquals(View.VISIBLE, icon.visibility)
        assertNotNull(icon.drawable)
        // Once the prompt has shown, this flag stops it, so the fifth launch below shows nothing
        // even though the count has passed the threshold.
        assertTrue(prefs.getBoolean("TWOSTAGESTOPTRACK", false))
        assertNull(launch().second)
    }

    @Test
    fun fiveDaysSinceTheInstallShowItBelowTheLaunchThreshold() {
        // Nothing else is seeded, so this first launch prompts on the install age alone.
        prefs.edit().putLong("TWOSTAGEINSTALLDATE", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(5)).commit()
        assertNotNull(launch().second)
    }

    @Test
    fun aHighRatingOpensTheStoreAndALowOneDoesNot() {
        val (low, lowDialog) = prompted()
        // Setting the rating in code calls the rating listener. The listener closes the dialog,
        // and a rating of 2 starts no activity.
        lowDialog.findViewById<RatingBar>(R.id.rbRatePromptBar).rating = 2f
        assertFalse(lowDialog.isShowing)
        assertNull(shadowOf(low).nextStartedActivity)

        // The first prompt set the stop flag, and without this reset prompted() would find no
        // dialog and fail.
        prefs.edit().putBoolean("TWOSTAGESTOPTRACK", false).commit()
        val (high, highDialog) = prompted()
        highDialog.findViewById<RatingBar>(R.id.rbRatePromptBar).rating = 5f
        assertEquals("market://details?id=evtanor.ronaldowallpapers", shadowOf(high).nextStartedActivity.dataString)
    }

    @Test
    fun cancellingWithTheRefreshFlagStartsTheCountingAgain() {
        prefs.edit().putInt("TWOSTAGEEVENTCOUNT", 4).commit()
        prompted().second.cancel()
        // cancel() delivers its callback as a message on the main looper, so the looper must run
        // before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle()
        // These defaults differ from the expected values, so a missing key fails the check.
        assertFalse(prefs.getBoolean("TWOSTAGESTOPTRACK", true))
        assertEquals(0, prefs.getInt("TWOSTAGELAUNCHCOUNT", -1))
        assertEquals(0, prefs.getInt("TWOSTAGEEVENTCOUNT", -1))
        // A reset install date is the current time, so it lies within the last minute.
        assertTrue(System.currentTimeMillis() - prefs.getLong("TWOSTAGEINSTALLDATE", 0) < 60_000)
    }
}
