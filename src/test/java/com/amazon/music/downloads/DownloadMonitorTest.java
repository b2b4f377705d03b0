/*
 * Builds a DownloadMonitor over a two-track album whose tracks sit in one map shared by the
 * monitor, the notification provider and the test. The provider subclass turns progress and
 * completion callbacks into strings in notified, and the stub downloader only records listener
 * registration. The tests call the monitor's callbacks directly, then check the notification
 * strings, the group's percentage and the wake-up flag.
 */
package com.amazon.music.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.amazon.music.downloads.notification.NotificationProvider;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Downloads: an album's progress is the mean of its tracks', and waiters wake when every track is done. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadMonitorTest {

    /**
     * A shared map the tests change in place; the monitor and both lookups read the same
     * ModifiableItem objects.
     */
    private final Map<String, ModifiableItem> items = new LinkedHashMap<>();
    private final List<String> notified = new ArrayList<>();
    /**
     * Listeners the monitor has registered with the stub downloader and not yet removed.
     */
    private final List<DownloadEventListener> registered = new ArrayList<>();
    private ModifiableGroup album;
    private DownloadMonitor monitor;

    @Before
    public void setUp() {
        for (String id : new String[] {"a", "b"}) {
            ModifiableItem item = new ModifiableItem(new Item.Builder().addAsin("asin-" + id)
                    .addDestinationUri("file:///music/" + id).addDestinationDirectory("/music")
                    .addPriorityInfo(new PriorityInfo("NORMAL", "user")).build());
            item.setGroupRequestId("album");
            // Both tracks start in DOWNLOADING, the state in which progress is reported.
            item.setDownloadState(DownloadState.DOWNLOADING);
            items.put(id, item);
        }
        // The group gets a copy of the map but the same item objects, so a state set through items
        // shows up in the group's progress.
        album = new ModifiableGroup(new HashMap<>(items), null, false);
        NotificationProvider notifications = new NotificationProvider(id -> album, items::get) {
            @Override
            public void onProgressUpdated(RequestItem item, float percentage) {
                // Recorded as request type, id and percentage, for example "ITEM a 50.0".
                notified.add(item.getRequestType() + " " + item.getRequestId() + " " + percentage);
            }

            @Override
            public void onDownloaded(RequestItem item) {
                notified.add("DOWNLOADED " + item.getRequestId());
            }
        };
        // The group lookup knows only "album" and returns null for any other id.
        monitor = new DownloadMonitor(items, notifications, items::get,
                id -> "album".equals(id) ? album : null, new RecordingDownloader());
    }

    @Test
    public void trackProgressMovesTheAlbumProgressAndTheLastTrackWakesTheWaiters() {
        // With a at 50 and b at 0, the album gets the mean of 25, reported after the track's own
        // progress.
        monitor.onProgress("a", 50f);
        assertEquals(List.of("ITEM a 50.0", "GROUP album 25.0"), notified);

        // Once b is canceled it no longer counts, so the album's mean is taken over a alone: 50 /
        // 1 = 50.
        items.get("b").setDownloadState(DownloadState.CANCELED);
        monitor.updateGroupProgress("album");
        assertEquals(50f, album.getPercentageDownloaded(), 0f);

        monitor.onDownloaded("a", "a.mp3");
        assertFalse(monitor.shouldWakeUp());
        // The wake flag turns true only once the last track, b, is downloaded; a alone is not
        // enough.
        monitor.onDownloaded("b", "b.mp3");
        assertTrue(monitor.shouldWakeUp());
        // No listener remains registered with the downloader.
        assertTrue(registered.isEmpty());
        assertEquals(DownloadState.DOWNLOADED, items.get("a").getDownloadState());
    }

    @Test
    public void progressOfAQueuedTrackIsNotReportedAndUnknownIdsAreIgnored() {
        items.get("a").setDownloadState(DownloadState.QUEUED);
        // Progress for a QUEUED track produces no notification, and an id missing from the map is
        // ignored without an exception.
        monitor.onProgress("a", 40f);
        monitor.onProgress("nobody", 40f);
        assertTrue(notified.isEmpty());
    }

    /**
     * A stub in which every operation does nothing and contains is always false; only listener
     * registration is recorded.
     */
    private final class RecordingDownloader implements Downloader {
        @Override public void download(String requestId, DownloadableItem downloadableItem) { }
        @Override public void cancel(String requestId) { }
        @Override public void cancel(Collection<String> requestIds) { }
        @Override public void pause(String requestId) { }
        @Override public void pause(Collection<String> ids) { }
        @Override public void resume(String requestId) { }
        @Override public boolean contains(String requestId) { return false; }
        @Override public void registerDownloadEventListener(DownloadEventListener listener) { registered.add(listener); }
        @Override public void unregisterDownloadEventListener(DownloadEventListener listener) { registered.remove(listener); }
    }
}
