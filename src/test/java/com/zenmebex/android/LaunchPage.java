/*
 * Sets up state the way the host app would and starts PageActivity under Robolectric. start marks
 * the gathering as active, writes a pages-type row straight into the features table and may insert
 * a page through PageProvider. It then builds the activity with the feature_id extra and pumps the
 * main looper until a Tracker log entry appears. launch prints the title and loaded HTML for a
 * label and body taken from system properties.
 */
package com.zenmebex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.zenmebex.android.activities.PageActivity;
import com.zenmebex.android.data.GatheringDatabase;
import com.zenmebex.android.data.providers.PageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the page screen as the app would: mvn test -Dtest=LaunchPage -Dpage.label=... -Dpage.body=...
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchPage {

    /** Does the host's part and starts PageActivity for the feature; a null body stores no page. */
    public static PageActivity start(long gatheringId, long featureId, String label, String body)
            throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("active_gathering_id", gatheringId).commit();
        ContentValues feature = new ContentValues();
        feature.put("_id", featureId);
        feature.put("type", "pages");
        feature.put("label", label);
        // The row goes straight into the database, bypassing providers, so no observer is told
        // about it.
        GatheringDatabase.getInstance(app, gatheringId).getWritableDatabase().insert("features", null, feature);
        if (body != null) {
            ContentValues page = new ContentValues();
            page.put("feature_id", featureId);
            page.put("body", body);
            app.getContentResolver().insert(PageProvider.getContentUri(gatheringId), page);
        }
        Intent intent = new Intent(app, PageActivity.class).putExtra("feature_id", featureId);
        PageActivity activity = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        // The cursor loader works on its own thread, then hands the cursor to the main looper.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("Tracker").isEmpty(); i++) {
            // Up to 500 rounds of 10 ms, about five seconds; the first Tracker entry ends the
            // wait.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    public static String loadedHtml(PageActivity activity) {
        WebView body = activity.findViewById(R.id.page_body);
        // When nothing was loaded the shadow returns null, and reading data here would throw, so a
        // test expecting a blank body checks the shadow directly.
        return shadowOf(body).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void launch() throws InterruptedException {
        ShadowLog.stream = System.out;
        PageActivity activity = start(1, 1, System.getProperty("page.label", "About"),
                System.getProperty("page.body", "<p>Welcome</p>"));
        System.out.println("title: " + activity.getTitle());
        System.out.println("html: " + loadedHtml(activity));
    }
}
