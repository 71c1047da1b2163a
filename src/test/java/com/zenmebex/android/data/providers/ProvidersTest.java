/*
 * Drives each content provider through the application ContentResolver; the tests use different
 * gathering ids, so no two share a database. It checks that rows stay in their gathering, that
 * single-row URIs narrow selections and unknown paths throw, and which providers replace on a
 * clashing key. It also checks that joined columns reach query results and that link tables also
 * notify their parent collections.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/** The providers as registered in the manifest, through the ContentResolver; each test has its own gatherings. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            // Names and values alternate, and every value is stored as its String form, so
            // values("_id", 1) puts "1".
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    private String column(Uri uri, String column, String selection) {
        try (Cursor cursor = resolver.query(uri, new String[]{column}, selection, null, null)) {
            // Gives the column of the first row only, or null when nothing matched.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private int count(Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void everyProviderServesItsTablePerGathering() {
        Object[][] cases = {
                {EventProvider.getContentUri(1), "name"}, {VideoProvider.getContentUri(1), "name"},
                // video 1 above is the one this row joins.
                {EventVideoProvider.getContentUri(1), "video_id"},
                {EventSurveyProvider.getContentUri(1), "survey_id"}, {EventTrackProvider.getContentUri(1), "track_id"},
                {LikeProvider.getContentUri(1), "entity_id"}, {MediaObjectProvider.getContentUri(1), "name"},
                {MeetingSurveyProvider.getContentUri(1), "meeting_id"},
                {MessageGroupParticipantProvider.getContentUri(1), "participant_id"},
                {PageProvider.getContentUri(1), "body"}, {SocialObjectProvider.getContentUri(1), "kind"},
                {TrackProvider.getContentUri(1), "name"}, {VideoTermProvider.getContentUri(1), "term_id"},
        };
        for (Object[] c : cases) {
            Uri uri = (Uri) c[0];
            resolver.insert(uri, values(c[1], "1"));
            assertEquals(uri.toString(), "1", column(uri, (String) c[1], null));
            // Rewriting /gatherings/1/ as /gatherings/2/ reaches the same provider on another
            // database, which must be empty.
            assertEquals(uri.toString(), 0, count(Uri.parse(uri.toString().replace("/gatherings/1/", "/gatherings/2/"))));
        }
    }

    @Test
    public void singleRowUriNarrowsToThatRowAndUnknownUrisThrow() {
        Uri pages = PageProvider.getContentUri(3);
        resolver.insert(pages, values("_id", 1, "body", "one"));
        resolver.insert(pages, values("_id", 2, "body", "two"));
        // getContentUri(3, 2) addresses page 2 of gathering 3, so the query returns only that row
        // without any selection.
        assertEquals("two", column(PageProvider.getContentUri(3, 2), "body", null));
        // The selection is ANDed with the row filter, so page 2 with body = 'one' matches nothing.
        assertNull(column(PageProvider.getContentUri(3, 2), "body", "body = 'one'"));
        assertEquals(1, resolver.update(PageProvider.getContentUri(3, 2), values("body", "2"), null, null));
        assertEquals("one", column(pages, "body", "_id = 1"));
        assertEquals(1, resolver.delete(PageProvider.getContentUri(3, 2), null, null));
        assertEquals(1, count(pages));
        // The test expects the EventTrack collection URI with /1 appended to match no pattern and
        // throw.
        assertThrows(IllegalArgumentException.class, () -> count(Uri.withAppendedPath(EventTrackProvider.getContentUri(3), "1")));
    }

    @Test
    public void likesReplaceRejectSingleRowInsertAndKeepDirtyRowsOnDelete() {
        Uri likes = LikeProvider.getContentUri(4);
        resolver.insert(likes, values("entity_id", 5, "kind", "post"));
        // The same entity_id and kind hit the UNIQUE pair, so the second insert replaces the
        // first: one row, with removed_at now.
        resolver.insert(likes, values("entity_id", 5, "kind", "post", "removed_at", "now"));
        assertEquals(1, count(likes));
        assertEquals("now", column(likes, "removed_at", null));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> resolver.insert(LikeProvider.getContentUri(4, 1), values("entity_id", 6)));
        assertTrue(e.getMessage().startsWith("Unsupported URI for insertion"));
        resolver.insert(likes, values("entity_id", 6, "kind", "post", "dirty_at", "now"));
        // Deleting the collection removes only the clean like for entity 5; the row with dirty_at
        // set remains, as the next line checks.
        assertEquals(1, resolver.delete(likes, null, null));
        assertEquals("6", column(likes, "entity_id", null));
    }

    @Test
    public void onlyObjectAndParticipantProvidersReplaceTheSameId() {
        // The last entry is the value expected after inserting _id 1 twice: b where the provider
        // replaces, a where SQLite insert rejects the clash and keeps the first row.
        Object[][] cases = {
                {MediaObjectProvider.getContentUri(5), "name", "b"}, {SocialObjectProvider.getContentUri(5), "name", "b"},
                {MessageGroupParticipantProvider.getContentUri(5), "name", "b"}, {PageProvider.getContentUri(5), "body", "a"},
                {EventProvider.getContentUri(5), "name", "a"}, {TrackProvider.getContentUri(5), "name", "a"},
        };
        for (Object[] c : cases) {
            Uri uri = (Uri) c[0];
            resolver.insert(uri, values("_id", 1, c[1], "a"));
            resolver.insert(uri, values("_id", 1, c[1], "b"));
            assertEquals(uri.toString(), c[2], column(uri, (String) c[1], null));
        }
    }

    @Test
    public void queriesCarryJoinedVideosAndLikedState() {
        resolver.insert(VideoProvider.getContentUri(6), values("_id", 3, "name", "Keynote"));
        resolver.insert(EventVideoProvider.getContentUri(6), values("event_id", 1, "video_id", 3));
        assertEquals("Keynote", column(EventVideoProvider.getContentUri(6), "name", null));

        Uri objects = SocialObjectProvider.getContentUri(6);
        resolver.insert(objects, values("_id", 9, "kind", "post"));
        // A like of another kind for the same entity does not count, so LIKED stays null.
        resolver.insert(LikeProvider.getContentUri(6), values("entity_id", 9, "kind", "photo"));
        assertNull(column(objects, SocialObjectProvider.Columns.LIKED, null));
        resolver.insert(LikeProvider.getContentUri(6), values("entity_id", 9, "kind", "post"));
        assertEquals("9", column(objects, SocialObjectProvider.Columns.LIKED, null));
        // Setting removed_at stops the like from counting, and LIKED goes back to null.
        resolver.update(LikeProvider.getContentUri(6), values("removed_at", "now"), null, null);
        assertNull(column(objects, SocialObjectProvider.Columns.LIKED, null));
    }

    @Test
    public void linkTablesAlsoNotifyTheirParents() {
        ShadowContentResolver shadow = shadowOf(resolver);
        resolver.insert(EventSurveyProvider.getContentUri(7), values("event_id", 1));
        resolver.update(EventTrackProvider.getContentUri(7), values("track_id", 2), null, null);
        resolver.insert(EventTrackProvider.getContentUri(7), values("event_id", 1));
        resolver.delete(VideoTermProvider.getContentUri(7), null, null);
        resolver.insert(VideoTermProvider.getContentUri(7), values("video_id", 1));
        List<Uri> notified = new ArrayList<>();
        shadow.getNotifiedUris().forEach(n -> notified.add(n.uri));
        // Each insert notifies its own collection and then the parent: events for survey and track
        // links, videos for term links. The update and the delete ran on empty tables, changed no
        // rows and add nothing.
        assertEquals(List.of(EventSurveyProvider.getContentUri(7), EventProvider.getContentUri(7),
                EventTrackProvider.getContentUri(7), EventProvider.getContentUri(7),
                VideoTermProvider.getContentUri(7), VideoProvider.getContentUri(7)), notified);
    }
}
