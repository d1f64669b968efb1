// Stand-in for the rate-prompt library's cancel listener (see TwoStageRate.java).
package twostagerate;

import android.content.Context;
import android.content.DialogInterface;

/**
 * When TwoStageRateShouldRefreshOnPrimaryDISMISS is set, a cancelled prompt starts the counting
 * again: launches, install date, events, and the stop flag.
 */
public class RatePromptCancelListener implements DialogInterface.OnCancelListener {
    private final TwoStageRate prompt;

    public RatePromptCancelListener(TwoStageRate prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Context context = prompt.context;
        if (!context.getSharedPreferences("TwoStageRate", Context.MODE_PRIVATE)
                .getBoolean("TwoStageRateShouldRefreshOnPrimaryDISMISS", false)) {
            return;
        }
        Utils.putInt("TWOSTAGELAUNCHCOUNT", 0, context);
        context.getSharedPreferences("TwoStageRate", Context.MODE_PRIVATE).edit()
                .putLong("TWOSTAGEINSTALLDATE", System.currentTimeMillis()).commit();
        Utils.putInt("TWOSTAGEEVENTCOUNT", 0, context);
        Utils.putBoolean("TWOSTAGESTOPTRACK", false, context);
    }
}
