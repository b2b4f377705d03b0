/*
 * Tests that drive LyricsSelector one tap at a time through eventHandler, over five timed lines
 * borrowed from LyricsTrackerTest.lyrics. Each tap returns its line so the test can check that
 * line's selected flag, and getSelectedLinesList shows the whole block. Robolectric supplies the
 * application context needed to build the TextView passed with each tap.
 */
package com.amazon.mp3.playback.view.lyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;
import com.amazon.mp3.lyrics.item.LyricsLine;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Lyrics screen, job: tapping lines selects one block of up to three adjacent lines to share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LyricsSelectorTest {

    /**
     * JUnit creates a new test instance per test method, so the selector and lines start
     * unselected in each test.
     */
    private final LyricsSelector mSelector = new LyricsSelector();
    private final List<LyricsLine> mLines =
            LyricsTrackerTest.lyrics("one", "two", "three", "four", "five").getLines();

    /**
     * Each tap passes a fresh TextView and null as the last argument, and returns the tapped line.
     */
    private LyricsLine tap(int position) {
        LyricsLine line = mLines.get(position);
        mSelector.eventHandler(line, position, new TextView(RuntimeEnvironment.getApplication()), null);
        return line;
    }

    @Test
    public void adjacentLinesJoinTheSelectionInLyricsOrderUpToThree() {
        assertTrue(tap(2).isLineSelected());
        assertTrue(tap(3).isLineSelected());
        assertTrue(tap(1).isLineSelected());
        assertEquals("[two, three, four]", mSelector.getSelectedLinesList().toString());

        assertFalse(tap(4).isLineSelected());
        assertEquals(3, mSelector.getSelectedLinesList().size());
    }

    @Test
    public void onlyTheEndsOfTheBlockCanBeUnselectedAndOtherLinesAreIgnored() {
        tap(1);
        tap(2);
        tap(3);

        // Tapping the middle of a block changes nothing.
        assertTrue(tap(2).isLineSelected());
        assertFalse(tap(0).isLineSelected());
        assertFalse(tap(1).isLineSelected());
        assertFalse(tap(3).isLineSelected());
        assertEquals("[three]", mSelector.getSelectedLinesList().toString());

        // Unselecting the last line empties the selection, so the next tap on any line starts a
        // new block.
        tap(2);
        assertTrue(tap(0).isLineSelected());
        assertEquals("[one]", mSelector.getSelectedLinesList().toString());
    }
}
