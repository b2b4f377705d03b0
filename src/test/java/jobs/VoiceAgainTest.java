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
        // The driver reports a crash on the standard output it finds at its start.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        Driver driver = AppSession.home();
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"Not now\""), 30));
        SettingsTest.run(driver, "tap Not now", "tap #tab_bar_tab_four", "wait 3", "tap #alexa_tou_positive_button", "allow",
                "tap #alexa_success_close_button", "wait 2");
        out.reset();
        String second = SettingsTest.run(driver, "tap #tab_bar_tab_four", "wait 2", "say pause", "wait 3", "tap #tab_bar_tab_four",
                "wait 2");
        assertTrue(second, second.contains("#btn_negative"));
        SettingsTest.run(driver, "say play", "wait 3");
        // The Alexa tab's account-job crash (ConcurrentModificationException) is issue 36.4's.
        for (String line : out.toString().split("\n")) {
            assertFalse(line, line.startsWith("app crash") && !line.contains("ConcurrentModificationException"));
        }
    }
}
