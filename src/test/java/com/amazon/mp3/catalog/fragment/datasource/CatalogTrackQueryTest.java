/*
 * Checks that the library songs query returns only owned tracks in title order, and that a query
 * with no resolver yields null. The query uses the selection, arguments and sort order that
 * DBQueryUtil supplies and runs through the media content provider. The first test registers the
 * provider with Robolectric before opening the writable database, seeds three Track rows, queries
 * their titles and keeps only its own rows from the cursor. The second test needs no setup.
 */
package com.amazon.mp3.catalog.fragment.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Library songs page: its track query keeps only tracks in the library (ownership below 300), sorted by title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CatalogTrackQueryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theSongsQueryLeavesOutTracksThatAreNotInTheLibrary() {
        // Registering the provider under its authority lets the content resolver route the cirrus
        // tracks URI to it; without it the query has no provider to reach.
        Robolectric.setupContentProvider(MediaProvider.class, MediaProvider.AUTHORITY);
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(context);
        // Ownership values 100 and 200 fall below the 300 cut and 300 does not, so only Zebra and
        // Apple should come back.
        db.insert("Track", null, track("cq-1", "Cq Zebra", 100));
        db.insert("Track", null, track("cq-2", "Cq Apple", 200));
        db.insert("Track", null, track("cq-3", "Cq Mango", 300));

        Cursor cursor = DBQueryUtil.INSTANCE.runTrackQuery(context.getContentResolver(),
                MediaProvider.Tracks.getContentUri("cirrus"), new String[] {"title"},
                DBQueryUtil.INSTANCE.getTrackSelection(), DBQueryUtil.INSTANCE.getTrackSelectionArgs(),
                DBQueryUtil.INSTANCE.getTrackSortOrder());

        // Apple before Zebra shows the title sort, and the absence of Mango shows the ownership
        // filter.
        assertEquals(List.of("Cq Apple", "Cq Zebra"), titles(cursor));
    }

    @Test
    public void withNoResolverTheQueryGivesNoCursor() {
        // A null resolver goes straight into runQuery, and the test expects null back rather than
        // an exception.
        assertNull(DBQueryUtil.INSTANCE.runQuery(null, Uri.parse("content://none"), new String[] {"title"}, null, null, null));
    }

    /**
     * Builds one Track row whose asin is the luid prefixed with B0 and whose sort_title copies the
     * title. The other columns are fixed, so only ownership varies between rows.
     */
    private static ContentValues track(String luid, String title, int ownership) {
        ContentValues values = new ContentValues();
        values.put("luid", luid);
        values.put("asin", "B0" + luid);
        values.put("title", title);
        values.put("sort_title", title);
        values.put("status", "AVAILABLE");
        values.put("extension", "mp3");
        values.put("source", 0);
        values.put("ownership_status", ownership);
        return values;
    }

    private static List<String> titles(Cursor cursor) {
        List<String> titles = new ArrayList<>();
        // The try-with-resources closes the cursor after reading, even if a read throws.
        try (Cursor c = cursor) {
            while (c.moveToNext()) {
                // The library database is shared by the tests of one run: only this test's rows count.
                if (c.getString(0).startsWith("Cq ")) {
                    titles.add(c.getString(0));
                }
            }
        }
        return titles;
    }
}
