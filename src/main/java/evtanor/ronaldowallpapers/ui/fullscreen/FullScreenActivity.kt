/*
 * Shows a swipeable full-screen pager over a wallpaper list passed in as JSON through the
 * launching intent, starting at the passed position. From there the user can set the current image
 * as the device wallpaper, save it, crop it, or mark it as a favourite. The set and save buttons
 * store the wanted step in `action`, check storage permission and ask the view model to load the
 * bitmap. The bitmap observer then performs that step and clears `action`. When permission must
 * first be requested, onRequestPermissionsResult resumes the same path from the request code.
 */
package evtanor.ronaldowallpapers.ui.fullscreen

import android.Manifest
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2

import app.wallpaper.adapter.WallpaperAdapter
import app.model.Wallpaper
import app.network.HitAddedListener
import app.network.HitErrorListener
import app.network.HitRequest
import app.ui.fullscreen.FullScreenPageChangeListener
import app.ui.fullscreen.FullScreenViewModel
import app.volley.VolleySingleton
import app.volley.WallpaperUtility

import com.android.volley.Request
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.permissions.coroutines.core.PermissionManager
import com.permissions.coroutines.core.result.PermissionResult

import evtanor.ronaldowallpapers.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.IOException
import java.lang.ref.WeakReference

class FullScreenActivity : AppCompatActivity(), WallpaperAdapter.LoadListener {
    lateinit var fullScreenViewModel: FullScreenViewModel
    lateinit var mBitmap: Bitmap
    /**
     * Decoded once in onCreate. Every action reads it as wallpaperList[position], so position must
     * stay within its bounds.
     */
    lateinit var wallpaperList: List<Wallpaper>

