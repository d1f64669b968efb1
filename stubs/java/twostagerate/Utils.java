// Stand-in for the rate-prompt library's helpers (see TwoStageRate.java): values kept in the
// "TwoStageRate" preferences, and a Calendar from a Date.
package twostagerate;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

public final class Utils {
    private static final String PREFS = "TwoStageRate";

    public static void putInt(String key, int value, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static void putBoolean(String key, boolean value, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /** An int value; 0 when none is stored. */
    public static int getInt(String key, Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, 0);
    }

    /** A long value; 0 when none is stored. */
    public static long getLong(String key, Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
