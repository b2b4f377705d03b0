package jobs;

import static org.junit.Assert.assertTrue;

import driver.Driver;

import com.fasterxml.jackson.databind.JsonNode;

import localservices.LocalServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: a start signs in and reaches the home screen, whose sections show the catalogue of the data file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class StartTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void startShowsHomeWithTheCataloguesTitles() throws Exception {
        // The first start asks for the car-mode Bluetooth and the notification permissions over the home screen.
        Driver driver = AppSession.start("com.amazon.mp3.bluetooth.BluetoothPermissionActivity", 60);
        driver.run("tap #bt_permission_negative_button");
        driver.waitUntil(() -> driver.screen().contains("#permission_negative_button"), 15);
        driver.run("tap #permission_negative_button");
        // The first section is the data file's newest album first.
        JsonNode section = LocalServices.start().data.list("home").get(0);
        JsonNode newest = null;
        for (JsonNode item : LocalServices.start().data.list(section.path("list").asText())) {
            newest = newest == null || item.path("releaseDate").asText().compareTo(newest.path("releaseDate").asText()) > 0 ? item : newest;
        }
        String title = newest.path("title").asText();
        driver.waitUntil(() -> driver.screen().contains(title), 30);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("activity: com.amazon.mp3.activity.MusicHomeActivity"));
        assertTrue(screen, screen.contains("\"" + section.path("title").asText() + "\"") && screen.contains("\"" + title + "\""));
    }
}