    var uri : Uri?=null
    /**
     * Starts at the intent's "position" extra and is the index that set, save, crop and the
     * favourite checkbox all act on.
     */
    var position = 0
    /**
     * Pending step for the next bitmap the view model delivers: "set", "save" or empty. While it
     * is empty, a delivered bitmap is only stored in mBitmap.
     */
    var action = ""
    lateinit var wallpaperUtility :WallpaperUtility
    lateinit var mInterstitialAd: InterstitialAd


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen)
        PermissionManager.activityReference = WeakReference(this@FullScreenActivity)
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
        val onPermissionResult: (PermissionResult) -> Unit = { result ->
            result.permissions.contains(Manifest.permission.CAMERA)
        }
        CoroutineScope(Dispatchers.Main.immediate).launch {
            PermissionManager.requestPermissions(permissions, onPermissionResult)
        }
        wallpaperUtility = WallpaperUtility()
        fullScreenViewModel = ViewModelProviders.of(this).get(FullScreenViewModel::class.java)
        val gson = Gson()
        val jsonString = intent.extras?.getString("wallpaperList")
        // The !! throws if the intent has no extras. A missing "position" key reads as 0 from
        // getInt.
        position = intent.extras?.getInt("position")!!
        // Gson decodes the JSON into an array, which toList turns into the list submitted to the
        // adapter.
        wallpaperList  = gson.fromJson(jsonString, Array<Wallpaper>::class.java).toList()
        val adapter = WallpaperAdapter(WeakReference(this))
        adapter.submitList(wallpaperList)

        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = adapter
        // Passing false jumps straight to the starting page without a scroll animation.
        viewPager.setCurrentItem(position, false)
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val uriString = sharedPreferences.getString("uri", "")
        // An empty stored string means no Uri is saved. It is also the default when the key is
        // absent.
        val savedUri = if(uriString != ""){Uri.parse(uriString)}else{null}
        // Deletes the entry behind the previously stored Uri, if it still exists, before the pager
        // is shown.
        clearUriPermission(this,savedUri)
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        MobileAds.initialize(this) {}


        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).loadAd(adRequest)


        // Bitmaps from loadBitmap arrive here, and the value of action at that moment decides what
        // is done with them.
        fullScreenViewModel.bitmapLiveData.observe(this, {
            mBitmap = it
            // For "save", the file name is the URL text between the last '/' and the last '.', so
            // a URL ending in /img/cr7.jpg saves as cr7.
            when (action) {
                "save" ->
                    wallpaperUtility.saveFile(mBitmap, wallpaperList[position].wallpaperUrl.substring(wallpaperList[position].wallpaperUrl.lastIndexOf('/') + 1, wallpaperList[position].wallpaperUrl.lastIndexOf(".")), this,isDownload = true)
                "set" -> {
                    // setBitmap blocks, so it runs on IO; a failed write is logged, not reported as done.
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            val wallpaperManager = WallpaperManager.getInstance(this@FullScreenActivity)
                            wallpaperManager.setBitmap(mBitmap)
                            Log.d("setWallpaper", "worked")
                        } catch (e: IOException) {
                            Log.e("setWallpaper", "failed", e)
                        }
                    }
                }
            }
            // Cleared after every delivery, so a later bitmap does nothing unless a button sets
            // the action again.
            action = ""
        })
        // The hit is reported only for the starting wallpaper, once per onCreate.
        val wallpaper = wallpaperList.get(position)
        // Reports a view of this wallpaper to the server
        VolleySingleton.getInstance(applicationContext).requestQueue.add(
            HitRequest(
                wallpaper,
                "https://hits.example/hit/",
                Request.Method.POST,
                "https://hits.example/hit/",
                HitAddedListener,
                HitErrorListener
            )
        )
        viewPager.registerOnPageChangeCallback(FullScreenPageChangeListener(this))
        // The int given to ButtonClickListener picks the button: 0 sets, 1 saves, 2 crops.
        findViewById<ImageButton>(R.id.set).setOnClickListener(ButtonClickListener(0,this))
        findViewById<ImageButton>(R.id.save).setOnClickListener(ButtonClickListener(1, this))
        // Acts on the wallpaper at position when the box changes. Writing isChecked back to the
        // value it already has does not fire this listener again, because CompoundButton ignores
        // an unchanged state.
        findViewById<CheckBox>(R.id.checkbox2).setOnCheckedChangeListener { checkBox, isChecked ->
            if (isChecked) {

                val viewModel = fullScreenViewModel
                val favourite = wallpaperList[position]
                // Runs the database call on IO in the view model's scope, so it is tied to the
                // view model's lifetime rather than this activity's.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.addToFavourite(favourite)
                }
                findViewById<CheckBox>(R.id.checkbox2).isChecked = true

            } else {

                val viewModel = fullScreenViewModel
                val favourite = wallpaperList[position]
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.deleteFromFavourite(favourite)
                }
                findViewById<CheckBox>(R.id.checkbox2).isChecked = false

            }

        }
        // Reads the stored favourite state on IO, then sets the checkbox on Main. If that changes
        // the box, the listener above runs and adds or deletes the same wallpaper.
        GlobalScope.launch(Dispatchers.Main) {
            val isFavourite = withContext(Dispatchers.IO) {
                fullScreenViewModel.isFavourite(wallpaperList[position])
            }
            findViewById<CheckBox>(R.id.checkbox2).isChecked = isFavourite
        }
        findViewById<ImageButton>(R.id.crop).setOnClickListener(ButtonClickListener(2,this))

    }

    /**
     * Dispatches on type. Any value other than 0, 1 or 2 does nothing.
     */
    class ButtonClickListener(
        val type: Int, val mActivity: FullScreenActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (type) {
                0 -> {
                    val result = PermissionManager.isPermissionGranted(mActivity,Manifest.permission.READ_EXTERNAL_STORAGE)
                    Log.d("permission", "$result")
                    mActivity.action = "set"
                    // checkStoragePermission returns false after requesting permission. In that
                    // case the bitmap load happens later in onRequestPermissionsResult.
                    if(mActivity.checkStoragePermission(mActivity.action))
                        mActivity.fullScreenViewModel.loadBitmap(mActivity.wallpaperList[mActivity.position].wallpaperUrl)

                }
                1 -> {
                    mActivity.action = "save"
                    if(mActivity.checkStoragePermission(mActivity.action))
                        mActivity.fullScreenViewModel.loadBitmap(mActivity.wallpaperList[mActivity.position].wallpaperUrl)

                }
                // Crop needs no storage check and passes the full wallpaper URL under the key
                // "imageName".
                2 -> {
                    val intent = Intent(mActivity, CropActivity::class.java)
                    intent.putExtra("imageName", mActivity.wallpaperList[mActivity.position].wallpaperUrl)
                    mActivity.startActivity(intent)
                }
            }

        }
    }



    /**
     * Codes 0 and 1 come from checkStoragePermission: 0 sets, 1 saves. `grantResults` is empty
     * when the request was cancelled. Only the first permission, WRITE_EXTERNAL_STORAGE, is
     * checked.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 0) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // action is reset from the request code, so the observer performs the step that
                // triggered this request once the bitmap loads.
                action = "set"
                Log.d("request", "$requestCode ${grantResults[0]}")
                fullScreenViewModel.loadBitmap(wallpaperList[position].wallpaperUrl)
            } else {
                Toast.makeText(this, "Grant permission for storage!", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                action = "save"
                Log.d("request", "$requestCode ${grantResults[0]}")
                fullScreenViewModel.loadBitmap(wallpaperList[position].wallpaperUrl)
            } else {
                Toast.makeText(this, "Grant permission for storage!", Toast.LENGTH_SHORT).show()
            }
        }
    }


     override fun onResume() {
        super.onResume()
        // Every return to the foreground deletes the entry behind the uri field, if that field is
        // non-null.
        clearUriPermission(this, uri)
    }

    /**
     * Left empty, so the adapter's load callback has no effect on this screen.
     */
    override fun onLoaded(wallpaperBitmap: Bitmap, position: Int) {
    }

    fun checkStoragePermission(type: String) : Boolean{

        // Below Android M, permissions are granted at install time, so the check passes there
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true
            } else {
            val isSave = type == "save"
                // Request code 1 continues with saving, 0 with setting the wallpaper
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),if (isSave) 1 else 0)
                return false
            }
        } else {
            return true
        }
    }

    fun clearUriPermission(context: Context , uri: Uri?){
        // Does nothing before Android Q or when uri is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri!=null) {
            Log.d("kitkat","kitkat")
            // The !! throws if the resolver returns a null cursor. use closes the cursor,
            // including on the early return below.
            context.contentResolver.query(uri, null, null, null, null)!!.use { cursor ->

                Log.d("cursorCount", cursor.count.toString()+"")
                // A count of at least one means the entry still exists, so it is deleted and
                // observers of that Uri are notified.
                if (cursor.count >= 1) {
                    // A SecurityException from delete or notifyChange is caught and ignored, so
                    // the method ends without deleting and without reporting it.
                    try {
                        context.contentResolver.delete(uri, null, null)
                        context.contentResolver.notifyChange(uri, null)
                    } catch (e: SecurityException) {
                    }
                    return
                }
            }
        }
    }


}
