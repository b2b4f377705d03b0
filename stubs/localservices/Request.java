/* Local services (stand-in for the app's backend servers, see LocalServices): one HTTP request as the handlers read it. */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class Request {
    static final ObjectMapper JSON = new ObjectMapper();

    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    /** Header names in lower case. */
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final byte[] body;
    private JsonNode json;

    Request(String method, String host, String path, String rawQuery, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.headers.putAll(headers);
        this.body = body;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(decode(name), decode(value));
            }
        }
    }

    static Request read(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), String.join(",", header.getValue()));
        }
        InputStream in = exchange.getRequestBody();
        if (headers.getOrDefault("content-encoding", "").toLowerCase().contains("gzip")) {
            in = new GZIPInputStream(in);
        }
        byte[] body = in.readAllBytes();
        String host = headers.getOrDefault("host", "");
        if (host.indexOf(':') > 0) {
            host = host.substring(0, host.indexOf(':'));
        }
        return new Request(exchange.getRequestMethod(), host, exchange.getRequestURI().getRawPath() == null ? "/"
                : decode(exchange.getRequestURI().getRawPath()), exchange.getRequestURI().getRawQuery(), headers, body);
    }

    /** The Coral target (x-amz-target: package.Service.Operation), or null. */
    public String target() {
        return headers.get("x-amz-target");
    }

    /** The operation of a Coral target: what follows its last dot. */
    public String operation() {
        String target = target();
        return target == null ? null : target.substring(target.lastIndexOf('.') + 1);
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as JSON; an empty body reads as an empty object. */
    public JsonNode json() throws IOException {
        if (json == null) {
            json = body.length == 0 ? JSON.createObjectNode() : JSON.readTree(new ByteArrayInputStream(body));
        }
        return json;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return method + " " + host + path + (target() == null ? "" : " [" + target() + "]");
    }
}
