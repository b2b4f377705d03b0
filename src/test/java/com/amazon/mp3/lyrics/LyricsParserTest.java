package com.amazon.mp3.lyrics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import com.amazon.mp3.lyrics.exception.LyricsParseExeption;
import com.amazon.mp3.lyrics.item.Lyrics;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Now playing, lyrics: the lyrics service's answer read into timed lines. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LyricsParserTest {

    /**
     * The first line has a start and an end time. The second has neither, and carries one explicit
     * word marker from index 0 to 4, which the tests do not assert.
     */
    private static final String ANSWER = "{\"lyricsSource\":\"LF\",\"externalTrackId\":\"x1\","
            + "\"trackAsinAndMarketplace\":{\"asin\":\"B00TRACK\",\"marketplaceId\":\"ATVPDKIKX0DER\"},"
            + "\"lyricsSharingConfig\":{\"isLyricsSharable\":true},"
            + "\"lyrics\":{\"lines\":[{\"text\":\"first line\",\"startTime\":1200,\"endTime\":3400},"
            + "{\"text\":\"damn second\",\"explicitWordMarkerList\":[{\"startIndex\":0,\"endIndex\":4}]}],"
            + "\"copyrightNotices\":[\"(c) Label\"],\"writers\":[\"A Writer\",\"B Writer\"],"
            + "\"explicitLyricsStatus\":\"EXPLICIT\"}}";

    @Test
    public void theServiceAnswerBecomesTimedLinesWithCredits() throws Exception {
        Lyrics lyrics = new LyricsParser().parse(ANSWER);

        assertEquals("B00TRACK", lyrics.getAsin());
        assertEquals("ATVPDKIKX0DER", lyrics.getMarketplace());
        assertEquals("LF", lyrics.getSource());
        assertTrue(lyrics.isLyricsSharable());
        assertEquals(2, lyrics.getLines().size());
        assertEquals("first line", lyrics.getLines().get(0).getLine());
        assertEquals(1200L, lyrics.getLines().get(0).getStartTime());
        assertEquals(3400L, lyrics.getLines().get(0).getEndTime());
        // A line without startTime gets -1 instead of failing the parse.
        assertEquals(-1L, lyrics.getLines().get(1).getStartTime());
        assertArrayEquals(new String[] {"(c) Label"}, lyrics.getCopyrights());
        assertArrayEquals(new String[] {"A Writer", "B Writer"}, lyrics.getWriter());
    }

    @Test
    public void lyricsWithoutSharingConfigOrCreditsHaveNoSharingAnswerAndEmptyCredits() throws Exception {
        // A minimal answer: an asin with no marketplace, no sharing config, no credits and an
        // empty line list.
        Lyrics lyrics = new LyricsParser().parse("{\"trackAsinAndMarketplace\":{\"asin\":\"B1\"},"
                + "\"lyrics\":{\"lines\":[]}}");

        // The sharing answer is a nullable Boolean, and it is null when lyricsSharingConfig is
        // absent.
        assertNull(lyrics.isLyricsSharable());
        assertEquals(0, lyrics.getLines().size());
        assertEquals(0, lyrics.getCopyrights().length);
    }

    @Test
    public void aLineWithoutTextOrAnAnswerThatIsNotJsonFailsTheParse() {
        // In order: text that is not JSON, a line with a time but no text, and an answer without
        // trackAsinAndMarketplace.
        String[] broken = {
            "not json",
            "{\"trackAsinAndMarketplace\":{\"asin\":\"B1\"},\"lyrics\":{\"lines\":[{\"startTime\":1}]}}",
            "{\"lyrics\":{\"lines\":[]}}"
        };
        for (String answer : broken) {
            try {
                new LyricsParser().parse(answer);
                // fail throws an AssertionError, which the LyricsParseExeption clause does not
                // catch, so a parse that succeeds ends the test.
                fail("parsed: " + answer);
            } catch (LyricsParseExeption expected) {
                // the fetcher shows the lyrics as unavailable
            }
        }
    }
}
