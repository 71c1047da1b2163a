/*
 * Checks that PageActivity takes its title from the feature label, puts the page body inside the
 * WebView document and logs one tracking call, both with a stored page and without one.
 */
package com.zenmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zenmebex.android.activities.PageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

    private static String trackedView() {
        // The first Tracker entry is the one start waited for.
        return ShadowLog.getLogsForTag("Tracker").get(0).msg;
    }

    @Test
    public void showsAndTracksTheFeaturesPage() throws InterruptedException {
        PageActivity activity = LaunchPage.start(7, 12, "Venue", "<p>Hall B</p>");
        assertEquals("Venue", activity.getTitle().toString());
        assertTrue(LaunchPage.loadedHtml(activity).contains("<body><p>Hall B</p></body>"));
        // Gathering 7 and feature 12 give the path /apps/2503/gatherings/7/pages/12, and the
        // screen is pages/show.
        assertEquals("trackView screen=pages/show title=Venue path=/apps/2503/gatherings/7/pages/12", trackedView());
    }

    @Test
    public void featureWithoutPageLeavesBodyBlankAndIsTracked() throws InterruptedException {
        PageActivity activity = LaunchPage.start(8, 3, "Empty", null);
        WebView body = activity.findViewById(R.id.page_body);
        // With no page row nothing is loaded at all, so the shadow holds no load call.
        assertNull(shadowOf(body).getLastLoadDataWithBaseURL());
        assertEquals("trackView screen=pages/show title=Empty path=/apps/2503/gatherings/8/pages/3", trackedView());
    }
}
