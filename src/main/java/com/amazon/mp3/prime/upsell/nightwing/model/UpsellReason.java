/*
 * Lists the reasons an upsell can be shown, each with a string returned by getValue. Every value
 * equals its constant name except ADD_TO_LIBRARY. UpsellInformation gives TRACK_SKIP_LIMIT its own
 * title and body, and every other reason uses the general text.
 */
package com.amazon.mp3.prime.upsell.nightwing.model;

public enum UpsellReason {
    CUSTOMER_HAS_HAWKFIRE_HOME_SUBSCRIPTION("CUSTOMER_HAS_HAWKFIRE_HOME_SUBSCRIPTION"),
    CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION("CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION"),
    DEEPLINK_SIGNUP("DEEPLINK_SIGNUP"),
    BROWSE_ALBUM("BROWSE_ALBUM"),
    PLAY("PLAY"),
    VIDEO_PLAY("VIDEO_PLAY"),
    DOWNLOAD_CONTENT("DOWNLOAD_CONTENT"),
    /**
     * Its value is ADD_TO_LIBRARY_OR_PLAYLIST, so lookups by getValue and by valueOf need
     * different strings.
     */
    ADD_TO_LIBRARY("ADD_TO_LIBRARY_OR_PLAYLIST"),
    TRACK_SKIP_LIMIT("TRACK_SKIP_LIMIT"),
    AD_SKIP("AD_SKIP"),
    SHUFFLE_ALL("SHUFFLE_ALL"),
    TRACK_SEEK("TRACK_SEEK"),
    TRACK_PREVIOUS("TRACK_PREVIOUS"),
    TRACK_REPEAT("TRACK_REPEAT"),
    TRACK_SHUFFLE_PLAY("TRACK_SHUFFLE_PLAY"),
    TRACK_NEXT("TRACK_NEXT"),
    ADD_TO_PLAY_QUEUE("ADD_TO_PLAY_QUEUE"),
    PERSISTENT_UPSELL("PERSISTENT_UPSELL"),
    PERSISTENT_UPGRADE("PERSISTENT_UPGRADE"),
    STREAM_UPSELL("STREAM_UPSELL"),
    CONCURRENCY_UPSELL("CONCURRENCY_UPSELL"),
    OTHER("OTHER");

    private final String value;

    private UpsellReason(final String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
