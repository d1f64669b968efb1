package evtanor.ronaldowallpapers.ui.main.settings

import android.os.Bundle
import evtanor.ronaldowallpapers.R
import g.b.k.l_2
import g.n.d.a
import g.n.d.z
import g.u.f_2

/**
 * The settings fragment is placed into the R.id.settings container, which exists only after
 * setContentView, so the layout must be set first.
 */
class SettingsActivity : l_2() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.settings_activity)

        val transaction: z = a(h())
        transaction.a(R.id.settings, SettingsFragment())
        transaction.a()

        k()?.c(true)
    }

    class SettingsFragment : f_2() {
        override fun A() {
            super.A()
        }
    }

}
