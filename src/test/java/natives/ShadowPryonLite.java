/*
 * Stand-in for the wake word engine's native library and model (libpryon-lite-jni, behind PryonLite), which
 * don't ship with the app. It hears words as the voice service's stand-in does (localservices.Voice: one level
 * of sound for each letter, the driver's `say` command) and reports the wake word when the letters it is pushed
 * spell it. Robolectric runs it in place of PryonLite's native methods (robolectric.properties names it).
 */
package natives;

import com.amazon.pryon.android.asr.PryonLite;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.amazon.pryon.android.asr.PryonLite", isInAndroidSdk = false)
public class ShadowPryonLite {
    static final String WAKE_WORD = "alexa";

    @RealObject
    private PryonLite engine;
    private final StringBuilder heard = new StringBuilder();
    private int previous;
    private long samples;

    @Implementation
    protected int initialize(PryonLite.Config config) {
        return 0;
    }

    @Implementation
    protected void destroy() {
    }

    @Implementation
    protected int setDetectionThreshold(int threshold) {
        return 0;
    }

    @Implementation
    protected int getSamplesPerFrame() {
        return 160;
    }

    @Implementation
    protected int pushAudio(short[] frame) {
        for (short sample : frame) {
            samples++;
            if (sample == 0 && previous != 0) {
                heard.setLength(0);
            } else if (sample != 0 && sample != previous) {
                heard.append(Character.toLowerCase((char) (Math.abs(sample) / 64)));
                if (heard.toString().endsWith(WAKE_WORD)) {
                    heard.setLength(0);
                    engine.onWakeWordDetected(WAKE_WORD.toUpperCase(), samples - 1, samples);
                }
            }
            previous = sample;
        }
        return 0;
    }
}
