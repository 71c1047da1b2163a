/*
 * Base screen for one feature of the gathering whose id sits in the default shared preferences
 * under active_gathering_id. onCreate queries that gathering's features table for featureId and
 * keeps the result for getFeature, so getFeature returns null until super.onCreate has run.
 * Subclasses supply the three strings that trackView hands to Tracker, and they can draw loader
 * ids from generateLoaderId.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;

import com.zenmebex.android.analytics.Tracker;
import com.zenmebex.android.data.Feature;
import com.zenmebex.android.data.Gathering;
import com.zenmebex.android.data.GatheringDatabase;

/**
 * A screen that shows one feature of the active gathering.
 */
public abstract class FeatureActivity extends AppCompatActivity {

    protected long featureId;
    protected final String featureType;
    private Feature feature;
    /**
     * Starts at 0, so the first id handed out is 1, and each later call adds one for this activity
     * instance.
     */
    private int lastLoaderId;

    public FeatureActivity(long featureId, String featureType, boolean unused) {
        this.featureId = featureId;
        this.featureType = featureType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (Cursor cursor = GatheringDatabase.getInstance(this, getActiveGathering().getId())
                .getReadableDatabase().query("features", new String[]{"type", "label"}, "_id = ?",
                        new String[]{String.valueOf(featureId)}, null, null, null)) {
            // With no row for featureId, the constructor's featureType and a null label are used:
            // a missing feature 3 gives Feature(3, featureType, null).
            feature = cursor.moveToFirst()
                    ? new Feature(featureId, cursor.getString(0), cursor.getString(1))
                    : new Feature(featureId, featureType, null);
        }
    }

    public Feature getFeature() {
        return feature;
    }

    public Gathering getActiveGathering() {
        // A new Gathering is built on each call, so a changed preference takes effect at the next
        // call; with nothing stored the id is 0.
        return new Gathering(PreferenceManager.getDefaultSharedPreferences(this)
                .getLong("active_gathering_id", 0));
    }

    public LoaderManager getLoaderManagerInstance() {
        return LoaderManager.getInstance(this);
    }

    public int generateLoaderId() {
        return ++lastLoaderId;
    }

    abstract String getTrackingScreen();

    abstract String getTrackingTitle();

    abstract String getTrackingPath();

    public void trackView() {
        Tracker.trackView(getTrackingScreen(), getTrackingTitle(), getTrackingPath());
    }
}
