package com.amazon.hermes;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The parts of a Coral request that a {@link RequestInterceptor} may read or add to: its URL, its
 * body and its extra headers.
 *
 * @param <B> the body type (the request object, or its gzipped bytes)
 */
public class RequestFacade<B> {

    private final URL url;
    private final B body;
    private final Map<String, String> headers = new HashMap<String, String>();

    public RequestFacade(URL url, B body) {
        this.url = url;
        this.body = body;
    }

    public URL getUrl() {
        return url;
    }

    public B getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeaders(String key, String value) {
        headers.put(key, value);
    }

    public void addHeaders(Map<String, String> newHeaders) {
        if (newHeaders != null) {
            headers.putAll(newHeaders);
        }
    }

    @Override
    public String toString() {
        return "RequestFacade{url=" + url + ", headers=" + headers.keySet() + "}";
    }
}
