/*
 * Answers query, insert, update and delete for a provider whose subclass names one table and a
 * UriMatcher. Each call matches the URI and throws IllegalArgumentException on no match. It then
 * reads the gathering id from path segment 1 and opens that gathering's writable database. For
 * code 2 the row id from the last segment is put in front of the selection and its arguments.
 * Subclasses may turn inserts into replaces, add joins in prepareQuery, or override insert and
 * notifyChange.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.zenmebex.android.data.GatheringDatabase;
import com.zenmebex.android.data.QueryExecution;

/**
 * Serves a provider's primary table from the database of the gathering named in the URI
 * (content://authority/gatherings/<id>/...); code 1 is the collection and code 2 a single row.
 */
public abstract class AbstractProvider extends ContentProvider {

    abstract UriMatcher getUriMatcher();

    abstract String getPrimaryTableName();

    /**
     * When true, insert uses SQLite replace, so a row clashing on the primary key or a unique
     * constraint is swapped for the new one instead of being rejected.
     */
    boolean insertOrReplace() {
        return false;
    }

    /**
     * Runs on each query after the selection is built and before it executes.
     */
    void prepareQuery(QueryExecution query) {
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    long getGatheringId(Uri uri) {
        return Long.parseLong(uri.getPathSegments().get(1));
    }

    SQLiteDatabase getDatabase(long gatheringId) {
        return GatheringDatabase.getInstance(getContext(), gatheringId).getWritableDatabase();
    }

    ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    private int match(Uri uri) {
        int match = getUriMatcher().match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return match;
    }

    private String where(int match, String selection) {
        if (match != 2) {
            return selection;
        }
        String row = getPrimaryTableName() + "._id = ?";
        // The brackets keep an OR in the caller's selection inside the row filter: body = 'one' on
        // .../pages/2 becomes pages._id = ? AND (body = 'one').
        return TextUtils.isEmpty(selection) ? row : row + " AND (" + selection + ")";
    }

    private String[] whereArgs(int match, Uri uri, String[] selectionArgs) {
        if (match != 2) {
            return selectionArgs;
        }
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        // The row id takes slot 0 to match the first ?, so arguments {"x"} on .../events/5 become
        // {"5", "x"}.
        String[] args = new String[count + 1];
        args[0] = uri.getLastPathSegment();
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    String addDirtyAtCondition(String selection) {
        // Empty selection gives just dirty_at IS NULL; a = 1 gives (a = 1) AND dirty_at IS NULL.
        return TextUtils.isEmpty(selection) ? "dirty_at IS NULL" : "(" + selection + ") AND dirty_at IS NULL";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        QueryExecution query = new QueryExecution(getPrimaryTableName(), projection, where(match, selection),
                whereArgs(match, uri, selectionArgs), sortOrder);
        prepareQuery(query);
        Cursor cursor = query.execute(getDatabase(getGatheringId(uri)));
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        long id = insert(match, uri, values);
        notifyChange(match, uri);
        return ContentUris.withAppendedId(uri, id);
    }

    long insert(int match, Uri uri, ContentValues values) {
        // Only the collection URI, code 1, accepts inserts.
        if (match != 1) {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
        SQLiteDatabase db = getDatabase(getGatheringId(uri));
        return insertOrReplace()
                ? db.replace(getPrimaryTableName(), null, values)
                : db.insert(getPrimaryTableName(), null, values);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = getDatabase(getGatheringId(uri)).update(getPrimaryTableName(), values,
                where(match, selection), whereArgs(match, uri, selectionArgs));
        // Only a write that changed rows notifies observers, so an update or delete that matched
        // nothing stays silent.
        if (count > 0) {
            notifyChange(match, uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = getDatabase(getGatheringId(uri)).delete(getPrimaryTableName(),
                where(match, selection), whereArgs(match, uri, selectionArgs));
        if (count > 0) {
            notifyChange(match, uri);
        }
        return count;
    }

    void notifyChange(int match, Uri uri) {
        getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
