/*
 * Tests of the shared FrugalLyricsChecker.INSTANCE: the threshold line index computed from lyrics
 * text, and whether frugal lyrics show at a given line. The singleton keeps lyrics and the
 * user-interaction flag between calls, so it is reset before and after each test. Rx computation
 * work is redirected to a trampoline scheduler so it runs synchronously on the test thread.
 */
package com.amazon.mp3.playback.view.lyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.mp3.lyrics.item.Lyrics;
import com.amazon.mp3.lyrics.item.LyricsLine;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Lyrics, rule: the closed lyrics view opens itself once playback passes the threshold line. */
public class FrugalLyricsCheckerTest {

    /**
     * The string has 60 letters and 67 characters in all, counting its spaces, comma and
     * exclamation mark.
     */
    private static final String SIXTY = "abcdefghij abcdefghij, abcdefghij abcdefghij abcdefghij abcdefghij!";

    @Before
    public void setUp() {
        // Any work scheduled on Schedulers.computation() now runs inline, so results are in place
        // before the asserts.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The singleton may still hold lyrics or the interaction flag from an earlier test.
        FrugalLyricsChecker.INSTANCE.reset();
    }

    @After
    public void tearDown() {
        // Clears the singleton and restores the default Rx schedulers so later tests are
        // unaffected.
        FrugalLyricsChecker.INSTANCE.reset();
        RxJavaPlugins.reset();
    }

    @Test
    public void theThresholdIsTheLineBeforeTheLyricsPass150LettersOr17AndAHalfPercentOfTheLines() {
        String[] long20 = new String[20];
        String[] short20 = new String[20];
        Arrays.fill(long20, SIXTY);
        Arrays.fill(short20, "la la");
        // Running letter totals of 60, 120 and 180 first pass 150 on the third line (index 2), and
        // index 1 is expected.
        assertEquals(1, FrugalLyricsChecker.INSTANCE.calculateThresholdIndex(lyricsOf(long20)));
        // Twenty "la la" lines total only 80 letters, so 150 is never reached; 3 is expected here.
        assertEquals(3, FrugalLyricsChecker.INSTANCE.calculateThresholdIndex(lyricsOf(short20)));
        // Empty lyrics give index 0.
        assertEquals(0, FrugalLyricsChecker.INSTANCE.calculateThresholdIndex(lyricsOf()));
    }

    @Test
    public void linesPastTheThresholdShowUntilTheUserInteracts() {
        assertFalse(FrugalLyricsChecker.INSTANCE.shouldShowFrugalLyrics(5));

        String[] short20 = new String[20];
        Arrays.fill(short20, "la la");
        FrugalLyricsChecker.INSTANCE.setLyrics(lyricsOf(short20));
        assertFalse(FrugalLyricsChecker.INSTANCE.shouldShowFrugalLyrics(3));
        assertTrue(FrugalLyricsChecker.INSTANCE.shouldShowFrugalLyrics(4));

        FrugalLyricsChecker.INSTANCE.setHasUserInteracted(true);
        // Once the user has interacted, even a line past the threshold no longer shows.
        assertFalse(FrugalLyricsChecker.INSTANCE.shouldShowFrugalLyrics(4));
    }

    /**
     * Lines carry text only and no timings, which is enough for the threshold checks.
     */
    private static Lyrics lyricsOf(String... texts) {
        List<LyricsLine> lines = new ArrayList<>();
        for (String text : texts) {
            LyricsLine line = new LyricsLine();
            line.setLine(text);
            lines.add(line);
        }
        Lyrics lyrics = new Lyrics();
        lyrics.setLines(lines);
        return lyrics;
    }
}
