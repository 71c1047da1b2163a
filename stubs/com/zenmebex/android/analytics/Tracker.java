// Stand-in for the analytics service, which the app's files do not name: it logs each view.
package com.zenmebex.android.analytics;

import android.util.Log;

public final class Tracker {

    public static void trackView(String screen, String title, String path) {
        Log.i("Tracker", "trackView screen=" + screen + " title=" + title + " path=" + path);
    }
}
