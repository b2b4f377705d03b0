/*
 * Drives the app through downloading one library song, then checks the download in three places:
 * the offline tracks provider, the file on disk, and the songs tab's Downloaded filter. The
 * filter's pill colours are read through pill(), which calls button() to find the visible pill in
 * the top activity's view tree. The pill is read once unselected and once selected, and the two
 * readings are compared. The steps must run in order, because the song menu can only be used once
 * the synced library has its ten tracks.
 */
package jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import driver.Driver;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: a library song's menu downloads it (the download coordinator fetches it from the URL of the app's stream URL
 * service and writes its file) and then the songs tab's Downloaded filter lists it; the filter's pill shows its word in
 * another colour than its fill, and another look once selected.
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
        // Waits until the synced library lists ten tracks, so the Songs tab has the row to
        // long-press; the wait's result is not asserted, and a timeout just lets the taps go on.
        driver.waitUntil(() -> LibraryTest.column(driver, "content://com.amazon.mp3.Media/library/cirrus/tracks", "title").size() == 10, 30);
        SettingsTest.run(driver, "tap #tab_bar_tab_three", "tap Songs", "wait 3", "long Salt and Cedar",
                "tap Download", "wait 2", "tap #button1");

        // The cirrus-local tracks provider lists the downloaded tracks, where the song must appear
        // once the download finishes.
        String offline = "content://com.amazon.mp3.Media/library/cirrus-local/tracks";
        assertTrue(driver.waitUntil(() -> LibraryTest.column(driver, offline, "title").contains("Salt and Cedar"), 60));
        // get(0) takes the first downloaded row, which only matches the song while it is the sole
        // download in this session.
        String file = LibraryTest.column(driver, offline, "local_uri").get(0);
        // The written file must be exactly 44 + 261 * 1000 = 261044 bytes long.
        assertTrue(file, new File(Uri.parse(file).getPath()).length() == 44 + 261 * 1000);
        int[] unselected = pill(driver);
        assertNotEquals("the Downloaded pill's word has its fill's colour", unselected[0], unselected[1]);
        // Selecting the filter must keep this song and drop one that was not downloaded.
        String downloaded = SettingsTest.run(driver, "tap Downloaded", "wait 3");
        assertTrue(downloaded, downloaded.contains("Salt and Cedar") && !downloaded.contains("Copper Sky"));
        int[] selected = pill(driver);
        assertNotEquals("the selected Downloaded pill's word has its fill's colour", selected[0], selected[1]);
        // Arrays.equals compares both colours, so any change in either the word or the fill counts
        // as a different look.
        assertFalse("the Downloaded pill looks the same selected", Arrays.equals(unselected, selected));
    }

    /** The shown Downloaded pill's word colour and fill colour in its current state. */
    private static int[] pill(Driver driver) {
        // The search starts at the decor view of the top activity, so only the window in front is
        // searched.
        View root = driver.top().getWindow().getDecorView();
        TextView button = button(root, root.getResources().getIdentifier("downloaded_refinement", "id",
                driver.app().getPackageName()));
        assertNotNull("the Downloaded pill is not shown", button);
        // The fill is the background tint's colour for the button's current drawable state, with 0
        // when no state matches, so it follows selection.
        return new int[] {button.getCurrentTextColor(),
                button.getBackgroundTintList().getColorForState(button.getDrawableState(), 0)};
    }

    /**
     * Depth-first, pre-order search that returns the first shown TextView with the id, or null; a
     * hidden view stops its whole subtree from being searched.
     */
    private static TextView button(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && view.getId() == id) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = button(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
