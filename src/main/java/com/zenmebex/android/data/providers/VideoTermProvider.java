/*
 * Content provider for the videos_terms table of each gathering, matching only the list URI. Every
 * change is also announced on the gathering's VideoProvider URI, so observers of videos reload
 * when terms change.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public class VideoTermProvider extends AbstractProvider {

    public static String AUTHORITY = "com.bdo.gd.localevents.VideoTermProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // No single-row pattern is registered, so a URI ending in an id gets no match.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/videos_terms", 1);
    }

    public static Uri getContentUri(long gatheringId){
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/videos_terms");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }
    @Override
    String getPrimaryTableName(){
        return "videos_terms";
    }

    @Override
    void notifyChange(int match, Uri uri) {
        super.notifyChange(match, uri);
        // For a change under gathering 6, observers of VideoProvider.getContentUri(6) are notified
        // too.
        getContentResolver().notifyChange(VideoProvider.getContentUri(getGatheringId(uri)), null);
    }
}
