// Stand-in for the two-stage rate-prompt library (no registry serves it); it holds only what
// MainActivity reads and sets. Its dialog is stubs/res/layout/dialog_rate_initial.xml, whose layout
// and view ids aapt writes into this package's R.
package twostagerate;

import android.content.Context;

/** The rate prompt of one screen. */
public class TwoStageRate {
    /** The thresholds, shared by every prompt. */
    public static final Settings settings = new Settings();

    public final DialogOptions ratePromptDialog = new DialogOptions();
    /** Show the prompt whatever the thresholds say. */
    public boolean alwaysShow;
    public final Context context;

    public TwoStageRate(Context context) {
        this.context = context;
    }

    public static class Settings {
        /** Launches. */
        public int totalLaunchTimes = 5;
        /** Days since the install date. */
        public int totalInstallDays = 5;
        /** Counted events. */
        public int totalEventCount = 10;
        /** The lowest rating that goes on to the store page. */
        public float ratingThreshold = 4f;
    }

    public static class DialogOptions {
        /** Whether the dialog can be cancelled. */
        public boolean cancelable = true;
    }
}
