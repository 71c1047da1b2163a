/*
 * Serves the events table through the shared provider logic, matching a gathering's event
 * collection as code 1 and a single event as code 2.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * Serves events per gathering, with collection code 1 and single-row code 2.
 */
public class EventProvider extends AbstractProvider {

    public static String AUTHORITY = "com.bdo.gd.localevents.EventProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events/#", 2);
    }

    public static Uri getContentUri(long gatheringId){
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName(){
        return "events";
    }
}
