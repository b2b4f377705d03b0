package com.amazon.mp3.library.service.sync.blacklist.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import com.amazon.mp3.library.service.sync.blacklist.dao.BlacklistDao;
import com.amazon.mp3.library.service.sync.blacklist.entity.LocalUri;
import java.util.List;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Library: a local track the user deletes is kept in the sync blacklist so the next local sync skips it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlacklistDatabaseTest {

    @Test
    public void deletedLocalTracksAreListedForTheSyncAndARowWithTheSameIdIsReplaced() throws Exception {
        BlacklistDao dao = BlacklistDatabase.getInstance(RuntimeEnvironment.getApplication()).blacklistDao();

        // Room refuses the main thread, as the app's callers do not use it.
        List<LocalUri> rows = Executors.newSingleThreadExecutor().submit(() -> {
            dao.insert(new LocalUri("/sdcard/Music/a.mp3"));
            dao.insert(new LocalUri("/sdcard/Music/b.mp3"));
            LocalUri replacement = new LocalUri("/sdcard/Music/c.mp3");
            replacement.setUid(dao.getAllLocalUris().get(0).getUid());
            dao.insert(replacement);
            return dao.getAllLocalUris();
        }).get();

        assertEquals(2, rows.size());
        assertEquals("/sdcard/Music/c.mp3", rows.get(0).getLocalUri());
        assertEquals("/sdcard/Music/b.mp3", rows.get(1).getLocalUri());
    }
}
