package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.music.casting.providers.CreateQueueProvider;
import com.amazon.music.casting.session.CastingQueueResult;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.musicplayqueueservice.client.common.CreateQueueRequest;
import com.amazon.musicplayqueueservice.client.common.casting.Track;

import driver.Driver;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import localservices.LocalServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: the cast button lists the play queue service's devices, the user connects to one, and a track is cast to
 * it (a queue made on the device through the app's connected casting session).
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
        Driver driver = AppSession.home();
        driver.run("tap #overflow_button_open");
        driver.run("tap #connect_device");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("[Casting tile disconnected: Kitchen Speaker]")
                && driver.screen().contains("[Casting tile disconnected: Living Room TV]"), 10));

        String connected = driver.run("tap Kitchen Speaker");
        assertTrue(connected, connected.contains("toast: Casting connected to: Kitchen Speaker"));

        CreateQueueRequest request = new CreateQueueRequest();
        LocalServices services = LocalServices.start();
        request.setTargetId(services.data.find("castDevices", "name", "Kitchen Speaker").path("targetId").asText());
        Track track = new Track();
        track.setIdentifier("B0TR000001");
        track.setIdentifierType("ASIN");
        request.setIdentifiers(Collections.singletonList(track));
        CreateQueueProvider queue = new CreateQueueProvider(CastingSessionManager.getInstance().getCasting().getService());
        // Volley hands its answer over on the main thread, so the call runs on another one while the driver waits.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> status = executor.submit(() -> queue.createQueue(request).getStatus());
        assertTrue(driver.waitUntil(status::isDone, 20));
        executor.shutdown();
        assertEquals(CastingQueueResult.SUCCESS, CastingQueueResult.fromString(status.get()));
        assertEquals("B0TR000001", services.data.list("castQueues").get(0).path("identifiers").get(0).path("identifier").asText());
    }
}
