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
        Driver driver = AppSession.start("com.amazon.mp3.activity.MusicHomeActivity", 60);
        JsonNode section = LocalServices.start().data.list("home").get(0);
        String title = LocalServices.start().data.list(section.path("list").asText()).get(0).path("title").asText();
        driver.waitUntil(() -> driver.screen().contains(section.path("title").asText()), 30);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("MusicHomeActivity") && screen.contains(section.path("title").asText()));
        assertTrue(screen, screen.contains(title));
    }
}
