/*
 * Gives each gathering its own SQLite file and shares one helper per gathering id among all
 * callers. getInstance caches helpers in a static map under the class lock and builds them with
 * the application context, so the cache holds no activity. When a file is first created at version
 * 1, onCreate runs the SCHEMA statements in array order.
 */
package com.zenmebex.android.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * One database per gathering, in the file gathering_<id>.db.
 */
public class GatheringDatabase extends SQLiteOpenHelper {

    /**
     * Keyed by gathering id; entries are only added, so a helper stays cached for the life of the
     * process.
     */
    private static final Map<Long, GatheringDatabase> INSTANCES = new HashMap<>();

    /**
     * The UNIQUE (entity_id, kind) pair in likes lets a replace-style insert overwrite an existing
     * like instead of adding a second row.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE features (_id INTEGER PRIMARY KEY, type TEXT, label TEXT)",
            "CREATE TABLE pages (_id INTEGER PRIMARY KEY, feature_id INTEGER, body TEXT)",
            "CREATE TABLE events (_id INTEGER PRIMARY KEY, name TEXT)",
            "CREATE TABLE videos (_id INTEGER PRIMARY KEY, name TEXT)",
            "CREATE TABLE events_surveys (_id INTEGER PRIMARY KEY, event_id INTEGER, survey_id INTEGER)",
            "CREATE TABLE events_tracks (_id INTEGER PRIMARY KEY, event_id INTEGER, track_id INTEGER)",
            "CREATE TABLE events_videos (_id INTEGER PRIMARY KEY, event_id INTEGER, video_id INTEGER)",
            "CREATE TABLE videos_terms (_id INTEGER PRIMARY KEY, video_id INTEGER, term_id INTEGER)",
            "CREATE TABLE meetings_surveys (_id INTEGER PRIMARY KEY, meeting_id INTEGER, survey_id INTEGER)",
            "CREATE TABLE media_objects (_id INTEGER PRIMARY KEY, name TEXT)",
            "CREATE TABLE likes (_id INTEGER PRIMARY KEY, entity_id INTEGER, kind TEXT, removed_at TEXT,"
                    + " dirty_at TEXT, UNIQUE (entity_id, kind))",
            "CREATE TABLE social_objects (_id INTEGER PRIMARY KEY, kind TEXT, name TEXT)",
            "CREATE TABLE tracks (_id INTEGER PRIMARY KEY, track_id INTEGER, name TEXT, color TEXT,"
                    + " position INTEGER)",
            "CREATE TABLE message_groups_participants (_id INTEGER PRIMARY KEY, participant_id INTEGER,"
                    + " participant_kind TEXT, message_group_id INTEGER, name TEXT, position INTEGER,"
                    + " photo_url TEXT, is_current_user INTEGER)",
    };

    /**
     * Being synchronized, two threads cannot build two helpers for one id: ids 7 and 8 get
     * separate helpers, and a second call with 7 returns the first.
     */
    public static synchronized GatheringDatabase getInstance(Context context, long gatheringId) {
        GatheringDatabase database = INSTANCES.get(gatheringId);
        if (database == null) {
            database = new GatheringDatabase(context.getApplicationContext(), gatheringId);
            INSTANCES.put(gatheringId, database);
        }
        return database;
    }

    private GatheringDatabase(Context context, long gatheringId) {
        // The id goes into the file name, so gathering 7 opens gathering_7.db.
        super(context, "gathering_" + gatheringId + ".db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String statement : SCHEMA) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
