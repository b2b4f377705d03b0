/*
 * Checks ReportClientActionsCall in both directions: getHeaders and getBody build the outgoing
 * request, and parseNetworkResponse reads an answer. setUp readies the Hermes singleton, registers
 * the request serializer and the response deserializer on the test's own ObjectMapper, builds a
 * request with a single playbackStarted action, and gives the call an AuthMethod that returns a
 * fixed Authorization header. The same mapper is set on the call and used by the test to read the
 * body back, so both sides go through the registered serializers.
 */
package com.amazon.hermes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.amazon.cirrus.libraryservice.external.v3.ReportClientActionsCall;
import com.amazon.cirrus.libraryservice.v3.ClientAction;
import com.amazon.cirrus.libraryservice.v3.ReportClientActionsRequest;
import com.amazon.cirrus.libraryservice.v3.ReportClientActionsRequestSerializer;
import com.amazon.cirrus.libraryservice.v3.ReportClientActionsResponse;
import com.amazon.cirrus.libraryservice.v3.ReportClientActionsResponseDeserializer;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Service calls: a Coral call names its service operation, carries the sign-in headers and the request as JSON, and reads the answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoralCallRequestTest {

    /**
     * Separate from the mapper passed to Hermes.ignite; only this one has the request serializer
     * and the response deserializer registered.
     */
    private final ObjectMapper mapper = new ObjectMapper();
    private ReportClientActionsCall call;

    @Before
    public void setUp() throws Exception {
        // Ignite runs only when get reports it has not happened yet, so it is never called twice.
        try { Hermes.get(); } catch (IllegalStateException notYetIgnited) {
            Hermes.ignite(RuntimeEnvironment.getApplication(), new ObjectMapper());
        }
        ReportClientActionsRequestSerializer.register(mapper);
        ReportClientActionsResponseDeserializer.register(mapper);
        ClientAction played = new ClientAction();
        played.setActionName("playbackStarted");
        played.setAdditionalDetails(Collections.singletonMap("asin", "B00TRACK"));
        ReportClientActionsRequest request = new ReportClientActionsRequest();
        request.setDeviceId("device-1");
        request.setDeviceType("A2TYPE");
        request.setClientActionList(List.of(played));
        // The AuthMethod lambda returns a header map, whose Authorization entry is expected among
        // the call's headers.
        AuthMethod auth = () -> Map.of("Authorization", "Bearer token-1");
        call = new ReportClientActionsCall(auth, new URL("https://library.example.test/"), request, false);
        call.setObjectMapper(mapper);
    }

    @Test
    public void theRequestNamesItsOperationCarriesTheAuthHeadersAndTheActionsAsJson() throws Exception {
        Map<String, String> headers = call.getHeaders();
        // The target header is the service's full name and the operation name, joined by a dot.
        assertEquals("com.amazon.cirrus.libraryservice.v3.CirrusLibraryService.ReportClientActions",
                headers.get("x-amz-target"));
        assertEquals("Bearer token-1", headers.get("Authorization"));
        assertEquals("amz-1.0", headers.get("Content-Encoding"));
        // getHeaders is called twice and the request id must match both times, so every resend
        // carries the same id.
        assertEquals("one request id for every retry", headers.get("x-amzn-RequestId"),
                call.getHeaders().get("x-amzn-RequestId"));

        // The body is parsed back as a tree, so field names and nesting are checked rather than
        // the exact text.
        JsonNode body = mapper.readTree(call.getBody());
        assertEquals("device-1", body.get("deviceId").asText());
        assertEquals("A2TYPE", body.get("deviceType").asText());
        JsonNode action = body.get("clientActionList").get(0);
        assertEquals("playbackStarted", action.get("actionName").asText());
        assertEquals("B00TRACK", action.get("additionalDetails").get("asin").asText());
    }

    @Test
    public void theAnswerIsReadAsTheResponseTypeAndAGarbledAnswerIsAParseError() {
        // A body with only __type still gives a success response with a non-null result.
        Response<ReportClientActionsResponse> ok = call.parseNetworkResponse(answer(200,
                "{\"__type\":\"com.amazon.cirrus.libraryservice.v3#ReportClientActionsResponse\"}"));
        assertTrue(ok.isSuccess());
        assertNotNull(ok.result);
        // parseNetworkResponse records the status in the call's response metadata.
        assertEquals(200, call.getResponseMetadata().getStatusCode());

        // A 200 status does not rescue a body that is not JSON; the failure comes back as a
        // ParseError in the error field, not as a thrown exception.
        Response<ReportClientActionsResponse> garbled = call.parseNetworkResponse(answer(200, "<html>"));
        assertTrue(garbled.error instanceof ParseError);
    }

    private static NetworkResponse answer(int status, String body) {
        return new NetworkResponse(status, body.getBytes(StandardCharsets.UTF_8), Collections.emptyMap(), false);
    }
}
