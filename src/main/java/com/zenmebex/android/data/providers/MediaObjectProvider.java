/*
 * Content provider for the media_objects table of each gathering, matching list and single-row
 * URIs. It returns true from the base class's insertOrReplace hook, so inserts through
 * AbstractProvider work in that mode for this table.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

public class MediaObjectProvider extends AbstractProvider {

    public static String AUTHORITY = "com.bdo.gd.localevents.MediaObjectProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects", 1);
        // Code 2 matches one media object by numeric id.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId){
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/media_objects");
    }

    public static Uri getContentUri(long gatheringId, long id){
        // For gathering 2 and id 40 this returns ".../gatherings/2/media_objects/40".
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName(){
        return "media_objects";
    }

    @Override
    boolean insertOrReplace() {
        return true;
    }
}
