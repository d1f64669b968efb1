/*
 * Gives MobileAds.initialize a completion listener that ignores the reported initialization
 * status.
 */
package evtanor.ronaldowallpapers.ui.main

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object NoOpListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) { /* no-op */ }
}
