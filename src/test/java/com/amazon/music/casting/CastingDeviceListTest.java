/*
 * Serves canned JSON from a JDK HttpServer on a free loopback port, points the HTTP casting
 * service at it, and reads the device list through AmazonDeviceListProvider. The handler answers
 * every path with the current status and answer fields, so the test sets both before each call.
 * This switches the reply between a two-device list, a 401 and a 500 with a service-style error
 * body. Each blocking call runs through call(), which idles the main looper while the worker runs.
 * reasonOf turns a thrown CastingException back into its reason.
 */
package com.amazon.music.casting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.amazon.hermes.Hermes;
import com.amazon.hermes.RequestFacade;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.casting.providers.AmazonDeviceListProvider;
import com.amazon.music.casting.session.CastingSessionConfig;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.musicplayqueueservice.client.common.CastingDevice;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Casting: the customer's cast devices come from the play queue service; its failures keep their reason. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CastingDeviceListTest {
    /**
     * Written by the test thread and read by the server's handler for every request; together with
     * answer, it decides the next reply.
     */
    private int status;
    private String answer;

    /** Volley hands its answers over on the main thread, so the blocking call runs on another one. */
    private static <T> T call(Callable<T> call) throws Exception {
        // A fresh single-thread executor for each call, shut down in finally whether the call
        // succeeds or fails.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<T> result = executor.submit(call);
            // Idles the main looper in 10 ms steps for up to 20 seconds so Volley can deliver;
            // once that window passes, get() waits for the task without idling.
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

    @Test
    public void theDeviceListIsReadAndFailuresSayWhy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            Hermes.get();
        } catch (IllegalStateException notYetIgnited) {
            Hermes.ignite(app, new ObjectMapper());
        }
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is drained and ignored; the reply depends only on status and
            // answer.
            exchange.getRequestBody().readAllBytes();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The content length is the UTF-8 byte count of the body, not its character count.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            Configuration configuration = new Configuration.Builder()
                    .withMarketplace(Marketplace.USA)
                    .withCastingSessionConfig(new CastingSessionConfig.Builder(30, 30, 1, 10, 3, null).build())
                    .withRequestInterceptor(new RequestInterceptor() {
                        @Override public void intercept(RequestFacade request) { }
                        @Override public void intercept(RequestFacade request, ObjectMapper mapper) { }
                    })
                    .build();
            // The ServiceEnvironment subclass maps USA to the local server, matching
            // withMarketplace(USA), so the service's endpoint for that marketplace is this test
            // server.
            AmazonDeviceListProvider devices = new AmazonDeviceListProvider(new HttpCastingService(configuration,
                    new ServiceEnvironment("local") {
                        @Override protected Map<Marketplace, String> getContent() {
                            return Collections.singletonMap(Marketplace.USA, local);
                        }
                    }, null));

            // Two devices; the returned list keeps the order of the JSON array.
            status = 200;
            answer = "{\"devices\":[{\"name\":\"Kitchen\",\"targetId\":\"t-1\",\"category\":\"ECHO\",\"isPlaying\":false},"
                    + "{\"name\":\"Living room\",\"targetId\":\"t-2\",\"category\":\"FIRE_TV\",\"isPlaying\":true}]}";
            List<CastingDevice> list = call(() -> devices.getDeviceList().getDevices());
            assertEquals(2, list.size());
            assertEquals("Kitchen", list.get(0).getName());
            assertEquals("t-2", list.get(1).getTargetId());

            // A 401 with an empty object body must map to AUTHENTICATION_ERROR.
            status = 401;
            answer = "{}";
            assertEquals(CastingException.Reason.AUTHENTICATION_ERROR, reasonOf(devices));
            status = 500;
            // A 500 whose body carries __type and message must map to SERVER_ERROR.
            answer = "{\"__type\":\"com.amazon.coral.service#InternalFailure\",\"message\":\"down\"}";
            assertEquals(CastingException.Reason.SERVER_ERROR, reasonOf(devices));
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    /**
     * Returns the reason from a thrown CastingException, or null when the call succeeds, so an
     * unexpected success fails as a mismatch. Any other exception reaches the test through call().
     */
    private static CastingException.Reason reasonOf(AmazonDeviceListProvider devices) throws Exception {
        return call(() -> {
            try {
                devices.getDeviceList();
                return null;
            } catch (CastingException e) {
                return e.getReason();
            }
        });
    }
}
