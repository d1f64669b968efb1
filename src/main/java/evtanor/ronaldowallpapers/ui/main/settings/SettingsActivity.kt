/*
 * Hosts a settings screen by setting the layout and placing a SettingsFragment in the
 * R.id.settings container. The fragment fills itself from the root_preferences XML resource, and
 * the action bar, if present, shows an Up button.
 */
package evtanor.ronaldowallpapers.ui.main.settings

import android.os.Bundle
import evtanor.ronaldowallpapers.R
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.preference.PreferenceFragmentCompat

class SettingsActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.settings_activity)

        // This runs on every onCreate, including recreation, so replace swaps out any restored
        // fragment instead of stacking a second one.
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.settings, SettingsFragment())
        transaction.commit()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey)
        }
    }

}
