/*
 * Lists message names as constants, each holding its wire string. fromString looks a string up in
 * a map built once from all constants, so the lookup is case-sensitive and any unknown or null
 * name falls back to Unknown.
 */
package com.amazon.mp3.store.html5.bridge;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum MessageType {
    // Fallback for unrecognized names.
    Unknown(""),
    GetProfile("getProfile"),
    GetConnectivityType("getConnectivityType"),
    SyncCloudLibrary("syncCloudLibrary"),
    SignIn("signIn"),
    PermissionRequest("permissionRequest"),
    ClearView("clearView"),
    Invalidate("invalidate"),
    EnableLogging("enableLogging"),
    ShowLibrary("showLibrary"),
    Initialized("initialized"),
    TopLevelControllerStarted("topLevelControllerStarted"),
    Metric("metric"),
    Cached("cached"),
    CacheRefreshed("cacheRefreshed"),
    ShowDetailPage("showDetailPage"),
    PurchaseCompleted("purchaseCompleted"),
    StoreOffline("storeOffline"),
    SearchStateChanged("searchStateChanged"),
    SetSoftKeyboardVisibility("setSoftKeyboardVisibility"),
    LogRequestFailure("logRequestFailure"),
    PlayVideo("playVideo"),
    BridgeOpened("bridgeOpened"),
    ShowGiftCodeEntry("showGiftCodeEntry"),
    AudioFocusReleased("audioFocusReleased"),
    ShortLivedTokenExpired("shortLivedTokenExpired"),
    UpdateViewTitles("updateViewTitles"),
    ShowPrimeBrowse("showPrimeBrowse"),
    GetBrowseList("getBrowseList"),
    GetLocalizedStrings("getLocalizedStrings"),
    RequestAudioFocus("requestAudioFocus"),
    RefineMenuVisibility("refineMenuVisibility"),
    RefreshRobinStatus("refreshRobinStatus"),
    ShowInLibrary("showInLibrary"),
    Navigate("navigate"),
    StartSearch("startSearch"),
    HostVisibilityChanged("hostVisibilityChanged"),
    SetCredentials("setCredentials"),
    EndSearch("endSearch"),
    SetReferringApplication("setReferringApplication"),
    DrillOut("drillOut"),
    ToastNotification("toastNotification")
    ;

    private final String mName;

    MessageType(final String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Exact, case-sensitive comparison; null returns false.
     */
    public boolean is(final String name) {
        return mName.equals(name);
    }

    /**
     * For example, "navigate" gives Navigate, while "Navigate" or null gives Unknown.
     */
    public static MessageType fromString(final String name) {
        if (name == null) {
            return Unknown;
        } else {
            final MessageType type = STRINGS_TO_ENUM.get(name);
            return (type != null) ? type : Unknown;
        }
    }

    @Override
    public String toString() {
        return mName;
    }

    /**
     * Filled by the static block below, which runs after all constants exist, so values() is
     * complete.
     */
    private static final Map<String, MessageType> STRINGS_TO_ENUM;

    static {
        final MessageType[] values = MessageType.values();
        // A capacity of values.length / 0.75, rounded, avoids rehashing at the default 0.75 load
        // factor. The 42 constants give 56.5, which the cast makes 56; HashMap rounds that up to
        // 64, with a resize threshold of 48.
        final Map<String, MessageType> stringsToEnum = new HashMap<String, MessageType>((int) (values.length / 0.75 + 0.5));
        for (final MessageType type : values) {
            // Names must stay distinct, because a repeated name would let the later constant
            // overwrite the earlier one.
            stringsToEnum.put(type.getName(), type);
        }
        // Read-only, so the shared map cannot change after class initialization.
        STRINGS_TO_ENUM = Collections.unmodifiableMap(stringsToEnum);
    }
}
