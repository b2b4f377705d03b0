/*
 * Bundles the device, account, session and app values plus a token source needed for IAM calls, as
 * an immutable value with plain getters. findMissingIAMCredentials checks each value for blankness
 * and returns the names of those that are absent, so callers can report exactly what is missing,
 * while toString masks the token.
 */
package com.amazon.music.inappmessaging.external;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Class to hold all credentials required for IAM API call.
 */
public final class IAMCredentials {
    private static final String PARAMS_USER_AGENT = "userAgent";

    private final String deviceId;
    private final String deviceType;
    private final String directedId;
    private final String sessionId;
    private final String musicTerritory;
    private final String appVersion;
    /**
     * Only the provider is held, not a token; the token is fetched from it anew each time
     * findMissingIAMCredentials runs.
     */
    private final TokenProvider tokenProvider;
    private final String userAgent;

    public IAMCredentials(final String deviceId,
                          final String deviceType,
                          final String directedId,
                          final String sessionId,
                          final String musicTerritory,
                          final String appVersion,
                          final TokenProvider tokenProvider,
                          final String userAgent) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.directedId = directedId;
        this.sessionId = sessionId;
        this.musicTerritory = musicTerritory;
        this.appVersion = appVersion;
        this.tokenProvider = tokenProvider;
        this.userAgent = userAgent;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDirectedId() {
        return directedId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMusicTerritory() {
        return musicTerritory;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public TokenProvider getTokenProvider() {
        return tokenProvider;
    }

    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public String toString() {
        // Prints four asterisks when a provider exists, without calling it, and an empty string
        // when the provider is null, so the logged text never holds the token itself.
        String token = tokenProvider != null ? "****" : "";
        return "IAMCredentials{"
                + "deviceId='" + deviceId + '\''
                + ", deviceType='" + deviceType + '\''
                + ", directedId='" + directedId + '\''
                + ", sessionId='" + sessionId + '\''
                + ", musicTerritory='" + musicTerritory + '\''
                + ", appVersion='" + appVersion + '\''
                + ", token='" + token + '\''
                + ", userAgent='" + userAgent + '\''
                + '}';
    }

    /**
     * Returns an empty list when every value is present; otherwise the names appear in the fixed
     * order below, so a blank deviceId and a null userAgent give [deviceId, userAgent].
     */
    public List<String> findMissingIAMCredentials() {
        List<String> failedParams = new ArrayList<>();

        // A null provider counts as a blank token, so authToken is reported rather than a
        // NullPointerException thrown; StringUtils.isBlank treats null, empty and whitespace-only
        // strings alike.
        String token = getTokenProvider() != null ? getTokenProvider().getToken() : "";
        if (StringUtils.isBlank(token)) {
            failedParams.add("authToken");
        }
        if (StringUtils.isBlank(getDeviceId())) {
            failedParams.add("deviceId");
        }
        if (StringUtils.isBlank(getSessionId())) {
            failedParams.add("sessionId");
        }
        if (StringUtils.isBlank(getMusicTerritory())) {
            failedParams.add("musicTerritory");
        }
        if (StringUtils.isBlank(getDeviceType())) {
            failedParams.add("deviceType");
        }
        if (StringUtils.isBlank(getDirectedId())) {
            failedParams.add("directedId");
        }
        if (StringUtils.isBlank(getAppVersion())) {
            failedParams.add("appVersion");
        }
        // The user agent name comes from the shared key constant, while the other names are
        // written inline.
        if (StringUtils.isBlank(getUserAgent())) {
            failedParams.add(PARAMS_USER_AGENT);
        }
        return failedParams;
    }

}
