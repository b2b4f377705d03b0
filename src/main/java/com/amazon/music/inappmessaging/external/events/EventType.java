/*
 * Fixed set of IAM metric event kinds, each carrying a dotted name string. IAMEventSender branches
 * on the constant to choose the event shape, and it writes getEventName() into the first flex
 * string of the flex and latency events it builds.
 */
package com.amazon.music.inappmessaging.external.events;

/**
 * Enum of event types so logging callsites stay consistent
 */
public enum EventType {

    /**
     * The dotted string is what reaches the metrics, not the constant name, so changing a string
     * changes the emitted data.
     */
    CAMPAIGN_RECEIVED("campaign.received"),
    CAMPAIGN_DISPLAYED("campaign.displayed"),
    CAMPAIGN_DISMISSED("campaign.dismissed"),
    CAMPAIGN_CLICK("campaign.click"),
    CAMPAIGN_EXPIRED("campaign.expired"),
    CAMPAIGN_INELIGIBLE("campaign.ineligible"),

    ERROR_EXCEPTION("error.exception"),
    ERROR_TIMEOUT("error.timeout"),
    ERROR_MISSING_CREDENTIALS("error.missing_credentials"),
    ERROR_OTHER("error.other"),

    /**
     * IAMEventSender routes these three values to the latency flex event rather than the general
     * one.
     */
    LATENCY_API("latency.api"),
    LATENCY_RENDER("latency.render"),
    LATENCY_TOTAL("latency.total"),

    CLIENT_INITIALIZE("client.initialize"),
    CLIENT_REQUEST("client.request"),
    CLIENT_SUPPRESSED("client.suppressed"),

    BEHAVIORAL_ADS_CLICK("behavioral.ads.campaign.click"),
    BEHAVIORAL_ADS_DISPLAYED("behavioral.ads.displayed");

    private final String eventName;

    EventType(final String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
