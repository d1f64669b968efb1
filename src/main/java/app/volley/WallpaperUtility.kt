package app.volley

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

/**
 * Writes wallpapers to the shared pictures collection through MediaStore. A download goes to the
 * app's own folder there; a copy made only to hand on goes to Pictures itself.
 */
class WallpaperUtility {

    fun saveFile(bitmap: Bitmap, name: String, context: Context, isDownload: Boolean) {
        val uri = saveBitmap(bitmap, name, context, isDownload)
        val message = if (uri != null) "Saved to ${folder(isDownload)}" else "Could not save the wallpaper"
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns the new image's uri, or null when MediaStore takes no row or the write fails.
     */
    fun saveBitmap(bitmap: Bitmap, name: String, context: Context, isDownload: Boolean): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, folder(isDownload))
            }
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        return try {
            resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            uri
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            null
        }
    }

    private fun folder(isDownload: Boolean) =
        if (isDownload) Environment.DIRECTORY_PICTURES + "/CR7 Wallpapers" else Environment.DIRECTORY_PICTURES
}
