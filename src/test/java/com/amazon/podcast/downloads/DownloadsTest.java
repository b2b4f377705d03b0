/*
 * Checks that Downloads records a request, its end and its progress per episode id as soon as it
 * is told, but delivers listener callbacks only when the main looper runs. Listeners are
 * registered and removed per episode id. Every callback of the Recorder appends one line to heard,
 * and the tests compare that list with the lines expected in order.
 */
package com.amazon.podcast.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.amazon.soa.core.Engine;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Podcast episode downloads: the episode row's button learns of a request, its progress and its end, on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadsTest {

    /**
     * Under Robolectric the callbacks posted to the main looper wait until the test idles it,
     * which is why heard is checked both before and after the idle.
     */
    private final Downloads downloads = new Downloads(new Engine(), RuntimeEnvironment.getApplication());
    private final List<String> heard = new ArrayList<>();

    @Test
    public void aRequestedEpisodeShowsAsRequestedUntilItsRequestCompletes() {
        downloads.addEventsListener("E1", new Recorder("row"));
        // This listener is on E2, so none of the E1 events below may reach it.
        downloads.addEventsListener("E2", new Recorder("other"));

        downloads.downloadRequested("E1");
        // The requested flag is set at once, while the listener has heard nothing until the looper
        // runs.
        assertTrue(downloads.isDownloadRequested("E1"));
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("row requested"), heard);

        // A failed request also ends the request: the flag clears and the listener gets
        // onDownloadRequestCompleted.
        downloads.downloadRequestFailed("E1");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(downloads.isDownloadRequested("E1"));
        assertEquals(List.of("row requested", "row completed"), heard);
    }

    @Test
    public void progressIsKeptForLaterLookupsAndOnlyReachesListenersStillRegistered() {
        Recorder row = new Recorder("row");
        downloads.addEventsListener("E1", row);
        downloads.onProgress("E1", 50L, 200L);
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the listener between the two updates means the second update, 100 of 200, is
        // stored but never delivered.
        downloads.removeEventsListener("E1", row);
        downloads.onProgress("E1", 100L, 200L);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("row 50/200"), heard);
        assertEquals(100L, downloads.getProgress("E1").getProgress());
        assertEquals(200L, downloads.getProgress("E1").getMaxProgress());
        // An id with no progress reported gives null, not an entry of zero.
        assertNull(downloads.getProgress("E2"));
    }

    /**
     * An inner class rather than a static one, so it can append to the test's heard list.
     */
    private final class Recorder implements Downloads.EventsListener {
        private final String name;

        Recorder(String name) {
            this.name = name;
        }

        @Override public void onDownloadRequested() { heard.add(name + " requested"); }
        @Override public void onDownloadRequestCompleted() { heard.add(name + " completed"); }
        @Override public void onProgress(long bytesDownloaded, long fileSizeInBytes) {
            heard.add(name + " " + bytesDownloaded + "/" + fileSizeInBytes);
        }
    }
}
