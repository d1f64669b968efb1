/*
 * Reacts to each page change in the full-screen pager. It records the position, starts the bitmap
 * load and refreshes the favourite checkbox.
 */
package app.ui.fullscreen

import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdRequest
import evtanor.ronaldowallpapers.ui.fullscreen.FullScreenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FullScreenPageChangeListener(private val activity: FullScreenActivity) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // Stored first, because the favourite coroutine reads activity.position when it runs, not
        // the position passed here.
        activity.position = position
        activity.fullScreenViewModel.loadBitmap(activity.
        wallpaperList[position].wallpaperUrl)
        GlobalScope.launch(Dispatchers.Main) {
            FullScreenIsFavouriteCoroutine(activity).run()
        }
        // Loading is asynchronous, so an ad requested here is not ready for the show check below.
        // Only an ad that finished loading earlier can be shown.
        if (!activity.mInterstitialAd.isLoaded)
            activity.mInterstitialAd.loadAd(AdRequest.Builder().build())
        // Show the interstitial on every fourth page, if one is ready
        if (position % 4 == 0)
            if (activity.mInterstitialAd.isLoaded)
                activity.mInterstitialAd.show()
    }
}
