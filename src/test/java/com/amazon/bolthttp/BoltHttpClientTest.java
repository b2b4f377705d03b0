/*
 * Checks that BoltHttpClient sends a request with its method, URL, body and interceptor-set header
 * as built, returns the response handler's value, and turns an IOException thrown by the
 * interceptor into a response that carries that exception. Each test builds clients through
 * clientAnswering, whose OkHttp interceptor plays the server in-process and records every request
 * in the sent list, so the assertions read what reached the HTTP layer. JUnit makes a new test
 * instance for each test method, so sent starts empty in each test.
 */
package com.amazon.bolthttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Video service calls: a request goes out as built, signed by its interceptor, and its answer or failure comes back to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoltHttpClientTest {

    /**
     * One entry per request that reached the OkHttp layer, in the form method, URL, sig= header
     * value, body= UTF-8 body; a request stopped before OkHttp adds nothing.
     */
    private final List<String> sent = new ArrayList<>();

    /** Answers every call in-process, as the server would, and notes what was sent. */
    private BoltHttpClient clientAnswering(int code, String body) {
        // The interceptor never calls chain.proceed, so no network is touched; it records the
        // request and builds a response with the given code and body.
        OkHttpClient okHttp = new OkHttpClient.Builder().addInterceptor(chain -> {
            okhttp3.Request request = chain.request();
            Buffer content = new Buffer();
            // Without this check writeTo would be called on a null body; a bodyless request is
            // recorded with an empty body text.
            if (request.body() != null) {
                request.body().writeTo(content);
            }
            // String concatenation prints a missing x-signature header as sig=null.
            sent.add(request.method() + " " + request.url() + " sig=" + request.header("x-signature")
                    + " body=" + content.readUtf8());
            return new okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code)
                    .message("OK").body(ResponseBody.create(body, MediaType.get("text/plain"))).build();
        }).build();
        // Default request and network strategies with Log.ERROR logging; the Robolectric
        // application supplies the Context.
        return new BoltHttpClient(new BoltConfig(RuntimeEnvironment.getApplication(), okHttp, Log.ERROR,
                RequestStrategy.builder().build(), NetworkStrategy.builder().build()));
    }

    /**
     * The handler turns a response into code:body text, so 200 with body manifest becomes
     * 200:manifest, and status and payload are checked as one value.
     */
    private static Request.Builder<String> request(String url) {
        return Request.<String>builder().setUrl(url)
                .setResponseHandler(response -> response.getResponseCode() + ":"
                        + new String(response.getBody(), StandardCharsets.UTF_8));
    }

    @Test
    public void theSignedRequestIsSentAndTheHandlersValueComesBack() {
        Response<String> response = clientAnswering(200, "manifest").executeSync(request("https://pv.example.test/play?asin=B0V")
                .setMethod(Request.HttpMethod.POST)
                .setBody(Request.Body.create(MediaType.get("application/json"), "{\"asin\":\"B0V\"}"))
                .setHttpInterceptor((params, context) -> params.setHeaders(
                        params.getHeaders().newBuilder().set("x-signature", "signed").build()))
                .build());

        assertFalse(response.hasException());
        assertEquals("200:manifest", response.getValue());
        assertEquals(List.of("POST https://pv.example.test/play?asin=B0V sig=signed body={\"asin\":\"B0V\"}"), sent);
    }

    @Test
    public void aPostWithoutBodySendsAnEmptyOneAndAFailingAttemptIsReportedAsTheNetworksError() throws Exception {
        // A POST with no setBody call is still sent; the record shows no signature and an empty
        // body.
        clientAnswering(200, "").executeSync(request("https://pv.example.test/ping").setMethod(Request.HttpMethod.POST).build());
        assertEquals(List.of("POST https://pv.example.test/ping sig=null body="), sent);

        // The interceptor throws before OkHttp is reached, so sent keeps only the one entry from
        // the ping above.
        Response<String> failed = clientAnswering(200, "never").executeSync(request("https://pv.example.test/play")
                .setHttpInterceptor((params, context) -> {
                    throw new IOException("signing key unavailable");
                }).build());

        assertTrue(failed.hasException());
        assertNull(failed.getValue());
        // The thrown IOException is reached through getComponentCause on the response's exception.
        assertEquals("signing key unavailable", failed.getException().getComponentCause().getMessage());
        assertEquals(1, sent.size());
    }
}
