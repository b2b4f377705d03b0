/*
 * Builds a JSON request body that carries the event name of an action-type DynamicMessageEvent,
 * and rejects null or non-action events at construction.
 */
package com.amazon.music.inappmessaging.external.model;

import com.google.gson.Gson;

public class HandleActionRequest {
    private final String action;
    /**
     * Gson skips static fields by default, so toJson emits only the action field.
     */
    private static final Gson gson = new Gson();

    public HandleActionRequest(final DynamicMessageEvent event) throws IllegalArgumentException {
        validateArguments(event);
        action = event.getEvent();
    }

    public String toJson() {
        return gson.toJson(this);
    }

    private void validateArguments(final DynamicMessageEvent event) throws IllegalArgumentException {
        if (event == null)
            throw new IllegalArgumentException("Action cannot be null");

        if (event.getEventType() != DynamicMessageEvent.DynamicMessageEventType.ACTION) {
            throw new IllegalArgumentException("DynamicMessageEvent has to be action type");
        }
    }
}
