/*
 * Drives AudioFocusManager through Robolectric's audio manager shadow and a Recorder listener that
 * logs each callback as a short label in heard. Focus changes are replayed through the system
 * listener captured from the last focus request. The noisy broadcast is sent through the
 * application and delivered by idling the main looper.
 */
package com.amazon.music.media.playback.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;

/** Audio focus: another app's sound ducks, pauses or stops the music; unplugging headphones stops it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioFocusManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    private final AudioFocusManager focus = new AudioFocusManager(app);
    /**
     * The shadow exposes the last focus request and lets a test choose the answer to the next
     * request.
     */
    private final ShadowAudioManager audio = shadowOf(app.getSystemService(AudioManager.class));

    @Test
    public void focusIsKeptWhileDuckingAndLostOnAPauseOrAStop() {
        focus.addListener(new Recorder());
        // The granted request already logs focus true.
        assertTrue(focus.requestAudioFocus());
        assertTrue(focus.hasAudioFocus());
        AudioManager.OnAudioFocusChangeListener system = audio.getLastAudioFocusRequest().listener;

        // A duck-only loss keeps focus, while a transient loss gives it up.
        system.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertTrue(focus.hasAudioFocus());
        system.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(focus.hasAudioFocus());
        system.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        system.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        // Each focus change is reported before the action it causes: regaining focus brings
        // normal, and a lasting loss brings stop.
        assertEquals(List.of("focus true", "duck", "focus false", "pause", "focus true", "normal", "focus false", "stop"), heard);
    }

    @Test
    public void aDelayedGrantPausesUntilFocusComesAndARefusalReportsFailure() {
        focus.addListener(new Recorder());
        // A delayed grant still counts as a successful request, but playback pauses and focus
        // stays off.
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_DELAYED);
        assertTrue(focus.requestAudioFocus());
        assertEquals(List.of("pause"), heard);
        assertFalse(focus.hasAudioFocus());

        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        // A refused request returns false.
        assertFalse(focus.requestAudioFocus());
    }

    @Test
    public void headphonesUnpluggedStopOnlyLocalPlaybackThatWillPlay() {
        focus.addListener(new Recorder());
        focus.setLocalPlayback(true);
        // Local playback alone is not enough: nothing is heard until audio will also play.
        noisy();
        assertTrue(heard.isEmpty());

        focus.setAudioWillPlay(true);
        noisy();
        assertEquals(List.of("stop"), heard);

        // With local playback off again, another broadcast adds nothing.
        focus.setLocalPlayback(false);
        noisy();
        assertEquals(List.of("stop"), heard);
    }

    /**
     * Idling the main looper delivers the broadcast to registered receivers before the caller
     * checks heard.
     */
    private void noisy() {
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final class Recorder implements AudioFocusManager.Listener {
        @Override public void onSystemStop() { heard.add("stop"); }
        @Override public void onSystemNormal() { heard.add("normal"); }
        @Override public void onSystemPause() { heard.add("pause"); }
        @Override public void onSystemDuck() { heard.add("duck"); }
        @Override public void onAudioFocusChanged(boolean gained) { heard.add("focus " + gained); }
    }
}
