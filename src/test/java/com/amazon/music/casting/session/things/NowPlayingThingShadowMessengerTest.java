/*
 * Feeds now-playing shadow updates to the messenger as raw JSON through its accepted-message
 * callback, and records what the player callback hears as short strings. Each report carries a
 * version and a reported state. After each one the main looper is idled, so callbacks posted to
 * the handler have run before the assertions. The test then advances looper time to check that the
 * session ends with PLAYBACK_INACTIVITY when more than 29 but no more than 31 seconds pass after
 * the pause.
 */
package com.amazon.music.casting.session.things;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import com.amazon.music.casting.session.CastingPlaybackCallback;
import com.amazon.music.casting.session.CastingSessionConfig;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Casting: the device's now-playing reports reach the player once per change, in version order; a pause ends the session when idle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NowPlayingThingShadowMessengerTest {
    /**
     * Callback labels in arrival order, cleared between reports so each assertion sees only the
     * effects of the reports since.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Each callback appends a label with its argument; onSetShuffled(true), for example, gives
     * "shuffle true". Arrays are recorded by length only.
     */
    private final CastingPlaybackCallback player = new CastingPlaybackCallback() {
        @Override public void onPlay() { heard.add("play"); }
        @Override public void onPause() { heard.add("pause"); }
        @Override public void onStop() { heard.add("stop"); }
        @Override public void onSetShuffled(boolean shuffled) { heard.add("shuffle " + shuffled); }
        @Override public void onSetLoopMode(NowPlayingThingShadow.State.LoopMode loopMode) { heard.add("loop " + loopMode); }
        @Override public void onSetRating(NowPlayingThingShadow.State.Rating rating) { heard.add("rating " + rating); }
        @Override public void onSetAvailableFeatures(NowPlayingThingShadow.State.Transport[] features) { heard.add("features " + features.length); }
        @Override public void onSetAvailableLoopModes(NowPlayingThingShadow.State.LoopMode[] loopModes) { heard.add("loop modes " + loopModes.length); }
        @Override public void onTracksMetadataUpdated(MetadataThingShadow.Track[] tracks) { heard.add("tracks"); }
        @Override public void onVolumeUpdated(NowPlayingThingShadow.State.ReportedNode.Volume volume) { heard.add("volume " + volume.level); }
    };

    /**
     * Wraps the reported JSON as {"version":v,"state":{"reported":...}}, hands it to the accepted
     * callback, then idles the main looper so work posted to the handler runs before returning.
     */
    private static void report(NowPlayingThingShadowMessenger messenger, long version, String reported) {
        String json = "{\"version\":" + version + ",\"state\":{\"reported\":" + reported + "}}";
        messenger.messageAcceptedCallback.onMessageArrived("accepted", json.getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachReportedChangeIsToldOnceAndOlderReportsAreIgnored() {
        List<TerminationReason> ended = new ArrayList<>();
        // The handler is on the main looper, so callbacks run only when the test idles it;
        // ended::add collects termination reasons.
        NowPlayingThingShadowMessenger messenger = ThingShadowFactory.createNowPlayingThingShadowMessenger(null, "echo-1",
                new Handler(Looper.getMainLooper()), player,
                new CastingSessionConfig.Builder(30, 30, 1, 10, 3, null).build(), ended::add);

        // Every field is new, so each is told once in the listed order; no "loop modes" entry
        // appears because the report has no availableLoopModes.
        report(messenger, 10, "{\"playState\":\"PLAY\",\"isShuffling\":true,\"activeLoopMode\":\"LOOP_ALL\","
                + "\"availableFeatures\":[\"PAUSE\",\"NEXT\"],\"volume\":{\"level\":0.5}}");
        assertEquals(List.of("play", "shuffle true", "loop LOOP_ALL", "features 2", "volume 0.5"), heard);

        heard.clear();
        // Version 11 repeats version 10's state exactly, so nothing is told.
        report(messenger, 11, "{\"playState\":\"PLAY\",\"isShuffling\":true,\"activeLoopMode\":\"LOOP_ALL\","
                + "\"availableFeatures\":[\"PAUSE\",\"NEXT\"],\"volume\":{\"level\":0.5}}");
        assertEquals(List.of(), heard);

        // Only the changed fields are told: play state, shuffle and volume; loop mode and features
        // are absent from this report and produce nothing.
        report(messenger, 12, "{\"playState\":\"PAUSE\",\"isShuffling\":false,\"volume\":{\"level\":0.8}}");
        assertEquals(List.of("pause", "shuffle false", "volume 0.8"), heard);
        assertEquals(NowPlayingThingShadow.State.PlayState.PAUSE, messenger.getReportedNode().getPlayState());

        heard.clear();
        // Version 5 is below the last seen version, 12, so the STOP is dropped and the reported
        // node stays at PAUSE.
        report(messenger, 5, "{\"playState\":\"STOP\"}");
        assertEquals(List.of(), heard);
        assertEquals(NowPlayingThingShadow.State.PlayState.PAUSE, messenger.getReportedNode().getPlayState());

        // idleFor moves looper time forward: nothing has ended after 29 seconds, but it has after
        // 2 more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(List.of(), ended);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of(TerminationReason.PLAYBACK_INACTIVITY), ended);
    }
}
