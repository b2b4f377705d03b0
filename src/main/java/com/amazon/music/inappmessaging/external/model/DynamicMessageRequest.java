package com.amazon.music.inappmessaging.external.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This is the payload object which will be converted to a JSON string
 */
public class DynamicMessageRequest {

    /**
     * Gson serializes every non-static field under its Java name, so renaming a field changes the
     * JSON payload. By default Gson omits fields that are null.
     */
    private final Channel channel;
    private final List<String> triggers;
    private final List<DynamicMessageTemplate> templates;
    private final String campaignId;
    private final String mtr;

    // Contextual triggers info
    private final Map<String, List<String>> eligibleContextualParams;

    private final DynamicMessageClientCapabilities clientCapabilities; // Empty control + intent id which the client supports

    /**
     * Static fields are excluded by Gson, so this shared instance never appears in the payload.
     */
    private static final Gson gson = new Gson();

    /**
     * Constructor for Request Payload
     *
     * @param channel user channel
     * @param triggers trigger events
     * @param templates list of template
     * @param campaignId campaignId field
     * @param mtr mtr value
     * @param eligibleContextualParams contains list of contextual fields eligible for each contextual trigger
     * @param clientCapabilities contains supported Empty control and intent ids eligible for each client
     */
    public DynamicMessageRequest(final Channel channel,
                                 final List<DynamicMessageEvent> triggers,
                                 final List<DynamicMessageTemplate> templates,
                                 final String campaignId,
                                 final String mtr,
                                 final Map<String, List<String>> eligibleContextualParams,
                                 final DynamicMessageClientCapabilities clientCapabilities) {
        // Throws IllegalArgumentException before any field is assigned. campaignId,
        // eligibleContextualParams and clientCapabilities may still be null.
        validateArguments(channel, triggers, templates, mtr);

        // Only each event's full string, query included, is kept. That string is what gets
        // serialized as a trigger.
        List<String> triggerNames = new ArrayList<>();
        for (DynamicMessageEvent trigger: triggers) {
            triggerNames.add(trigger.getEvent());
        }

        this.channel = channel;
        this.triggers = triggerNames;
        // The list is stored as passed, so later changes to it by the caller show up in toJson.
        this.templates = templates;
        this.campaignId = campaignId;
        this.mtr = mtr;
        this.eligibleContextualParams = eligibleContextualParams;
        this.clientCapabilities = clientCapabilities;
    }

    public String toJson() {
        return gson.toJson(this);
    }

    private void validateArguments(final Channel channel,
                                   final List<DynamicMessageEvent> triggers,
                                   final List<DynamicMessageTemplate> templates,
                                   final String mtr) {
        if (channel == null) {
            throw new IllegalArgumentException("Channel cannot be null");
        }
        if (triggers == null || triggers.size() == 0) {
            throw new IllegalArgumentException("Trigger list cannot be null or empty");
        }
        if (templates == null || templates.size() == 0) {
            throw new IllegalArgumentException("Template list cannot be null or empty");
        }
        if (mtr == null) {
            throw new IllegalArgumentException("MTR cannot be null");
        }
    }

    /**
     * Returns the event strings built in the constructor, not DynamicMessageEvent objects.
     */
    public List<String> getTriggers() {
        return triggers;
    }
}
