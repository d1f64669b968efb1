package evtanor.ronaldowallpapers

import android.app.Application
import com.google.android.gms.analytics.Tracker

/**
 * The application: it holds the one analytics tracker that the screens report to.
 */
class Applic : Application() {
    private var tracker: Tracker? = null

    @Synchronized
    fun getTracker(): Tracker = tracker ?: Tracker().also { tracker = it }
}
