package com.amazon.hermes;

import java.util.Map;

/**
 * A set of HTTP headers sent with a Coral request.
 */
public interface Header {

    Map<String, String> getHeaders();
}
