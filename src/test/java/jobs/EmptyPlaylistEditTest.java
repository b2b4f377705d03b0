package jobs;

import static org.junit.Assert.assertTrue;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: a playlist created empty from the playlists tab is renamed from its editor (its page's menu, edit); its page,
 * returned to, is titled with the new name, and the playlists tab, opened again, lists it by that name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class EmptyPlaylistEditTest {
    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void anEmptyPlaylistIsRenamedFromItsEditor() throws Exception {
        Driver driver = AppSession.home();
        SettingsTest.run(driver, "tap #tab_bar_tab_three", "tap Playlists", "wait 3", "tap #PlaylistName",
                "type #edit_text Empty One", "tap #positive_button", "wait 5", "back", "wait 3");
        String editor = SettingsTest.run(driver, "tap Empty One", "wait 3", "tap #OverflowButton", "tap Edit",
                "wait 3", "type #PlaylistName Empty Two", "tap #DoneButton", "wait 10");
        assertTrue(editor, !editor.contains("EditPlaylistFragment") && editor.contains("#Title \"Empty Two\""));
        String tab = SettingsTest.run(driver, "back", "wait 2", "tap #tab_bar_tab_one", "wait 3", "tap #tab_bar_tab_three",
                "wait 3", "tap Playlists", "wait 5");
        assertTrue(tab, tab.contains("\"Empty Two\"") && !tab.contains("\"Empty One\""));
    }
}
