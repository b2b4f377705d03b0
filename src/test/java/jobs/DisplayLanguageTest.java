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
 * Job: with the display language weblab in treatment T1 (the developer settings' weblab override), settings show the
 * app display language row, and a language saved there (the app restarts) is shown again on reopening settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class DisplayLanguageTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aSavedDisplayLanguageIsShownAgain() throws Exception {
        Driver driver = AppSession.homeMessageDismissed();
        driver.run("developer-setting weblab DM_MOBILE_UX_LANGUAGE_SELECTOR_684676 T1");
        SettingsTest.run(driver, "tap #overflow_button_open", "tap #settings", "tap App display language",
                "tap Spanish (United States)", "tap #saveAndRestart");
        String screen = SettingsTest.run(driver, "wait 3", "tap #overflow_button_open", "tap #settings");
        assertTrue(screen, screen.contains("#title \"App display language\"\n  #summary \"Spanish (United States)\""));
    }
}
