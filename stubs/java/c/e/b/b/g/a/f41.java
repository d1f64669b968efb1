// Stand-in for the rate-prompt library's helpers (see c/f/a/a/n.java): values kept in the
// "TwoStageRate" preferences, and a Calendar from a Date.
package c.e.b.b.g.a;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

public final class f41 {
    private static final String PREFS = "TwoStageRate";

    public static void a(String key, int value, Context context) {
        context.getSharedPreferences(PREFS, 0).edit().putInt(key, value).commit();
    }

    public static void a(String key, boolean value, Context context) {
        context.getSharedPreferences(PREFS, 0).edit().putBoolean(key, value).commit();
    }

    /** An int value; 0 when none is stored. */
    public static int a(String key, Context context) {
        return context.getSharedPreferences(PREFS, 0).getInt(key, 0);
    }

    /** A long value; 0 when none is stored. */
    public static long b(String key, Context context) {
        return context.getSharedPreferences(PREFS, 0).getLong(key, 0L);
    }

    public static Calendar a(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
