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
 * Job: car mode from the start: Settings' car mode button set to "Always", the button on home opens car mode (its
 * disclaimer, then its welcome page, then its home listing the data file's items), and a tapped station plays and
 * shows on car mode's now playing page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class CarModeHomeTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theCarModeButtonOpensCarModeWhoseHomePlaysAStation() throws Exception {
        Driver driver = AppSession.home();
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"Not now\""), 30));
        SettingsTest.run(driver, "tap Not now", "developer-setting weblab DM_ANDROID_CAR_MODE_SHOW_NPS_787593 T1",
                "tap #overflow_button_open", "tap #settings", "tap Show car mode button", "tap Always",
                "tap #save", "back", "tap #home_ic_car_mode_fab");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("CarModeDisclaimerFragment"), 10));
        driver.run("tap OK");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("CarModeWelcomeFragment"), 10));
        driver.run("tap Remind me later");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#title \"Indie Coast Radio\"")
                && driver.screen().contains("#title \"Coastal Indie Mornings\""), 20));

        driver.run("tap Indie Coast Radio");
        assertTrue(driver.run("session"), driver.waitUntil(() -> driver.run("session").matches("(?s)session: playing at \\d+ s \\| Low Tide \\| Harbor Lights.*"), 30));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("CarModeNowPlayingFragment") && screen.contains("#MiniPlayerTitle \"Low Tide\""));
    }
}
