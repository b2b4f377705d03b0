/*
 * Checks that ThrottleSearchSuggestion, built over an HttpSearchSuggestionService, sends only the
 * last of three queries typed in a row, and that its listener gets the suggested terms. A local
 * HttpServer records each request body and its x-amz-target header into lists that the test thread
 * reads afterwards. It answers every request with the same two terms. The test waits on a latch
 * that the listener counts down, idling the main looper between waits. It then checks that exactly
 * one request carried the query "beat", the size, territory and device id, and named the suggest
 * operation.
 */
package com.amazon.music.search.suggestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.amazon.hermes.Hermes;
import com.amazon.hermes.RequestFacade;
import com.amazon.hermes.RequestInterceptor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Search: the terms typed into the search box get suggestions from the text search service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchSuggestionTest {

    @Test
    public void onlyTheLastQueryTypedWithinTheDelayIsSentAndItsTermsAreSuggested() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            Hermes.get();
        } catch (IllegalStateException notYetIgnited) {
            Hermes.ignite(app, new ObjectMapper());
        }
        // CopyOnWriteArrayList because the handler adds from the server's thread while the test
        // thread reads.
        List<String> requests = new CopyOnWriteArrayList<>();
        List<String> targets = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Reads the whole request body, which is decoded as UTF-8 on the next line.
            exchange.getRequestBody().transferTo(body);
            requests.add(body.toString("UTF-8"));
            // x-amz-target names the called operation; the test later requires it to end with
            // TextSearchService.suggest.
            targets.add(exchange.getRequestHeaders().getFirst("x-amz-target"));
            // The reply is fixed and ignores the query: the two terms "beatles" and "beat it", in
            // that order.
            byte[] answer = ("{\"__type\":\"com.amazon.tenzing.textsearch.v1_1#SuggestResponse\",\"suggestions\":["
                    + "{\"term\":\"beatles\"},{\"term\":\"beat it\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            ThrottleSearchSuggestion suggestions = ThrottleSearchSuggestion.builder(
                    new HttpSearchSuggestionService(new SearchSuggestionServiceConfiguration() {
                        @Override public URL getURL() { return url; }
                        @Override public String getDeviceId() { return "device-1"; }
                        @Override public String getDeviceType() { return "A1"; }
                        @Override public String getMusicTerritory() { return "DE"; }
                        @Override public RequestInterceptor getRequestInterceptor() {
                            return new RequestInterceptor() {
                                @Override public void intercept(RequestFacade request) { }
                                @Override public void intercept(RequestFacade request, ObjectMapper mapper) { }
                            };
                        }
                    }), 5).build();
            // Released on the first result delivered to the listener.
            CountDownLatch ready = new CountDownLatch(1);
            List<String> terms = new CopyOnWriteArrayList<>();
            suggestions.setListener(result -> {
                terms.addAll(result);
                ready.countDown();
            });

            // Three queries in quick succession; the assertions below require that "be" and "bea"
            // are never sent and only "beat" reaches the server.
            suggestions.query("be");
            suggestions.query("bea");
            suggestions.query("beat");
            // Volley hands its answers over on the main thread.
            long end = System.currentTimeMillis() + 20000;
            // Each round waits 20 ms for the latch, then idles the main looper, for up to 20
            // seconds in all. If no result arrives in time, terms stays empty and the next
            // assertion fails.
            while (!ready.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(List.of("beatles", "beat it"), terms);
            // Exactly one recorded request shows that the two earlier queries were dropped.
            assertEquals(1, requests.size());
            String sent = requests.get(0);
            // These are substring checks on the raw JSON, so field order does not matter but
            // spacing does: "query":"beat" must appear with no spaces around the colon.
            assertTrue(sent, sent.contains("\"query\":\"beat\"") && sent.contains("\"size\":5")
                    && sent.contains("\"musicTerritory\":\"DE\"") && sent.contains("\"deviceId\":\"device-1\""));
            assertTrue(targets.get(0), targets.get(0).endsWith("TextSearchService.suggest"));
        } finally {
            // stop(0) closes the server without waiting for open exchanges.
            server.stop(0);
        }
    }
}
