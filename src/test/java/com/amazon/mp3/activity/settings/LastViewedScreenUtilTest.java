/*
 * Checks the last screen and the library source, cloud or device, that LastViewedScreenUtil
 * stores, and its source-change listeners. Screen and source are stored apart, so setting a screen
 * alone leaves the stored source as it was, and only setLastViewedSource reaches the registered
 * OnLastViewedSourceChangedListener objects. Listeners are registered through static methods and
 * outlive a test, so the test that adds one removes it in a finally block.
 */
package com.amazon.mp3.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil.LastViewedScreen;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil.LastViewedSource;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil.OnLastViewedSourceChangedListener;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings, job: the app remembers the last screen and whether the library shows cloud or device music, and tells listeners of a source change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LastViewedScreenUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theLibrarySourceIsCloudUntilDeviceMusicIsChosen() {
        // With nothing stored the source reads null, and isSourceLocal treats that as not local.
        assertNull(LastViewedScreenUtil.getLastViewedSource(context));
        assertFalse(LastViewedScreenUtil.isSourceLocal(context));

        LastViewedScreenUtil.setLastViewedSource(context, LastViewedSource.DEVICE);

        assertTrue(LastViewedScreenUtil.isSourceLocal(context));
        // The CLOUD default is used only when nothing is stored; DEVICE was stored just above.
        assertEquals(LastViewedSource.DEVICE, LastViewedScreenUtil.getLastViewedSource(context, LastViewedSource.CLOUD));
    }

    @Test
    public void screenAndSourceAreKeptApart_andClearingForgetsBoth() {
        // This call sets screen and source together; the next one sets only the screen.
        LastViewedScreenUtil.setLastViewed(context, LastViewedScreen.SEARCH, LastViewedSource.DEVICE);
        LastViewedScreenUtil.setLastViewed(context, LastViewedScreen.NOW_PLAYING);

        assertEquals(LastViewedScreen.NOW_PLAYING, LastViewedScreenUtil.getLastViewedScreen(context));
        assertEquals(LastViewedSource.DEVICE, LastViewedScreenUtil.getLastViewedSource(context));

        LastViewedScreenUtil.clearLastViewedScreen(context);
        // Clearing the screen also drops the stored source, which reads null again.
        assertNull(LastViewedScreenUtil.getLastViewedSource(context));
    }

    @Test
    public void onlyASourceChangeReachesTheRegisteredListeners() {
        AtomicInteger calls = new AtomicInteger();
        OnLastViewedSourceChangedListener listener = calls::incrementAndGet;
        LastViewedScreenUtil.registerViewSourceChangeListener(listener);
        try {
            // Setting only the screen does not notify.
            LastViewedScreenUtil.setLastViewed(context, LastViewedScreen.LIBRARY);
            assertEquals(0, calls.get());
            // A setLastViewedSource call reaches the listener once.
            LastViewedScreenUtil.setLastViewedSource(context, LastViewedSource.CLOUD);
            assertEquals(1, calls.get());
        } finally {
            LastViewedScreenUtil.removeViewSourceChangeListener(listener);
        }
        // After removal the listener hears nothing, so the count stays at 1.
        LastViewedScreenUtil.setLastViewedSource(context, LastViewedSource.DEVICE);
        assertEquals(1, calls.get());
    }

    @Test
    public void mediaSourceNamesMapToTheLibrarySource_unknownMeansCloud() {
        // Only the name cirrus-local maps to DEVICE; any other name, and null, give CLOUD.
        assertEquals(LastViewedSource.DEVICE, LastViewedSource.fromCirrusMediaSource("cirrus-local"));
        assertEquals(LastViewedSource.CLOUD, LastViewedSource.fromCirrusMediaSource("somewhere"));
        assertEquals(LastViewedSource.CLOUD, LastViewedSource.fromCirrusMediaSource(null));
    }
}
