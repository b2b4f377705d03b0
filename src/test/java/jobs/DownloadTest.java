package jobs;

import static org.junit.Assert.assertTrue;

import android.net.Uri;

import driver.Driver;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: a library song's menu downloads it (the download coordinator fetches it from the URL of the app's stream URL
 * service and writes its file) and then the songs tab's Downloaded filter lists it.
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
    public void aLibrarySongDownloadsAndShowsInTheDownloadedFilter() throws Exception {
        Driver driver = AppSession.homeMessageDismissed();
        driver.waitUntil(() -> LibraryTest.column(driver, "content://com.amazon.mp3.Media/library/cirrus/tracks", "title").size() == 10, 30);
        SettingsTest.run(driver, "tap #tab_bar_tab_three", "tap Library songs tab", "wait 3", "long Salt and Cedar",
                "tap Menu track context download", "wait 2", "tap #button1");

        String offline = "content://com.amazon.mp3.Media/library/cirrus-local/tracks";
        assertTrue(driver.waitUntil(() -> LibraryTest.column(driver, offline, "title").contains("Salt and Cedar"), 60));
        String file = LibraryTest.column(driver, offline, "local_uri").get(0);
        assertTrue(file, new File(Uri.parse(file).getPath()).length() == 44 + 261 * 1000);
        String downloaded = SettingsTest.run(driver, "tap Downloaded", "wait 3");
        assertTrue(downloaded, downloaded.contains("Salt and Cedar") && !downloaded.contains("Copper Sky"));
    }
}
