// Stand-in for the two-stage rate-prompt library (no registry serves it), under the short names
// that MainActivity calls; it holds only what MainActivity reads and sets.
package c.f.a.a;

import android.content.Context;

/** The rate prompt of one screen. */
public class n {
    /** The thresholds, shared by every prompt. */
    public static final Thresholds h = new Thresholds();

    public final DialogOptions a = new DialogOptions();
    /** Show the prompt whatever the thresholds say. */
    public boolean d;
    public final Context e;

    public n(Context context) {
        e = context;
    }

    public static class Thresholds {
        /** Launches. */
        public int a = 5;
        /** Days since the install date. */
        public int b = 5;
        /** Counted events. */
        public int c = 10;
        /** The lowest rating that goes on to the store page. */
        public float d = 4f;
    }

    public static class DialogOptions {
        /** Whether the dialog can be cancelled. */
        public boolean a = true;
    }
}
