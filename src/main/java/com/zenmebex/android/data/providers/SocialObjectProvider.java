/*
 * Content provider for the social_objects table of each gathering, matching list and single-row
 * URIs. It answers true to the base insertOrReplace hook. Columns offers two projection
 * expressions for a "liked" column, one from the likes table and one constant.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

public class SocialObjectProvider extends AbstractProvider {

    public static String AUTHORITY = "com.bdo.gd.localevents.SocialObjectProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects", 1);
        // Code 2 addresses one social object by numeric id.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId){
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/social_objects");
    }

    public static Uri getContentUri(long gatheringId, long id){
        // For gathering 1 and id 9 this gives ".../gatherings/1/social_objects/9".
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName(){
        return "social_objects";
    }

    @Override
    boolean insertOrReplace() {
        return true;
    }

    public interface Columns extends BaseColumns {
        /**
         * A correlated subquery: it yields the entity_id of the first like with no removed_at
         * whose entity_id and kind match this row, or NULL when there is none, so a non-null
         * "liked" means liked.
         */
        String LIKED = "(SELECT entity_id FROM likes WHERE likes.removed_at IS NULL AND likes.entity_id = social_objects._id AND likes.kind = social_objects.kind LIMIT 1) AS liked";
        /**
         * Gives the same "liked" column name without touching the likes table, so callers can swap
         * it for LIKED and keep their cursor code unchanged.
         */
        String NOT_LIKED = "0 AS liked";
    }
}
