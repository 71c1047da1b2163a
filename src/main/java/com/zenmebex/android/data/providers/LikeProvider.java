/*
 * Content provider for the likes table of each gathering. Inserts go only through the list URI and
 * replace any row with a conflicting key. Every delete has a condition from addDirtyAtCondition
 * added to its selection before the base class runs it.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

public class LikeProvider extends AbstractProvider {

    public static String AUTHORITY = "com.bdo.gd.localevents.LikeProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes", 1);
        // Match code 2 is one like by numeric id; the helper below builds such URIs.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes/#", 2);
    }


    public static Uri getContentUri(long gatheringId){
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/likes");
    }

    public static Uri getContentUri(long gatheringId, long id){
        // For gathering 3 and id 8 this gives ".../gatherings/3/likes/8".
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName(){
        return "likes";
    }

    @Override
    long insert(int match, Uri uri, ContentValues values) {
        // Only the list URI (code 1) accepts inserts; a single-row URI or an unmatched one throws
        // IllegalArgumentException.
        switch (match) {
            case 1:
                long gatheringId = getGatheringId(uri);
                // SQLiteDatabase.replace deletes any row that conflicts with the new values before
                // inserting, and returns the new row id, or -1 on error.
                return getDatabase(gatheringId).replace(getPrimaryTableName(), null, values);
            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The caller's selection is not used as given; the base delete always gets it combined
        // with the addDirtyAtCondition condition.
        return super.delete(uri, addDirtyAtCondition(selection), selectionArgs);
    }
}
