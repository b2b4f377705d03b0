/*
 * Opens settings through SettingsTest.settings() and taps Legal information, expecting
 * LegalInformationActivity on top with two legal pages listed. It then goes back and taps Help and
 * feedback, expecting a CantileverActivity showing that title.
 */
package jobs;

import static org.junit.Assert.assertTrue;

import com.amazon.mp3.activity.CantileverActivity;
import com.amazon.mp3.activity.settings.LegalInformationActivity;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: Settings' Info rows: Legal information lists the legal pages, and Help and feedback opens the help page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class SettingsInfoTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void legalInformationListsItsPagesAndHelpOpens() throws Exception {
        Driver driver = SettingsTest.settings();
        // Waits until the Help and feedback row is on screen before either Info row is tapped.
        driver.waitUntil(() -> driver.screen().contains("\"Help and feedback\""), 15);
        driver.run("tap Legal information");
        // The top activity's type and both page names must all hold within one wait.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.top() instanceof LegalInformationActivity
                && driver.screen().contains("\"Conditions of use\"") && driver.screen().contains("\"Privacy notice\""), 10));
        // Returns to settings, where the second Info row can be tapped.
        driver.run("back");
        driver.run("tap Help and feedback");
        // The settings row has the same text, so the help page is told apart by the top activity
        // being a CantileverActivity.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.top() instanceof CantileverActivity
                && driver.screen().contains("\"Help and feedback\""), 10));
    }
}
