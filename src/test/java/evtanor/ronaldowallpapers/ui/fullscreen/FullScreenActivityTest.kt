/*
 * Robolectric tests of the full-screen view, opened with a JSON list of four wallpapers and a
 * start position. They cover the hit report, the bitmap and favourite box for each page, setting
 * and saving with and without storage permission, cropping, and deleting the image that a stored
 * uri names. Each test empties the favourites table first. open grants or denies both storage
 * permissions before building the activity. systemWallpaper reads the bitmap the shadow
 * WallpaperManager holds as the system wallpaper.
 */
package evtanor.ronaldowallpapers.ui.fullscreen

import android.Manifest
import android.app.WallpaperManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import app.model.Wallpaper
import com.google.gson.Gson
import evtanor.ronaldowallpapers.R
import evtanor.ronaldowallpapers.database.WallpaperDatabase
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class FullScreenActivityTest {
    /**
     * Each path carries the wallpaper's id, and ids run 1 to 4, so position n shows id n + 1.
     */
    private val wallpapers = (1..4).map { Wallpaper(it, "/w/$it.jpg", "/t/$it.jpg", 0) }
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * These two permissions are granted or denied together by open and passed back in the
     * permission results below.
     */
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    @Before
    fun setUp() {
        Host.prepare()
        Host.startServer()
        Host.io { WallpaperDatabase.getInstance(app).clearAllTables() }
    }

    private fun open(position: Int, granted: Boolean = true): FullScreenActivity {
        if (granted) shadowOf(app).grantPermissions(*storage) else shadowOf(app).denyPermissions(*storage)
        val intent = Intent(app, FullScreenActivity::class.java)
            .putExtra("wallpaperList", Gson().toJson(wallpapers)).putExtra("position", position)
        return Robolectric.buildActivity(FullScreenActivity::class.java, intent).setup().get()
    }

    private fun systemWallpaper() = shadowOf(app.getSystemService(WallpaperManager::class.java))
        .getBitmap(WallpaperManager.FLAG_SYSTEM)

    @Test
    fun opensAtThePositionAndReportsOneHit() {
        // Position 2 holds id 3, so that wallpaper's server hit count should rise by one.
        val before = Host.server.hits(3)
        val activity = open(2)
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        Host.idleUntil { Host.server.hits(3) == before + 1 }
    }

    @Test
    fun pageChangeLoadsThatBitmapAndReadsTheFavouriteBox() {
        // wallpapers[1] is id 2, so the box starts checked when the view opens at position 1.
        Host.io { WallpaperDatabase.getInstance(app).wallpaperDao().insert(wallpapers[1]) }
        val activity = open(1)
        val box = activity.findViewById<CheckBox>(R.id.checkbox2)
        Host.idleUntil { box.isChecked }

        activity.findViewById<ViewPager2>(R.id.viewPager).currentItem = 2
        // In these tests the images at positions 0, 1 and 2 are 91, 92 and 93 pixels high. The
        // height therefore tells which page's bitmap the view model holds.
        Host.idleUntil { activity.fullScreenViewModel.bitmapLiveData.value?.height == 93 && !box.isChecked }
        activity.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        Host.idleUntil { activity.fullScreenViewModel.bitmapLiveData.value?.height == 92 && box.isChecked }
    }

    @Test
    fun setWithPermissionMakesTheImageTheDeviceWallpaper() {
        val activity = open(1)
        activity.findViewById<ImageButton>(R.id.set).performClick()
        Host.idleUntil { systemWallpaper() != null }
        // assertSame requires the very bitmap the activity holds to become the wallpaper.
        assertSame(activity.mBitmap, systemWallpaper())
        assertEquals(92, systemWallpaper()!!.height)
    }

    @Test
    fun setWithoutPermissionAsksWithCode0AndGoesOnOnlyWhenGranted() {
        val activity = open(0, granted = false)
        activity.findViewById<ImageButton>(R.id.set).performClick()
        // A set without permission asks with request code 0.
        assertEquals(0, shadowOf(activity).lastRequestedPermission.requestCode)

        // Denying both permissions only shows the toast and sets nothing.
        activity.onRequestPermissionsResult(0, storage, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertEquals("Grant permission for storage!", ShadowToast.getTextOfLatestToast())

        activity.onRequestPermissionsResult(0, storage, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        // Granting carries on with the set for position 0, whose image is 91 high.
        Host.idleUntil { systemWallpaper()?.height == 91 }
    }

    @Test
    fun saveWritesAnImageNamedFromTheUrlAndAsksWithCode1WithoutPermission() {
        val resolver = shadowOf(app.contentResolver)
        val written = ByteArrayOutputStream()
        // The shadow's MediaStore answers a resolver's first insert with id 1.
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), written)
        val activity = open(2)
        activity.findViewById<ImageButton>(R.id.save).performClick()
        Host.idleUntil { written.size() > 0 }
        // The toast names Pictures plus the app's folder, the path folder gives when isDownload is
        // true, so this is a download.
        assertEquals("Saved to Pictures/CR7 Wallpapers", ShadowToast.getTextOfLatestToast())
        // Position 2 is /w/3.jpg, so the saved image is named 3: the file name without its
        // extension.
        assertEquals("3", resolver.insertStatements.single().contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))

        // A second activity opened with permissions denied asks with code 1 instead of writing.
        val refused = open(2, granted = false)
        refused.findViewById<ImageButton>(R.id.save).performClick()
        assertEquals(1, shadowOf(refused).lastRequestedPermission.requestCode)
    }

    @Test
    fun cropOpensCropActivityWhoseButtonSetsTheCroppedWallpaper() {
        val activity = open(2)
        activity.findViewById<ImageButton>(R.id.crop).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CropActivity::class.java.name, intent.component!!.className)
        // The extra is the wallpaper's URL path, which CropActivity appends to the base URL.
        assertEquals("/w/3.jpg", intent.getStringExtra("imageName"))

        val crop = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()
        val view = crop.findViewById<com.canhub.cropper.CropImageView>(R.id.cropImageView)
        // The crop view has an image rect only once the loaded bitmap reaches it, so the button is
        // not pressed before then.
        Host.idleUntil { view.wholeImageRect != null }
        crop.findViewById<Button>(R.id.setCropped).performClick()
        // getCroppedImage is called again here, so heights are compared rather than the bitmap
        // objects.
        assertEquals(view.getCroppedImage()!!.height, systemWallpaper()!!.height)
    }

    /** The host's MediaStore: it finds every uri it is asked for and records deletions. */
    class MediaStoreHost : ContentProvider() {
        val deleted = mutableListOf<Uri>()
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("_id")).apply { addRow(arrayOf(1)) }
        override fun delete(uri: Uri, s: String?, a: Array<String>?): Int = 1.also { deleted += uri }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun openingDeletesTheImageThatTheStoredUriNames() {
        val media = Robolectric.setupContentProvider(MediaStoreHost::class.java, "media")
        val stored = Uri.parse("content://media/external/images/media/5")
        // commit writes at once, so the stored uri is in place before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("uri", stored.toString()).commit()
        open(0)
        // Opening deletes exactly the uri stored under the key uri.
        assertEquals(listOf(stored), media.deleted)
    }
}
