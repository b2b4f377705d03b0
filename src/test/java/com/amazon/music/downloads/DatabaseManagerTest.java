/*
 * Uses the DatabaseManager singleton as a store for one download group of two tracks and the
 * request that queues it. Groups, items, request items, states and error reasons are each written
 * through separate calls and then read back by id, so the test checks the stored round trip rather
 * than the in-memory objects. Cleanup is also done one kind at a time: groups, then items, then
 * the request.
 */
package com.amazon.music.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.amazon.music.downloads.notification.NotificationInfo;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Downloads: a queued album and its tracks are kept on disk, their states and errors follow the downloader, and finished requests are dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseManagerTest {

    @Test
    public void aQueuedAlbumIsReloadedWithItsTracksAndItsLaterStateAndIsGoneOnceRemoved() {
        DatabaseManager store = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        Map<String, ModifiableItem> tracks = new LinkedHashMap<>();
        for (String id : new String[] {"t1", "t2"}) {
            // Each track is built with an asin, a destination and a priority, then tied to its
            // album by a group request id equal to the group key.
            ModifiableItem item = new ModifiableItem(new Item.Builder().addAsin("asin-" + id)
                    .addDestinationUri("file:///music/" + id).addDestinationDirectory("/music")
                    .addPriorityInfo(new PriorityInfo("NORMAL", "user")).build());
            item.setGroupRequestId("album-1");
            tracks.put(id, item);
        }
        // Stored with a notification title and background set to true; the reload below must
        // return both.
        store.addDownloadGroup("album-1", new ModifiableGroup(tracks, new NotificationInfo("Album", null, null), true));
        // The group passed here has no notification info. The returned request is typed GROUP and
        // is also stored, since loadRequestItems finds it later.
        RequestItem request = store.generateRequestItem("album-1", new ModifiableGroup(tracks, null, true));

        store.updateItemState("t1", DownloadState.DOWNLOADED);
        store.updateGroupState("album-1", DownloadState.DOWNLOADING);
        // Recording an error reason for t2 leaves its state alone: t2 reloads as QUEUED with
        // DISK_OUT_OF_SPACE.
        store.updateItemErrorReason(Collections.singleton("t2"), ErrorReason.DISK_OUT_OF_SPACE);

        Set<RequestItem> pending = store.loadRequestItems();
        assertTrue(pending.contains(request));
        assertEquals(RequestItem.RequestType.GROUP, request.getRequestType());
        // The group reloads with both tracks and with the state set after it was added.
        ModifiableGroup album = store.loadDownloadGroup("album-1");
        assertEquals(2, album.size());
        assertTrue(album.isBackground());
        assertEquals("Album", album.getNotificationInfo().getTitle());
        assertEquals(DownloadState.DOWNLOADING, album.getDownloadState());
        assertEquals(DownloadState.DOWNLOADED, store.loadDownloadItem("t1").getDownloadState());
        assertEquals(DownloadState.QUEUED, store.loadDownloadItem("t2").getDownloadState());
        assertEquals(ErrorReason.DISK_OUT_OF_SPACE, store.loadDownloadItem("t2").getErrorReason());
        assertEquals("asin-t2", store.loadDownloadItem("t2").getAsin());

        // Each kind of record is removed by its own call. After all three, the loads return null
        // and the request set no longer holds the request.
        store.removeDownloadGroups(Collections.singleton("album-1"));
        store.removeDownloadItems(tracks.keySet());
        store.removeRequestItem("album-1");
        assertNull(store.loadDownloadGroup("album-1"));
        assertNull(store.loadDownloadItem("t1"));
        assertFalse(store.loadRequestItems().contains(request));
    }
}
