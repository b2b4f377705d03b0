package jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: a home section's "See all" opens its page, which lists all the section's items (the data file's albums). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class HomeSeeMoreTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void aSectionsSeeAllListsAllItsItems() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.READ_MEDIA_AUDIO");
        Driver driver = AppSession.start("com.amazon.mp3.activity.MusicHomeActivity", 60);
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"See all\""), 30));
        // An artist's station names the artist under its title.
        assertTrue(driver.screen(), driver.screen().contains("#subtitle \"Mila Sorrento\"\n  #title \"Mila Sorrento Radio\""));
        driver.run("tap See all");
        // The home shows the newest albums; the section's page lists the oldest too.
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"Porch Light Sessions\""), 15));
        assertTrue(driver.screen(), driver.screen().contains("#Title \"New Releases\""));
    }
}
