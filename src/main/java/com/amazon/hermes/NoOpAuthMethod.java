package com.amazon.hermes;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds no authorization: the request goes out unsigned.
 */
public class NoOpAuthMethod implements AuthMethod {

    @Override
    public Map<String, String> getHeaders() {
        return new HashMap<String, String>();
    }
}
