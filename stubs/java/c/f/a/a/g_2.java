// Stand-in for the rate-prompt library's cancel listener (see n.java).
package c.f.a.a;

import android.content.Context;
import android.content.DialogInterface;

import c.e.b.b.g.a.f41;

/**
 * When TwoStageRateShouldRefreshOnPrimaryDISMISS is set, a cancelled prompt starts the counting
 * again: launches, install date, events, and the stop flag.
 */
public class g_2 implements DialogInterface.OnCancelListener {
    private final n prompt;

    public g_2(n prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Context context = prompt.e;
        if (!context.getSharedPreferences("TwoStageRate", 0)
                .getBoolean("TwoStageRateShouldRefreshOnPrimaryDISMISS", false)) {
            return;
        }
        f41.a("TWOSTAGELAUNCHCOUNT", 0, context);
        context.getSharedPreferences("TwoStageRate", 0).edit()
                .putLong("TWOSTAGEINSTALLDATE", System.currentTimeMillis()).commit();
        f41.a("TWOSTAGEEVENTCOUNT", 0, context);
        f41.a("TWOSTAGESTOPTRACK", false, context);
    }
}
