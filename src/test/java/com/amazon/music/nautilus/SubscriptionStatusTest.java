/*
 * Checks that SubscriptionManager, pointed at a local HTTP server that answers the subscription
 * calls, takes the customer's plan from the HAWKFIRE-category subscription and tells a registered
 * listener which fields changed. The test sets Hermes up once and starts the server on a free
 * port. It then builds the manager with its initial update turned off, calls update, and polls
 * until the cached plan and the listener's fields appear, stopping the server at the end.
 */
package com.amazon.music.nautilus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import java.util.EnumSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Subscription status: the plan comes from the subscription service, and listeners hear what changed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscriptionStatusTest {

    @Test
    public void thePlanOfTheServiceIsCachedAndItsChangesAreAnnounced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Hermes.get throws IllegalStateException until Hermes has been ignited, so ignite runs
        // only when no earlier test in this JVM has done it.
        try {
            Hermes.get();
        } catch (IllegalStateException notYetIgnited) {
            Hermes.ignite(app, new ObjectMapper());
        }
        // Port 0 lets the system pick a free port; the real one is read back from getAddress when
        // the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is drained before replying; only the X-Amz-Target header decides which
            // answer is sent.
            exchange.getRequestBody().readAllBytes();
            // String.valueOf turns a missing header into the text "null", which doesn't end in
            // retrieveSubscriptions, so that request gets the empty trial answer instead of a
            // NullPointerException.
            String target = String.valueOf(exchange.getRequestHeaders().getFirst("X-Amz-Target"));
            // The first subscription of another category is skipped; the HAWKFIRE one is the customer's.
            String answer = target.endsWith("retrieveSubscriptions")
                    ? "{\"subscriptions\":[{\"planCategory\":\"OTHER\",\"plan\":{\"planId\":\"ANDROID_X\"}},"
                        + "{\"planCategory\":\"HAWKFIRE\",\"plan\":{\"planId\":\"HAWKFIRE_FAMILY_MONTHLY\"},"
                        + "\"autoRenew\":true}]}"
                    : "{\"trial\":[]}";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length sent in the headers is the byte count of the UTF-8 body, not its
            // character count.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            // withInitialUpdateDisabled keeps the manager from fetching on creation, so the plan
            // is still unknown at the first assertion and only the explicit update call fills it.
            SubscriptionManager manager = new SubscriptionManager(new MusicSubscriptionServiceConfiguration.Builder(
                    "DSN1", "DEVICE_TYPE", "US", url, new RequestInterceptor() {
                        @Override public void intercept(RequestFacade request) { }
                        @Override public void intercept(RequestFacade request, ObjectMapper mapper) { }
                    }).withInitialUpdateDisabled().build());
            // The listener may run on another thread than the test, so every access to this set is
            // synchronized on the set itself.
            Set<MusicSubscriptionStateField> heard = EnumSet.noneOf(MusicSubscriptionStateField.class);
            manager.registerListener(changed -> {
                synchronized (heard) {
                    heard.addAll(changed);
                }
            });
            assertFalse(manager.isOnFamilyPlan());

            // update works asynchronously: the loop idles Robolectric's main looper so work posted
            // there runs, and it gives up after 20 seconds, leaving the following assertTrue to
            // fail.
            manager.update();
            long end = System.currentTimeMillis() + 20000;
            while (!manager.isOnFamilyPlan() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(manager.isOnFamilyPlan());
            assertTrue(manager.isOn1PPlan());
            assertFalse(manager.isOnGoogleInAppBillingPlan());
            assertFalse(manager.isOnHomeOnlyTrial());
            assertFalse(manager.hasFreeTrial());
            // The listener can be called after the plan is already readable, so this second wait,
            // sharing the same deadline, comes before the heard fields are checked.
            while (!heard.contains(MusicSubscriptionStateField.IS_AUTO_RENEW) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            synchronized (heard) {
                assertTrue(heard.contains(MusicSubscriptionStateField.SUBSCRIPTION_PLAN));
                assertTrue(heard.contains(MusicSubscriptionStateField.IS_AUTO_RENEW));
            }
        } finally {
            // stop(0) closes the server at once, also when an assertion above has failed.
            server.stop(0);
        }
    }
}
