/*
 * Checks that a Recommendation fetches albums similar to an item and reports a failed fetch. It
 * runs against a local HttpServer whose reply status and body come from the fields status and
 * answer, so one test can serve a success and then a failure from the same endpoint. Each blocking
 * fetch runs on a worker thread through call while the test thread keeps idling the Robolectric
 * main looper, where Volley delivers responses. The first exchange must parse into two albums, no
 * tracks and one content-info entry. The second must end in a RecommendationException.
 */
package com.amazon.music.recommendation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.amazon.hermes.Hermes;
import com.amazon.hermes.RequestFacade;
import com.amazon.hermes.RequestInterceptor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Recommendations: the albums like an item come from the recommendation service; its failures reach the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimilarRecommendationsTest {
    /**
     * HTTP status the server handler replies with; the handler reads it on every request, so it
     * must be set before each call.
     */
    private int status;
    /**
     * JSON body the handler sends, encoded as UTF-8 at request time, so changing it between calls
     * changes the next reply.
     */
    private String answer;

    /** Volley hands its answers over on the main thread, so the blocking call runs on another one. */
    private static <T> T call(Callable<T> call) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<T> result = executor.submit(call);
            // The loop idles for at most 20 seconds; after that get waits on the future directly
            // and returns its value or rethrows its failure as an ExecutionException.
            long end = System.currentTimeMillis() + 20000;
            while (!result.isDone() && System.currentTimeMillis() < end) {
                // Idling runs the tasks already posted to the main looper, which lets the worker's
                // pending response be delivered; the 10 ms sleep spaces out the polls.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return result.get();
        } finally {
            // shutdownNow interrupts the worker if it is still running, so no thread outlives the
            // call.
            executor.shutdownNow();
        }
    }

    @Test
    public void similarAlbumsAreReadAndAFailureIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Hermes is process-wide and get throws IllegalStateException until ignite has run, so it
        // is ignited only by the first test in the JVM that needs it.
        try {
            Hermes.get();
        } catch (IllegalStateException notYetIgnited) {
            Hermes.ignite(app, new ObjectMapper());
        }
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort() when the recommendation URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read to the end before the reply is written.
            exchange.getRequestBody().readAllBytes();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The content length is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Recommendation recommendation = new Recommendation(new DefaultRecommendationService(new Configuration.Builder()
                    .withRequestInterceptor(new RequestInterceptor() {
                        // Both intercept methods do nothing, so requests go out without extra
                        // headers or signing.
                        @Override public void intercept(RequestFacade request) { }
                        @Override public void intercept(RequestFacade request, ObjectMapper mapper) { }
                    })
                    .withRecommendationURL(new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/"))
                    .build()), "US", Locale.US);
            SimilarityRequest request = new SimilarityRequest(10, "B0ALBUM", RecommendationsContentSelector.PRIME,
                    "DSN1", "DEVICE_TYPE");

            status = 200;
            answer = "{\"recommendations\":[{\"__type\":\"com.amazon.music.storeservice.model#AlbumRecommendations\","
                    + "\"widgetId\":\"w-albums\",\"recommendationType\":\"album\","
                    + "\"contentInfo\":{\"contentSrc\":\"similar\",\"contentInfoInstId\":\"i-1\"},\"albums\":["
                    + "{\"asin\":\"B01\",\"albumName\":\"First\",\"artistName\":\"Band\"},"
                    + "{\"asin\":\"B02\",\"albumName\":\"Second\",\"artistName\":\"Band\"}]}]}";
            // The success body holds one AlbumRecommendations entry with albums B01 and B02, so
            // exactly two albums and one recommendation info with contentSrc "similar" are
            // expected.
            RecommendationResult result = call(() -> recommendation.getSimilarityRecommendationResult(request));
            assertEquals(2, result.getAlbums().size());
            assertEquals("Second", result.getAlbums().get(1).getAlbumName());
            assertTrue(result.getTracks().isEmpty());
            assertEquals(1, result.getRecommendationInfos().size());
            assertEquals("similar", result.getRecommendationInfos().get(0).getContentInfoMap().get("contentSrc"));

            // Only the fields change; the same server, Recommendation and request are reused for
            // the failure case.
            status = 500;
            answer = "{\"__type\":\"com.amazon.coral.service#InternalFailure\",\"message\":\"down\"}";
            try {
                call(() -> recommendation.getSimilarityRecommendationResult(request));
                fail("a failed call gave recommendations");
            } catch (ExecutionException e) {
                assertTrue(e.getCause() instanceof RecommendationException);
            }
        } finally {
            // stop(0) closes the server without waiting for open exchanges.
            server.stop(0);
        }
    }
}
