/*
 * Lists the in-app messaging triggers, each with a URI-style name and a critical flag. Gson maps
 * each JSON string given in @SerializedName to its constant, and fromName maps a name string, with
 * any query part removed, to a constant by substring match against the names in declaration order.
 */
package com.amazon.music.inappmessaging.external.model;

import com.google.gson.annotations.SerializedName;

public enum Trigger {
    @SerializedName("trigger:/appStart")
    APP_START("trigger:/appStart", false),
    @SerializedName("trigger:/appStartSequential")
    APP_START_SEQUENTIAL("trigger:/appStartSequential", false),
    @SerializedName("trigger:/ineligibleContentRequest")
    INELIGIBLE_CONTENT_REQUEST("trigger:/ineligibleContentRequest", true),
    @SerializedName("trigger:/featureUnavailable")
    FEATURE_UNAVAILABLE("trigger:/featureUnavailable", true),
    @SerializedName("trigger:/skipLimitReached")
    SKIP_LIMIT_REACHED("trigger:/skipLimitReached", true),
    @SerializedName("trigger:/persistentUpsell")
    PERSISTENT_UPSELL("trigger:/persistentUpsell", true),
    @SerializedName("trigger:/firstStream")
    FIRST_STREAM("trigger:/firstStream", true),
    @SerializedName("trigger:/streamUpsell")
    STREAM_UPSELL("trigger:/streamUpsell", true),
    @SerializedName("trigger:/adsUpsell")
    ADS_UPSELL("trigger:/adsUpsell", true),
    @SerializedName("trigger:/settingsUpsell")
    SETTINGS_UPSELL("trigger:/settingsUpsell", true),
    @SerializedName("trigger:/onDemandListeningUpsell")
    ON_DEMAND_LISTENING_UPSELL("trigger:/onDemandListeningUpsell", true),
    @SerializedName("trigger:/libraryTabOpen")
    LIBRARY_TAB_OPEN("trigger:/libraryTabOpen", false),
    @SerializedName("trigger:/trackShufflePlaybackUpsell")
    TRACK_SHUFFLE_PLAYBACK_UPSELL("trigger:/trackShufflePlaybackUpsell", true),
    @SerializedName("trigger:/browseHomeWidgetUpsell")
    BROWSE_HOME_WIDGET_UPSELL("trigger:/browseHomeWidgetUpsell", true),
    @SerializedName("trigger:/concurrencyUpsell")
    CONCURRENCY_UPSELL("trigger:/concurrencyUpsell", true),
    @SerializedName("trigger:/playlistDetailPageLoad")
    PLAYLIST_DETAIL_PAGE_LOAD("trigger:/playlistDetailPageLoad", false),
    ;

    private static final String APP_START_NAME = "appStart";
    private static final String APP_START_SEQUENTIAL_NAME = "appStartSequential";
    private static final String FEATURE_UNAVAILABLE_NAME = "featureUnavailable";
    private static final String INELIGIBLE_CONTENT_REQUEST_NAME = "ineligibleContentRequest";
    private static final String PERSISTENT_UPSELL_NAME = "persistentUpsell";
    private static final String SKIP_LIMIT_REACHED_NAME = "skipLimitReached";
    private static final String FIRST_STREAM_NAME = "firstStream";
    private static final String STREAM_UPSELL_NAME = "streamUpsell";
    private static final String ADS_UPSELL_NAME = "adsUpsell";
    private static final String SETTINGS_UPSELL_NAME = "settingsUpsell";
    private static final String ON_DEMAND_LISTENING_UPSELL_NAME = "onDemandListeningUpsell";
    private static final String LIBRARY_TAB_OPEN_NAME = "libraryTabOpen";
    private static final String TRACK_SHUFFLE_PLAYBACK_UPSELL_NAME = "trackShufflePlaybackUpsell";
    private static final String BROWSE_HOME_WIDGET_UPSELL_NAME = "browseHomeWidgetUpsell";
    private static final String CONCURRENCY_UPSELL_NAME = "concurrencyUpsell";
    private static final String PREFIX = "trigger:/";
    private static final String PLAYLIST_DETAIL_PAGE_LOAD_NAME = "playlistDetailPageLoad";


    private final String name;
    /**
     * False only for APP_START, APP_START_SEQUENTIAL, LIBRARY_TAB_OPEN and
     * PLAYLIST_DETAIL_PAGE_LOAD; true for the other twelve constants.
     */
    private final boolean isCritical;

    Trigger(final String name, final boolean isCritical) {
        this.name = name;
        this.isCritical = isCritical;
    }

    public String getName() {
        return name;
    }

    public boolean isCritical() {
        return isCritical;
    }

    /**
     * Example: "trigger:/skipLimitReached?count=3" loses its query and matches SKIP_LIMIT_REACHED.
     * Because the test is containment, a shorter input also matches: "trigger:/appStart" and
     * "appStart" give APP_START, not APP_START_SEQUENTIAL, and an empty string or "?x" gives
     * APP_START, the first constant. A null name throws NullPointerException; text found in no
     * name throws IllegalArgumentException.
     */
    public static Trigger fromName(final String triggerName) {
        String uriWithoutParams = getUriWithoutParams(triggerName);
        for (Trigger trigger : Trigger.values()) {
            // Returns the first trigger, in declaration order, whose name contains the given URI
            if (trigger.getName().contains(uriWithoutParams)) {
                return trigger;
            }
        }
        throw new IllegalArgumentException(triggerName + " is not a valid Trigger.");
    }

    /**
     * Keeps the text before the first '?'; split takes a regex, hence the escaped question mark.
     * With no '?', the whole string is returned.
     */
    private static String getUriWithoutParams(String uri) {
        return uri.split("\\?")[0];
    }
}
