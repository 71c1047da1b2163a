/*
 * Content provider for the tracks table of each gathering, matching list and single-row URIs.
 * Columns qualifies each name with "tracks." so projections stay unambiguous when tracks is
 * queried with joins to other tables that have the same column names.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

public class TrackProvider extends AbstractProvider {

    public static String AUTHORITY = "com.bdo.gd.localevents.TrackProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks", 1);
        // Code 2 is one track by numeric id; unlike some sibling providers, there is no helper
        // that builds such a URI.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks/#", 2);
    }

    public static Uri getContentUri(long gatheringId){
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/tracks");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName(){
        return "tracks";
    }

    public interface Columns extends BaseColumns {
        /**
         * This hides BaseColumns._ID with the qualified "tracks._id", so a join with another
         * table's _id is not ambiguous.
         */
        String _ID = "tracks._id";
        String COLOR = "tracks.color";
        String NAME = "tracks.name";
        String TRACK_ID = "tracks.track_id";
        String POSITION = "tracks.position";
    }
}
