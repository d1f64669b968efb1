package app.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One process-wide pair of request queues: requestQueue for hit reports, requestQueue2 for lists
 * and ad-click stats. Both are built on the application context.
 */
public class VolleySingleton {
    private static VolleySingleton instance;

    private final Context appContext;
    private RequestQueue requestQueue;
    private RequestQueue requestQueue2;

    private VolleySingleton(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext);
        }
        return requestQueue;
    }

    public synchronized RequestQueue getRequestQueue2() {
        if (requestQueue2 == null) {
            requestQueue2 = Volley.newRequestQueue(appContext);
        }
        return requestQueue2;
    }
}
