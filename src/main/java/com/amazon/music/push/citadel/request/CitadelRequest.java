/*
 * Carries the identity and device fields shared by every update request, rejects the request when
 * any of them is blank, turns the token and device fields into HTTP headers, and writes the shared
 * fields as JSON. Subclasses call validate and asJson through super and add their own checks and a
 * nested object, so the base versions must keep covering only these eight fields.
 */
package com.amazon.music.push.citadel.request;

import android.content.Context;

import com.amazon.music.push.citadel.exception.CitadelUpdateInvalidException;
import com.google.gson.Gson;

import lombok.Getter;
import lombok.ToString;

import okhttp3.Headers;

import org.apache.commons.lang3.StringUtils;

@Getter
@ToString
public class CitadelRequest {
    private final String accessToken;
    private final String customerId;
    private final String appinstallId;
    private final String date;
    private final String marketplaceId;
    private final String localeId;
    private final String deviceId;
    private final String deviceType;

    public CitadelRequest(final String accessToken, final String customerId, final String appinstallId, final String date,
                      final String marketplaceId, final String localeId, final String deviceId, final String deviceType) {
        this.accessToken = accessToken;
        this.customerId = customerId;
        this.appinstallId = appinstallId;
        this.date = date;
        this.marketplaceId = marketplaceId;
        this.localeId = localeId;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    /**
     * Checks run in declaration order and the first blank field throws, so the message names only
     * that field; isBlank treats null, empty and whitespace-only strings alike. The context goes
     * unused here but is passed so that overrides can use it.
     */
    public void validate(final Context context) {
        if (StringUtils.isBlank(accessToken))
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "accessToken"));
        if (StringUtils.isBlank(customerId))
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "customerId"));
        if (StringUtils.isBlank(appinstallId))
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "appinstallId"));
        if (StringUtils.isBlank(date))
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "date"));
        if (StringUtils.isBlank(marketplaceId))
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "marketplaceId"));
        if (StringUtils.isBlank(localeId))
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "localeId"));
        if (StringUtils.isBlank(deviceId))
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "deviceId"));
        if (StringUtils.isBlank(deviceType))
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "deviceType"));
    }

    public String getDate() {
        return date;
    }

    /**
     * Only these three fields become headers, so run validate first to be sure none of them is
     * blank.
     */
    public Headers getHeaders() {
        return new Headers.Builder()
                .add("X-Amz-Access-Token", accessToken)
                .add("X-Amz-Device-Id", deviceId)
                .add("X-Amz-Device-Type", deviceType)
                .build();
    }

    /**
     * toJson(this) writes every field of the runtime class, so a subclass instance would also
     * carry its own fields. Reading that JSON back as CitadelRequest ignores the names it does not
     * declare.
     */
    public String asJson() {
        final Gson gson = new Gson();

        // Round-trip through the base type so only the common fields are kept
        final CitadelRequest request = gson.fromJson(
                gson.toJson(this),
                CitadelRequest.class
        );

        // Gson by default leaves out null fields, so a field with no value produces no key.
        return gson.toJson((Object) request);
    }

    /**
     * Returns null here; each subclass returns its own type.
     */
    public CitadelRequestType getType() {
        return null;
    }
}
