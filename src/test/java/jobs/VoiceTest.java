package jobs;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.amazon.alexa.voice.bluefront.vad.PCML16BluefrontSpeechSource;
import com.amazon.alexa.voice.core.AudioSource;
import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.audio.SimpleAudioFormat;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlProcessor;
import com.amazon.alexa.voice.core.processor.superbowl.events.RecognizeSpeechEvent;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackNextDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackPauseDirective;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import localservices.LocalServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Voice: what the user says goes through the app's speech detection (with the voice activity detector's
 * stand-in) to the voice service as a Recognize event, and comes back as the directive the app acts on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceTest {

    @After
    public void end() {
        LocalServices.stop();
    }

    @Test
    public void aSpokenRequestComesBackAsItsDirective() throws Exception {
        LocalServices.start();
        SuperbowlProcessor processor = new SuperbowlProcessor.Builder()
                .accessToken(() -> "local-token")
                .addFactory("Alexa.PlaybackController", "Pause", new GUIPlaybackPauseDirective.Factory())
                .addFactory("Alexa.PlaybackController", "Next", new GUIPlaybackNextDirective.Factory())
                .build();

        assertEquals(GUIPlaybackPauseDirective.class, recognize(processor, "pause the music").getClass());
        assertEquals(GUIPlaybackNextDirective.class, recognize(processor, "next song").getClass());
        assertEquals(0, processor.execute(event("what time is it")).length);
    }

    private static Directive recognize(SuperbowlProcessor processor, String words) throws Exception {
        Directive[] directives = processor.execute(event(words));
        assertEquals(1, directives.length);
        return directives[0];
    }

    /** A Recognize event whose audio is the words said into the microphone, read through the app's speech detection. */
    private static RecognizeSpeechEvent event(String words) {
        ByteBuffer audio = ByteBuffer.allocate((words.length() * 640 + 32000) * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 8000; i++) {
            audio.putShort((short) 0);
        }
        for (int i = 0; i < words.length(); i++) {
            for (int n = 0; n < 640; n++) {
                audio.putShort((short) ((i % 2 == 0 ? 64 : -64) * words.charAt(i)));
            }
        }
        AudioSource microphone = new AudioSource() {
            private int at;

            @Override
            public int read(byte[] buffer, int offset, int length) {
                int count = Math.min(Math.min(length, 640), audio.capacity() - at);
                System.arraycopy(audio.array(), at, buffer, offset, count);
                at += count;
                return count;
            }

            @Override
            public void close() {
            }
        };
        AudioSource speech = new PCML16BluefrontSpeechSource.Builder(microphone).sampleRate(16000).audioTimeoutMillis(5000)
                .onSpeechEnd(() -> { }).onSpeechTimeout(() -> { }).build();
        RecognizeSpeechEvent.Builder event = new RecognizeSpeechEvent.Builder();
        event.dialogRequestId("dialog-" + words.length());
        event.audio(speech, new SimpleAudioFormat("audio/L16", 16000, 256000, 1));
        return event.build();
    }
}
