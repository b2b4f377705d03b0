package jobs;

import static org.junit.Assert.assertTrue;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: a car's media browser, connected to the app's media browser service from the start, lists the car home's items. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class CarModeTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theCarHomeListsTheCataloguesItems() throws Exception {
        Driver driver = AppSession.start("com.amazon.mp3.activity.MusicHomeActivity", 60);
        assertTrue(driver.run("browse"), driver.run("browse").contains("HOME"));
        driver.run("browse HOME");
        assertTrue(driver.waitUntil(() -> driver.run("browse HOME").contains("Northbound@"), 20));
    }
}
