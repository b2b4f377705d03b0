package com.amazon.music.inappmessaging.external.model;

import java.util.List;

/**
 * Defines the capabilities of the client:
 *      - whether the client supports Empty control
 *      - Intent IDs that the client supports
 */
public class DynamicMessageClientCapabilities {

    /**
     * There are no getters. The fields are read only through serialization, where their names
     * become the JSON keys.
     */
    private final boolean supportsEmptyControl;
    private final List<String> supportedIntentIDList;

    public DynamicMessageClientCapabilities(final boolean supportsEmptyControl, final List<String> supportedIntentIDList) {
        this.supportsEmptyControl = supportsEmptyControl;
        this.supportedIntentIDList = supportedIntentIDList;
    }
}
