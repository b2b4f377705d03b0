package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import driver.Driver;

import localservices.LocalServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: the cast button lists the play queue service's devices, the user connects to one, and a library track the
 * user then plays is cast to it (the app makes the device's queue, starting at that track).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class CastTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theDevicesAreListedAndATrackIsCastToOne() throws Exception {
        // The app offers casting to no customer on the free tier alone: this one is without it.
        ((ObjectNode) LocalServices.start().data.customer().get("benefits")).put("NIGHTWING", "false");
        Driver driver = AppSession.homeMessageDismissed();
        driver.run("tap #overflow_button_open");
        driver.run("tap #connect_device");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("[Kitchen Speaker, not connected]")
                && driver.screen().contains("[Living Room TV, not connected]"), 10));

        String connected = driver.run("tap Kitchen Speaker");
        assertTrue(connected, connected.contains("toast: Connected to Kitchen Speaker")
                || driver.waitUntil(() -> driver.screen().contains("toast: Connected to Kitchen Speaker"), 10));

        driver.run("tap #tab_bar_tab_three");
        driver.run("tap Songs");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#TrackTitle \"Low Tide\""), 20));
        driver.run("tap Low Tide");
        JsonNode queues = LocalServices.start().data.list("castQueues");
        assertTrue(driver.waitUntil(() -> queues.size() > 0, 20));
        JsonNode queue = queues.get(0);
        assertEquals("Kitchen Speaker", LocalServices.start().data.find("castDevices", "targetId", queue.path("targetId").asText()).path("name").asText());
        JsonNode started = queue.path("identifiers").get(queue.path("startAt").path("trackIdentifier").asInt());
        assertEquals("B0TR000001", started.path("identifier").asText().replaceFirst("^lib-", "").toUpperCase());
    }
}
