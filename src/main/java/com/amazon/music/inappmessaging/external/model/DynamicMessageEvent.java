/*
 * Wraps one message event as its string form plus a type, a critical flag and an optional
 * IntentID, all fixed at construction. URI constructors derive the type from the scheme and ask
 * Trigger for criticality only when that scheme is trigger. Trigger constructors take the
 * trigger's name and critical flag directly and always mark the type TRIGGER. Later reads re-parse
 * the stored string with Android Uri to pull query parameters or strip them off.
 */
package com.amazon.music.inappmessaging.external.model;

import android.net.Uri;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Dynamic Message Events
 */
public class DynamicMessageEvent {
    /**
     * Each name doubles as the URI scheme string that parseURIEventType compares against; UNKNOWN
     * matches no scheme.
     */
    public enum DynamicMessageEventType {
        TRIGGER("trigger"), ACTION("action"), HTTPS("https"), UNKNOWN("unknown");

        private final String name;

        DynamicMessageEventType(final String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Full event string with its query part, for example a trigger name followed by contextual
     * parameters.
     */
    private final String event;
    private final DynamicMessageEventType eventType;
    private final boolean isCritical;
    private final IntentID intentId;

    public DynamicMessageEvent(final URI eventURI) {
        this.event = eventURI.toString();
        this.eventType = parseURIEventType(eventURI);
        this.isCritical = determineIfCriticalURI(eventURI);
        this.intentId = null;
    }

    public DynamicMessageEvent(final URI eventURI, final IntentID intentID) {
        this.event = eventURI.toString();
        this.eventType = parseURIEventType(eventURI);
        this.isCritical = determineIfCriticalURI(eventURI);
        this.intentId = intentID;
    }

    public DynamicMessageEvent(final Trigger eventTrigger) {
        this.event = eventTrigger.getName();
        this.eventType = DynamicMessageEventType.TRIGGER;
        this.isCritical = eventTrigger.isCritical();
        this.intentId = null;
    }

    public DynamicMessageEvent(final Trigger eventTrigger, final IntentID intentID) {
        this.event = eventTrigger.getName();
        this.eventType = DynamicMessageEventType.TRIGGER;
        this.isCritical = eventTrigger.isCritical();
        this.intentId = intentID;
    }

    public DynamicMessageEventType getEventType() {
        return this.eventType;
    }

    public String getEvent() {
        return this.event;
    }

    public boolean isCritical() {
        return this.isCritical;
    }

    public IntentID getIntentId() {
        return this.intentId;
    }

    /**
     *
     * @return true if the URL contains a campaignId or category, false otherwise
     */
    public boolean isAppStartDeeplinkEvent() {
        // Keys match ContextualTriggerAllowList.CAMPAIGN_NAME and CATEGORY_NAME, which
        // withCampaignName and withCategoryName write; a present key with an empty value still
        // counts.
        Uri uri = Uri.parse(this.event);
        return uri.getQueryParameter("campaignId") != null || uri.getQueryParameter("category") != null;
    }

    public Map<String, String> getContextualValueMap() {
        Map<String, String> map = new HashMap<>();
        Uri uri = Uri.parse(this.event);
        if(uri.getQueryParameterNames() != null) {
            // getQueryParameter returns the first decoded value, so a key appended twice maps to
            // its first value only.
            for (String param : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(param);
                map.put(param, value);
            }
        }
        return map;
    }

    private DynamicMessageEventType parseURIEventType(final URI eventURI) {
        // String.equals makes the match exact and case-sensitive; any other scheme, such as http,
        // becomes UNKNOWN.
        if(eventURI.getScheme().equals(DynamicMessageEventType.ACTION.getName())) {
                return DynamicMessageEventType.ACTION;
        } else if (eventURI.getScheme().equals(DynamicMessageEventType.TRIGGER.getName())) {
                return DynamicMessageEventType.TRIGGER;
        } else if (eventURI.getScheme().equals(DynamicMessageEventType.HTTPS.getName())) {
                return DynamicMessageEventType.HTTPS;
        }
        return DynamicMessageEventType.UNKNOWN;
    }

    private boolean determineIfCriticalURI(final URI eventURI) {
        // Parses the scheme itself rather than reading the eventType field, so it does not depend
        // on constructor order.
        DynamicMessageEventType eventType = parseURIEventType(eventURI);
        if (DynamicMessageEventType.TRIGGER.equals(eventType)) {
            // Trigger.fromName receives the whole URI string, query part included.
            return Trigger.fromName(eventURI.toString()).isCritical();
        }

        return false;
    }

    /**
     * Strips the query string from a trigger event and returns just the name of the trigger
     *
     * @return the trigger name, or null if this is not a trigger event
     */
    public String parseTriggerFromEventURI() {
        if (eventType != DynamicMessageEventType.TRIGGER) {
            return null;
        }

        // Splits on question marks and keeps the first piece: for "trigger:abc?itemName=x" that is
        // "trigger:abc", and with no query the whole string comes back.
        String[] splitEvent = event.split("\\?");
        return splitEvent[0];
    }
}
