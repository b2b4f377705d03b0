/*
 * Checks ExplicitLanguageUtil.containsOnlyExplicitContent on in-memory cursors. The tracks helper
 * builds a MatrixCursor with an _id column and a flag column of the given name, one row per flag.
 * The assertions expect true only for an is_explicit column whose every row holds 1.
 */
package com.amazon.mp3.elf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.MatrixCursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Explicit language, job: a track list is marked explicit-only when every one of its tracks is explicit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExplicitLanguageUtilTest {

    /**
     * Row i gets _id i and flags[i]; passing no flags yields an empty cursor that still has both
     * columns.
     */
    private static MatrixCursor tracks(String column, int... flags) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", column});
        for (int i = 0; i < flags.length; i++) {
            cursor.addRow(new Object[] {i, flags[i]});
        }
        return cursor;
    }

    @Test
    public void aListIsExplicitOnlyWhenEveryTrackIsExplicit() {
        assertTrue(ExplicitLanguageUtil.containsOnlyExplicitContent(tracks("is_explicit", 1, 1, 1)));
        // A single 0 among the rows makes the list not explicit.
        assertFalse(ExplicitLanguageUtil.containsOnlyExplicitContent(tracks("is_explicit", 1, 1, 0)));
    }

    @Test
    public void noTracksOrNoExplicitColumnIsNotExplicit() {
        assertFalse(ExplicitLanguageUtil.containsOnlyExplicitContent(null));
        assertFalse(ExplicitLanguageUtil.containsOnlyExplicitContent(tracks("is_explicit")));
        // The flags are all 1 but sit under the column name explicit rather than is_explicit, and
        // the result is false.
        assertFalse(ExplicitLanguageUtil.containsOnlyExplicitContent(tracks("explicit", 1, 1)));
    }
}
