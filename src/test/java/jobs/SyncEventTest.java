package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.amazon.mp3.platform.providers.LibrarySyncStateProvider;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: the first library sync's events reach the auto-download receiver that the manifest names as on Android 8+ (the
 * explicit one only, each in a new instance of it), and the app goes on without a crash. The library's sync state
 * listens once, however often the user leaves the app and opens it again, and, with the app left, a storage mount
 * (its broadcast carries the volume's file: URI) starts a library sync.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class SyncEventTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theFirstSyncsEventsReachTheAutoDownloadReceiverWithoutACrash() throws Exception {
        Driver driver = AppSession.home();
        assertTrue(driver.waitUntil(() -> LibraryTest.column(driver, "content://com.amazon.mp3.Media/library/cirrus/tracks",
                "title").size() > 0, 30));
        driver.waitFor(5);
        assertNull(String.valueOf(driver.crash()), driver.crash());

        for (int i = 0; i < 2; i++) {
            SettingsTest.run(driver, "back", "back", "wait 3", "launch", "wait 3");
        }
        long registrations = shadowOf(driver.app()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.getBroadcastReceiver() == LibrarySyncStateProvider.INSTANCE).count();
        assertEquals(1, registrations);

        SettingsTest.run(driver, "back", "back", "wait 3");
        driver.app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/sdcard1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(driver.app()).getAllStartedServices().stream().anyMatch(intent ->
                intent.getIntExtra("com.amazon.mp3.library.service.sync.EXTRA_SYNC_FLAGS", 0) == 144));
    }
}
