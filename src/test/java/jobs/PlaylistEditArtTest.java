package jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import driver.Driver;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: a playlist's editor opens from its page and its rows take their album art without a crash. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class PlaylistEditArtTest {
    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theEditorShowsThePlaylistWithoutACrash() throws Exception {
        // The driver reports a crash on the standard output it finds at its start.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        Driver driver = AppSession.home();
        SettingsTest.run(driver, "tap #tab_bar_tab_three", "tap Library playlists tab", "wait 3", "tap Road Trip", "wait 3");
        out.reset();
        String editor = SettingsTest.run(driver, "tap #OverflowButton", "tap Menu playlist context edit", "wait 3");
        assertTrue(editor, editor.contains("EditPlaylistFragment"));
        assertFalse(out.toString(), out.toString().contains("app crash"));
    }
}
