/*
 * Checks how SearchCall.parseNetworkError maps a Volley ServerError: a JSON body whose __type
 * names a known exception class becomes a CoralError wrapping that exception, and any other body
 * becomes an UnhandledError with the raw text. setUp readies the Hermes singleton and builds a
 * fresh call before each test. Parsing also records the HTTP status in the call's response
 * metadata.
 */
package com.amazon.hermes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.amazon.stratus.GeocheckFailedException;
import com.amazon.tenzing.textsearch.v1_1.SearchRequest;
import com.amazon.tenzing.textsearch.v1_1.external.SearchCall;
import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Service calls: an error answer of a Coral service becomes the exception it names, anything else stays unhandled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoralCallErrorTest {

    private SearchCall call;

    @Before
    public void setUp() throws Exception {
        // Hermes.get throws IllegalStateException until ignite has run, so ignite is called only
        // when get reports that it has not happened yet.
        try {
            Hermes.get();
        } catch (IllegalStateException notYetIgnited) {
            Hermes.ignite(RuntimeEnvironment.getApplication(), new ObjectMapper());
        }
        // An empty search request is enough, since only error parsing is exercised.
        call = new SearchCall(new URL("https://search.example.test/"), SearchRequest.builder().build());
        call.setObjectMapper(new ObjectMapper());
    }

    @Test
    public void aNamedServiceExceptionIsRebuiltWithItsMessageAndTheStatusIsKept() {
        // The __type value is package#simpleName of the exception; the message field becomes its
        // message, and the unknown extra field does not stop the rebuild.
        String body = "{\"__type\":\"com.amazon.stratus#GeocheckFailedException\",\"message\":\"not in US\",\"extra\":1}";
        VolleyError error = call.parseNetworkError(serverError(403, body));

        assertTrue(error instanceof CoralError);
        // The wrapper's message is the whole raw body, while the cause carries only the message
        // field.
        assertEquals(body, error.getMessage());
        assertTrue(error.getCause() instanceof GeocheckFailedException);
        assertEquals("not in US", error.getCause().getMessage());
        assertEquals(403, call.getResponseMetadata().getStatusCode());
    }

    @Test
    public void aBodyThatNamesNoKnownExceptionIsAnUnhandledErrorWithTheRawText() {
        // Two ways to miss: text that is not JSON, and JSON naming a type with no known class.
        VolleyError notJson = call.parseNetworkError(serverError(503, "Service Unavailable"));
        VolleyError unknownType = call.parseNetworkError(serverError(500,
                "{\"__type\":\"com.amazon.nowhere#GoneException\",\"message\":\"x\"}"));

        assertTrue(notJson instanceof UnhandledError);
        assertEquals("Service Unavailable", notJson.getMessage());
        assertTrue(unknownType instanceof UnhandledError);
        assertTrue(unknownType.getMessage().contains("GoneException"));
    }

    private static ServerError serverError(int status, String body) {
        // Empty headers and notModified false; only status and body matter to the parsing.
        return new ServerError(new NetworkResponse(status, body.getBytes(StandardCharsets.UTF_8),
                Collections.emptyMap(), false));
    }
}
