/*
 * Carries the query options for a dynamic message call and, at construction, precomputes a string
 * map of those options that are set, for use as request filters. Equality and hashing cover the
 * four options only, and a shared Gson instance turns the object to and from JSON.
 */
package com.amazon.music.inappmessaging.external;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Class to hold required query parameters for dynamic message calls.
 */
public final class IAMRequest {
    private static final String CAMPAIGN_ID_KEY = "campaignId";
    private static final String TRIGGER_KEY = "trigger";
    private static final String THROTTLE_KEY = "throttle";
    private static final String CATEGORY_KEY = "category";

    private final boolean throttle;
    private final String trigger;
    private final String campaignId;
    private final String category;

    /**
     * Built once in the constructor; toJson also writes it out, since Gson serializes every
     * non-static, non-transient field.
     */
    private final Map<String, String> filters;
    private static final Gson gson = new Gson();

    public IAMRequest(final boolean throttle, final String trigger, final String campaignId,
                      final String category) {
        this.throttle = throttle;
        this.trigger = trigger;
        this.campaignId = campaignId;
        this.category = category;
        // Must run after the four fields are assigned, because constructFiltersMap reads them.
        this.filters = constructFiltersMap();
    }

    public boolean shouldThrottle() {
        return throttle;
    }

    public String getTrigger() {
        return trigger;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCategory() {
        return category;
    }

    public Map<String, String> filters() {
        return filters;
    }

    public String toJson() {
        return gson.toJson(this);
    }

    public static IAMRequest fromJson(final String json) {
        return gson.fromJson(json, IAMRequest.class);
    }

    /**
     * Throttle is always present as "true" or "false"; the others are added only when non-null, so
     * throttle false with trigger "X" and nothing else gives {throttle=false, trigger=X}.
     */
    private Map<String, String> constructFiltersMap() {
        final Map<String, String> map = new HashMap<>();

        map.put(THROTTLE_KEY, String.valueOf(throttle));

        if (trigger != null) {
            map.put(TRIGGER_KEY, trigger);
        }
        if (campaignId != null) {
            map.put(CAMPAIGN_ID_KEY, campaignId);
        }
        if (category != null) {
            map.put(CATEGORY_KEY, category);
        }
        return map;
    }

    @Override
    public boolean equals(final Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || IAMRequest.class != that.getClass()) {
            return false;
        }

        IAMRequest iamRequest = (IAMRequest) that;
        // Objects.equals boxes the two booleans before comparing; filters is left out because it
        // is derived from the four fields.
        return Objects.equals(throttle, iamRequest.throttle)
                && Objects.equals(trigger, iamRequest.trigger)
                && Objects.equals(campaignId, iamRequest.campaignId)
                && Objects.equals(category, iamRequest.category);
    }

    @Override
    public int hashCode() {
        return Objects.hash(throttle, trigger, campaignId, category);
    }

    @Override
    public String toString() {
        // Null options print as the word null, giving for example
        // throttle=true,trigger=null,campaignId=null,category=null.
        return new StringBuilder()
                .append(THROTTLE_KEY).append("=").append(throttle).append(",")
                .append(TRIGGER_KEY).append("=").append(trigger != null ? trigger : "null").append(",")
                .append(CAMPAIGN_ID_KEY).append("=").append(campaignId != null ? campaignId : "null").append(",")
                .append(CATEGORY_KEY).append("=").append(category != null ? category : "null")
                .toString();
    }
}
