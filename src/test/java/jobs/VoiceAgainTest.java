/*
 * Drives the app under Robolectric to accept the Alexa terms once, then opens the fourth tab
 * again, says "pause" and reopens the tab. The text returned for that second pass must name
 * #btn_negative. The final "say play" is not asserted, so the test fails there only if it throws.
 * SettingsTest.run runs driver commands in order and returns a string the assertion searches.
 */
package jobs;

import static org.junit.Assert.assertTrue;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: the Alexa bar opens and closes again for a second request without a crash. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class VoiceAgainTest {
    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aSecondRequestOpensAndClosesTheBar() throws Exception {
        Driver driver = AppSession.home();
        // The first-run prompt must show "Not now" within 30 seconds; on a timeout the current
        // screen text becomes the failure message.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"Not now\""), 30));
        SettingsTest.run(driver, "tap Not now", "tap #tab_bar_tab_four", "wait 3", "tap #alexa_tou_positive_button", "allow",
                "tap #alexa_success_close_button", "wait 2");
        String second = SettingsTest.run(driver, "tap #tab_bar_tab_four", "wait 2", "say pause", "wait 3", "tap #tab_bar_tab_four",
                "wait 2");
        assertTrue(second, second.contains("#btn_negative"));
        SettingsTest.run(driver, "say play", "wait 3");
    }
}
