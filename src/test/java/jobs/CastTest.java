package jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amazon.hermes.Hermes;
import com.amazon.hermes.RequestFacade;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.casting.Casting;
import com.amazon.music.casting.Configuration;
import com.amazon.music.casting.providers.CreateQueueProvider;
import com.amazon.music.casting.session.CastingQueueResult;
import com.amazon.music.casting.session.CastingSessionConfig;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.musicplayqueueservice.client.common.CastingDevice;
import com.amazon.musicplayqueueservice.client.common.CreateQueueRequest;
import com.amazon.musicplayqueueservice.client.common.casting.Track;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import localservices.LocalServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Casting: the cast devices come from the play queue service, and a track is cast to one of them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CastTest {

    @After
    public void end() {
        LocalServices.stop();
    }

    @Test
    public void theDevicesAreListedAndATrackIsCastToOne() throws Exception {
        LocalServices.start();
        Hermes.ignite(RuntimeEnvironment.getApplication(), new ObjectMapper());
        Configuration configuration = new Configuration.Builder()
                .withMarketplace(Marketplace.USA)
                .withCastingSessionConfig(new CastingSessionConfig.Builder(30, 30, 1, 10, 3, null).build())
                .withRequestInterceptor(new RequestInterceptor() {
                    @Override public void intercept(RequestFacade request) { }
                    @Override public void intercept(RequestFacade request, ObjectMapper mapper) { }
                })
                .build();
        Casting casting = Casting.builder(RuntimeEnvironment.getApplication(), configuration).build();

        List<CastingDevice> devices = call(casting::getAmazonDeviceList);
        assertEquals(2, devices.size());
        assertEquals("Kitchen Speaker", devices.get(0).getName());

        CreateQueueRequest request = new CreateQueueRequest();
        request.setTargetId(devices.get(0).getTargetId());
        Track track = new Track();
        track.setIdentifier("B0TR000001");
        track.setIdentifierType("ASIN");
        request.setIdentifiers(Collections.singletonList(track));
        CreateQueueProvider queue = new CreateQueueProvider(casting.getService());
        assertEquals(CastingQueueResult.SUCCESS, CastingQueueResult.fromString(call(() -> queue.createQueue(request)).getStatus()));
        assertEquals(true, call(casting::getAmazonDeviceList).get(0).isIsPlaying());

        request.setTargetId("gone-device-id");
        assertEquals(CastingQueueResult.DEVICE_OFFLINE, CastingQueueResult.fromString(call(() -> queue.createQueue(request)).getStatus()));
    }

    /** Volley hands its answers over on the main thread, so the blocking call runs on another one. */
    private static <T> T call(Callable<T> call) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<T> result = executor.submit(call);
            long end = System.currentTimeMillis() + 20000;
            while (!result.isDone() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return result.get();
        } finally {
            executor.shutdownNow();
        }
    }
}
