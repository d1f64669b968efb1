/*
 * Saves the activity's bitmap and records the resulting URI in the default preferences under
 * "uri". It then offers a "Set As" chooser for that image.
 */
package app.ui.fullscreen

import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import evtanor.ronaldowallpapers.ui.fullscreen.FullScreenActivity

class SetWallpaperCoroutine(
    private val activity: FullScreenActivity,
    private val context: Context
) {

    fun run() {
        try {
            activity.uri = activity.wallpaperUtility.saveBitmap(activity.mBitmap, "robin", context,
                false)
            // If saveBitmap gives null, this throws, the catch below prints it, and nothing is
            // stored or shown.
            val mUri = activity.uri!!
            // commit writes synchronously, so the URI is saved before the chooser opens.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("uri", mUri.toString()).commit()
            val intent = Intent(Intent.ACTION_ATTACH_DATA).apply {
                setDataAndType(activity.uri, "image/*")
                putExtra("mimeType", "image/*")
            }
            val chooser = Intent.createChooser(intent, "Set As")
            // Lets the app the user picks read the saved image through the URI.
            chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The result comes back to the activity with request code 200.
            activity.startActivityForResult(chooser, 200)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
