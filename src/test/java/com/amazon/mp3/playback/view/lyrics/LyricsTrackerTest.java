/*
 * Tests of LyricsTracker.findPositionFromTime, which maps a playback time in milliseconds to the
 * index of the line to highlight. The static lyrics helper builds timed lines and is shared with
 * LyricsSelectorTest in the same package. One tracker is queried out of time order to show that a
 * backward seek is handled as well as forward play.
 */
package com.amazon.mp3.playback.view.lyrics;

import static org.junit.Assert.assertEquals;

import com.amazon.mp3.lyrics.item.Lyrics;
import com.amazon.mp3.lyrics.item.LyricsLine;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Now playing, synced lyrics: the playback position picks the line to highlight. */
public class LyricsTrackerTest {

    /** Lines start at 1s, 2s, 4s, 6s, ...; each ends where the next starts. */
    static Lyrics lyrics(String... texts) {
        List<LyricsLine> lines = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            LyricsLine line = new LyricsLine();
            line.setLine(texts[i]);
            // The first line starts at 1000 rather than 0, which leaves a gap for testing times
            // before any line. The others start at 2000 times i, so four lines span 1000-2000,
            // 2000-4000, 4000-6000 and 6000-8000.
            line.setStartTime(i == 0 ? 1000 : 2000L * i);
            line.setEndTime(2000L * (i + 1));
            lines.add(line);
        }
        Lyrics lyrics = new Lyrics();
        lyrics.setLines(lines);
        return lyrics;
    }

    @Test
    public void theHighlightedLineFollowsPlaybackAndJumpsWithASeek() {
        LyricsTracker tracker = new LyricsTracker(lyrics("one", "two", "three", "four"));

        assertEquals(0, tracker.findPositionFromTime(1500));
        assertEquals(1, tracker.findPositionFromTime(2500));
        assertEquals(1, tracker.findPositionFromTime(3999));
        assertEquals(3, tracker.findPositionFromTime(7000));
        // 60000 is past the last line's end at 8000, and the last line stays highlighted.
        assertEquals(3, tracker.findPositionFromTime(60000));
        assertEquals(0, tracker.findPositionFromTime(1200));
        assertEquals(2, tracker.findPositionFromTime(4000));
    }

    @Test
    public void beforeTheFirstLineOrWithoutLyricsTheFirstLineIsShown() {
        assertEquals(0, new LyricsTracker(lyrics("one", "two")).findPositionFromTime(500));
        // A tracker built without lyrics returns 0 for any time.
        assertEquals(0, new LyricsTracker().findPositionFromTime(5000));

        LyricsTracker tracker = new LyricsTracker(lyrics("one", "two", "three"));
        assertEquals(2, tracker.findPositionFromTime(4500));
        assertEquals(0, tracker.findPositionFromTime(0));
        assertEquals(0, tracker.findPositionFromTime(300));
    }
}
