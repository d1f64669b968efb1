package evtanor.ronaldowallpapers.ui.fullscreen

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.canhub.cropper.CropImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import evtanor.ronaldowallpapers.R
import java.io.IOException

/**
 * Shows the wallpaper named by the extra imageName (its URL path on the wallpapers host) in a crop
 * view; the button sets the cropped region as the device wallpaper.
 */
class CropActivity : AppCompatActivity() {
    // Picasso keeps targets weakly, so the activity holds this one while the image loads.
    private val target = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            findViewById<CropImageView>(R.id.cropImageView).setImageBitmap(bitmap)
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            Toast.makeText(this@CropActivity, "Something went wrong", Toast.LENGTH_SHORT).show()
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop)
        val imageName = intent.getStringExtra("imageName")
        Picasso.get().load(getString(R.string.base_url) + imageName).into(target)
        findViewById<Button>(R.id.setCropped).setOnClickListener {
            val cropped = findViewById<CropImageView>(R.id.cropImageView).getCroppedImage()
            if (cropped != null) {
                try {
                    WallpaperManager.getInstance(this).setBitmap(cropped)
                    Toast.makeText(this, "Wallpaper set", Toast.LENGTH_SHORT).show()
                } catch (e: IOException) {
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
