// Stand-in for the AWS Mobile SDK remote configuration Attributes, which the registry doesn't serve.
package com.amazonaws.mobileconnectors.remoteconfiguration;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The device and customer attributes a configuration is chosen by.
 */
public class Attributes {

    private final Map<String, Object> attributes = new HashMap<>();

    public synchronized void addAttribute(final String key, final String value) {
        attributes.put(key, value);
    }

    public synchronized void addAttribute(final String key, final Integer value) {
        attributes.put(key, value);
    }

    public synchronized void addAttribute(final String key, final Long value) {
        attributes.put(key, value);
    }

    public synchronized void addAttribute(final String key, final Boolean value) {
        attributes.put(key, value);
    }

    public synchronized void addAttribute(final String key, final Double value) {
        attributes.put(key, value);
    }

    public synchronized void remove(final String key) {
        attributes.remove(key);
    }

    public synchronized Map<String, Object> getAllAttributes() {
        return Collections.unmodifiableMap(new HashMap<>(attributes));
    }
}
