/* Local services (stand-in for the app's backend servers, see LocalServices): one answer. */
package localservices;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Response {
    public final int status;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Response json(Object value) {
        return json(200, value);
    }

    public static Response json(int status, Object value) {
        try {
            return new Response(status, "application/json", Request.JSON.writeValueAsBytes(value));
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Response text(int status, String text) {
        return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** A Coral service error, in the form the Coral clients read: a non-200 status with the error's type and message. */
    public static Response coralError(int status, String type, String message) {
        ObjectNode error = Request.JSON.createObjectNode();
        error.put("__type", type);
        error.put("message", message);
        return json(status, error);
    }

    public Response header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
