/*
 * Opens a profile's link on top of the signed-in home and waits up to 15 seconds for the profile's
 * name to appear in the screen dump, which shows the link leads to that profile.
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

/** Job: a profile's link (its handle) opens the profile page, which shows the profile's name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class ProfilePageTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aProfileLinkShowsTheProfile() throws Exception {
        Driver driver = AppSession.home();
        driver.run("open https://music.amazon.com/profiles/robinplays");
        // The name may appear anywhere in the dump; no particular view is required.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("Robin Listener"), 15));
    }
}
