/*
 * Shows one feature's page as HTML in a WebView, where the feature id comes from the constructor
 * or, if that is 0, from the launching intent's "feature_id" extra. onCreate sets up the view and
 * starts a cursor loader. onCreateLoader asks PageProvider for the page rows of the active
 * gathering that belong to this feature, and onLoadFinished renders the first row's body and
 * records a tracked view. The WebView's own state is saved and restored along with the activity's
 * state.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zenmebex.android.data.providers.PageProvider;
import com.zenmebex.android.databinding.PageViewBinding;
import com.zenmebex.android.util.WebViews;

import java.util.Locale;

public class PageActivity extends FeatureActivity implements LoaderManager.LoaderCallbacks<Cursor>{

    private PageViewBinding binding;

    public PageActivity() {
        super(0, "pages", false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so the id is already set for anything the base class
        // does during its own onCreate.
        if(featureId == 0){
            featureId = getIntent().getLongExtra("feature_id", 0);
        }
        super.onCreate(savedInstanceState);
        binding = PageViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(getFeature().getLabel());
        WebViews.setupWebView(this, binding.pageBody);
        // The intent extras are passed as loader args, but onCreateLoader does not read them; it
        // uses the featureId field.
        getLoaderManagerInstance().initLoader(generateLoaderId(), getIntent().getExtras(), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView's back/forward state goes into the same bundle that restoreState reads from
        // later.
        binding.pageBody.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        binding.pageBody.restoreState(savedInstanceState);
    }

    @Override
    String getTrackingScreen() {
        return String.format("%s/show", featureType);
    }

    @Override
    String getTrackingTitle() {
        return String.format("%s", getTitle());
    }

    @Override
    String getTrackingPath() {
        // Locale.US keeps the digits ASCII; with gathering 7 and feature 12 the path is
        // "/apps/2503/gatherings/7/pages/12".
        return String.format(Locale.US, "/apps/%d/gatherings/%d/pages/%d",
        2503,
        getActiveGathering().getId(),
        featureId);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = new String[]{"_id", "body"};
        // The query is scoped twice: to the gathering through the content URI and to the feature
        // through the selection.
        return new CursorLoader(this, PageProvider.getContentUri(getActiveGathering().getId()), projection,
                "feature_id = ?", new String[]{String.valueOf(featureId)}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the first matching row is shown, and its column index 1 is "body" because of the
        // projection order above.
        if(data.moveToFirst()) {
            WebViews.displayFragment(this, binding.pageBody, data.getString(1));
        }
        // The view is tracked even when the cursor is empty and nothing was displayed.
        trackView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
