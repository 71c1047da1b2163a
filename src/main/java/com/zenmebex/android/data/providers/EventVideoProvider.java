/*
 * Content provider for the events_videos table, per gathering, with only the list path matched.
 * Its queries join the videos table, so each event-video row comes back together with its video's
 * columns.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

import com.zenmebex.android.data.QueryExecution;

public class EventVideoProvider extends AbstractProvider {

    public static String AUTHORITY = "com.bdo.gd.localevents.EventVideoProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only the list URI is matched; ".../events_videos/3" gets no match.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_videos", 1);
    }

    public static Uri getContentUri(long gatheringId){
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_videos");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }
    @Override
    String getPrimaryTableName(){
        return "events_videos";
    }

    @Override
    void prepareQuery(QueryExecution query) {
        super.prepareQuery(query);
        // The join runs after the base preparation, joining each row to the videos row whose _id
        // equals its video_id.
        query.appendJoin("videos", "events_videos.video_id = videos._id");
    }
}
