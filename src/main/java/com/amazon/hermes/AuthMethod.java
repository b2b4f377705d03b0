package com.amazon.hermes;

import java.util.Map;

/**
 * Gives the headers that authorize a Coral request.
 */
public interface AuthMethod {

    Map<String, String> getHeaders();
}
