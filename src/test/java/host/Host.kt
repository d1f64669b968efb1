package host

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import evtanor.ronaldowallpapers.R
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stub.WallpaperServer
import java.time.Duration
import java.util.concurrent.Executors

/**
 * The host's part that Robolectric leaves out: the content providers a device starts before the
 * app, the stub server, and waiting for work on other threads.
 */
object Host {
    val server: WallpaperServer by lazy { WallpaperServer("stubs/wallpapers.json") }
    private var serverUp = false

    fun prepare() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // A new application each test: Firebase starts again on it, as on a device.
        FirebaseApp.clearInstancesForTest()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    fun startServer(): WallpaperServer {
        if (!serverUp) server.start(System.getProperty("stub.keystore"), 443)
        serverUp = true
        return server
    }

    fun stopServer() {
        server.stop()
        serverUp = false
    }

    /** Runs the main looper until [done] holds; fails after ten seconds. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The list of the main screen's page [page], once that page exists. */
    fun list(activity: FragmentActivity, page: Int): RecyclerView {
        idleUntil { activity.supportFragmentManager.findFragmentByTag("f$page")?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("f$page")!!.requireView()
            .findViewById(R.id.recyclerview)
    }

    /** Runs [block] off the main thread, as Room asks, and waits for it. */
    fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /** Installs an app that views [uri], so that an intent to view it resolves. */
    fun installViewer(activity: Activity, uri: String) = shadowOf(activity.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = Uri.parse(uri).scheme; name = "Viewer" } })
}
