/*
 * Stand-in for the native voice activity detector (libblueshift-audioprocessing, behind AbstractVAD), which
 * doesn't ship with the app: a frame is speech when its mean level is over the threshold's share of full
 * scale. Robolectric runs it in place of AbstractVAD's native methods (robolectric.properties names it), and
 * its System.loadLibrary call does nothing there.
 */
package natives;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.amazon.blueshift.bluefront.android.vad.AbstractVAD", isInAndroidSdk = false)
public class ShadowAbstractVAD {
    private float threshold = 0.5f;

    @Implementation
    protected ByteBuffer createVAD(boolean enablePreprocess) {
        return ByteBuffer.allocate(1);
    }

    @Implementation
    protected int setDNNThreshold(ByteBuffer vad, float dnnThreshold) {
        threshold = dnnThreshold;
        return 0;
    }

    @Implementation
    protected int isSpeech(ByteBuffer vad, short[] frame, int size) {
        // The app's speech source passes its sample rate here; the frame is the whole 10 ms it holds.
        int count = Math.min(size, frame.length);
        long level = 0;
        for (int i = 0; i < count; i++) {
            level += Math.abs(frame[i]);
        }
        return count > 0 && level / count > threshold * 2048 ? 1 : 0;
    }

    @Implementation
    protected int destroyVAD(ByteBuffer vad) {
        return 0;
    }
}
