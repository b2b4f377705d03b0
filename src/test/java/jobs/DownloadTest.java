package jobs;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.amazon.mp3.download.MusicDownloader;
import com.amazon.music.downloads.notification.NotificationInfo;

import driver.Driver;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: a library track downloads (the download coordinator fetches it from the URL of the app's stream URL service
 * and writes its file) and then shows in the offline library.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class DownloadTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aLibraryTrackDownloadsAndShowsOffline() throws Exception {
        Driver driver = AppSession.start("com.amazon.mp3.activity.MusicHomeActivity", 60);
        driver.waitUntil(() -> LibraryTest.column(driver, "content://com.amazon.mp3.Media/library/cirrus/tracks", "title").size() == 10, 30);
        driver.run("grant READ_MEDIA_AUDIO");
        String id;
        try (Cursor cursor = driver.app().getContentResolver().query(Uri.parse("content://com.amazon.mp3.Media/library/cirrus/tracks"),
                new String[]{"_id"}, "asin=?", new String[]{"B0TR000003"}, null)) {
            cursor.moveToFirst();
            id = cursor.getString(0);
        }
        Uri track = Uri.parse("content://com.amazon.mp3.Media/library/cirrus/tracks/" + id);
        MusicDownloader.getInstance(driver.app()).download(track.toString(), track, new NotificationInfo("Salt and Cedar", null, null),
                false, true);

        String offline = "content://com.amazon.mp3.Media/library/cirrus-local/tracks";
        assertTrue(driver.waitUntil(() -> LibraryTest.column(driver, offline, "title").contains("Salt and Cedar"), 60));
        String file = LibraryTest.column(driver, offline, "local_uri").get(0);
        assertTrue(file, new File(Uri.parse(file).getPath()).length() == 44 + 261 * 1000);
    }
}
