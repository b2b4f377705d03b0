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
 * Job: a voice request from the Alexa tab: what the user says goes through the app's voice core to the voice
 * service's stand-in, whose directive the app acts on: "next" while a library track plays skips to another track.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class VoiceTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void saidNextSkipsThePlayingTrack() throws Exception {
        Driver driver = AppSession.home();
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"Not now\""), 30));
        driver.run("tap Not now");
        driver.run("tap #tab_bar_tab_four");
        driver.waitUntil(() -> driver.screen().contains("#alexa_tou_positive_button"), 10);
        driver.run("tap #alexa_tou_positive_button");
        driver.run("allow");
        driver.waitUntil(() -> driver.screen().contains("#alexa_success_close_button"), 10);
        driver.run("tap #alexa_success_close_button");

        driver.run("tap #tab_bar_tab_three");
        driver.run("tap Songs");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#TrackTitle \"Circuit Garden\""), 20));
        driver.run("tap Circuit Garden");
        assertTrue(driver.waitUntil(() -> driver.run("session").contains("playing at"), 20));
        driver.run("back");
        String before = driver.run("session");

        driver.run("tap #tab_bar_tab_four");
        driver.run("wait 2");
        driver.run("say next");
        assertTrue(before, driver.waitUntil(() -> !title(driver.run("session")).equals(title(before)), 10));
        assertTrue(driver.run("session"), driver.run("session").contains("playing at"));
    }

    /** The title in the driver's session line ("session: playing at 7 s | title | artist"). */
    private static String title(String session) {
        String[] parts = session.split("\\|");
        return parts.length > 1 ? parts[1].trim() : "";
    }
}
