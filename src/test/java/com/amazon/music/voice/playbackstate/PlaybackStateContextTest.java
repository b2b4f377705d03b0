/*
 * Checks PlaybackStateContext, which its Builder makes from a MediaMetadata, a player state, a
 * position, a repeat mode and an optional EMP flag. toJsonObject turns it into JSON with a header
 * naming the namespace and message, plus a payload. The tests read that JSON back to pin field
 * names and values, including ones the builder was never given.
 */
package com.amazon.music.voice.playbackstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import java.util.EnumSet;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Voice: what the app is playing is reported to Alexa, with only the operations the track allows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackStateContextTest {

    /**
     * Shared track fixture. The third argument is a predicate over MediaOperation, here membership
     * in a set of NEXT, PLAY and PAUSE. The fourth argument is negative, and the payload test
     * expects the reported duration to be 0 and the artist empty.
     */
    private static final MediaMetadata TRACK = new MediaMetadata(null, "TRACK",
            EnumSet.of(MediaOperation.NEXT, MediaOperation.PLAY, MediaOperation.PAUSE)::contains,
            -5L, "Abbey Road", "Something", 2, "B001");

    @Test
    public void thePlayingTrackIsReportedWithItsStatePositionModesAndAllowedOperations() throws Exception {
        // trackPosition takes milliseconds and is reported unchanged as positionMilliseconds.
        JSONObject context = new PlaybackStateContext.Builder().media(TRACK)
                .playerState(PlayerStateProvider.PlayerState.PLAYING).trackPosition(42_000)
                .repeatMode(PlayerStateProvider.RepeatMode.ONE_REPEATED).build().toJsonObject();

        assertEquals("Alexa.PlaybackStateReporter", context.getJSONObject("header").getString("namespace"));
        assertEquals("PlaybackState", context.getJSONObject("header").getString("name"));
        JSONObject payload = context.getJSONObject("payload");
        assertEquals("PLAYING", payload.getString("state"));
        assertEquals(42_000, payload.getInt("positionMilliseconds"));
        // Operations are written as display names in the order Play, Pause, Next, whatever order
        // was passed to EnumSet.of.
        assertEquals("[\"Play\",\"Pause\",\"Next\"]", payload.getJSONArray("supportedOperations").toString());
        // Shuffle is never set but is reported as SHUFFLED, and favorite comes out NOT_RATED; only
        // repeat reflects a builder call.
        assertEquals("SHUFFLED", payload.getString("shuffle"));
        assertEquals("ONE_REPEATED", payload.getString("repeat"));
        assertEquals("NOT_RATED", payload.getString("favorite"));
        JSONObject track = payload.getJSONObject("media").getJSONObject("value");
        assertEquals("Something", track.getString("trackName"));
        assertEquals("", track.getString("artist"));
        assertEquals(0L, track.getLong("durationInMilliseconds"));
        // Without the EMP flag the payload has no players array.
        assertFalse(payload.has("players"));
    }

    @Test
    public void nothingPlayingReportsAnEmptyStateAndEmpPlaybackNamesTheAppsPlayer() throws Exception {
        // An IDLE state with no media gives a payload with no fields at all.
        PlaybackStateContext idle = new PlaybackStateContext.Builder()
                .playerState(PlayerStateProvider.PlayerState.IDLE).build();
        assertEquals(0, idle.toJsonObject().getJSONObject("payload").length());

        JSONObject payload = new PlaybackStateContext.Builder().media(TRACK)
                .playerState(PlayerStateProvider.PlayerState.PAUSED).enableAlexaEMPPlayback(true)
                .build().toJsonObject().getJSONObject("payload");
        // With the EMP flag the first player entry carries the player id, the paused state and the
        // track id given as the last constructor argument.
        JSONObject player = payload.getJSONArray("players").getJSONObject(0);
        assertEquals("AmazonMusic", player.getString("playerId"));
        assertEquals("PAUSED", player.getString("state"));
        assertEquals("B001", player.getJSONObject("media").getJSONObject("value").getString("trackId"));
    }
}
