/*
 * Describes the device's current push state: app and OS details, the push provider and its token,
 * the OS notification setting, a sequence number, a registration time and the subscribed topics.
 * validate first asks CitadelManager whether this update's timestamp still counts as the latest
 * and drops the update as outdated if it does not. It then requires the shared fields and the
 * state fields. asJson nests the state fields under stateInfo beside the shared ones, and getType
 * reports STATE.
 */
package com.amazon.music.push.citadel.request;

import android.content.Context;

import com.amazon.music.push.citadel.CitadelManager;
import com.amazon.music.push.citadel.exception.CitadelUpdateInvalidException;
import com.amazon.music.push.citadel.exception.CitadelUpdateOutdatedException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

/**
 * Customer State request.
 */
@Getter
@ToString(callSuper = true)
public class UpdateCustomerStateRequest extends CitadelRequest {
    private final String application;
    private final String applicationVersion;
    private final String hardware;
    private final String os;
    private final String osVersion;
    private final String provider;
    private final String providerKey;
    private final String token;
    private final String osNotification;
    private final Integer sequenceNumber;
    private final String registeredAt;
    private final List<String> pushTopics;

    public UpdateCustomerStateRequest(final String accessToken, final String customerId, final String appinstallId,
                                      final String date, final String marketplaceId, final String localeId,
                                      final String deviceId, final String deviceType, final String application,
                                      final String applicationVersion, final String hardware, final String os,
                                      final String osVersion, final String provider, final String providerKey,
                                      final String token, final String osNotification, final Integer sequenceNumber,
                                      final String registeredAt, final List<String> pushTopics) {
        super(accessToken, customerId, appinstallId, date, marketplaceId, localeId, deviceId, deviceType);
        this.application = application;
        this.applicationVersion = applicationVersion;
        this.hardware = hardware;
        this.os = os;
        this.osVersion = osVersion;
        this.provider = provider;
        this.providerKey = providerKey;
        this.token = token;
        this.osNotification = osNotification;
        this.sequenceNumber = sequenceNumber;
        this.registeredAt = registeredAt;
        this.pushTopics = pushTopics;
    }

    @Override
    public void validate(final Context context) {
        // This check runs before the base checks, so date is parsed with Long.parseLong before any
        // blank check and must hold a decimal long. A false answer throws
        // CitadelUpdateOutdatedException instead of the invalid-field exception.
        if (!CitadelManager.challengeLatestStateUpdate(context, Long.parseLong(getDate())))
            throw new CitadelUpdateOutdatedException(String.format("Citadel update with timestamp '%s' dropped due to being outdated", getDate()));
        // The shared fields are checked only after the update has passed the timestamp check.
        super.validate(context);
        // The state fields are checked in declaration order, and the first blank one throws;
        // registeredAt is not among them.
        if (StringUtils.isBlank(application))
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "application"));
        if (StringUtils.isBlank(applicationVersion))
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "applicationVersion"));
        if (StringUtils.isBlank(hardware))
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "hardware"));
        if (StringUtils.isBlank(os))
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "os"));
        if (StringUtils.isBlank(osVersion))
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "osVersion"));
        if (StringUtils.isBlank(provider))
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "provider"));
        if (StringUtils.isBlank(providerKey))
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "providerKey"));
        if (StringUtils.isBlank(token))
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "token"));
        if (StringUtils.isBlank(osNotification))
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "osNotification"));
        // sequenceNumber is a boxed Integer, so only null counts as missing, and zero passes.
        if (sequenceNumber == null)
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "sequenceNumber"));
        // Only null is rejected, so an empty topic list passes.
        if (pushTopics == null)
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "pushTopics"));
    }

    @Override
    public String asJson() {
        final CitadelSerializationExclusionStrategy strategy = new CitadelSerializationExclusionStrategy();
        final Gson gson = new GsonBuilder().addSerializationExclusionStrategy(strategy).create();

        // Starts from the flat object of shared fields that the base class builds.
        final JsonObject requestJson = gson.fromJson(
                super.asJson(),
                JsonObject.class
        );

        // With the base fields excluded, stateInfo gets the twelve fields declared here, minus any
        // that are null. For example,
        // {"accessToken":…,"stateInfo":{"application":…,"sequenceNumber":3,…}}.
        requestJson.add("stateInfo", gson.toJsonTree(this));

        return gson.toJson(requestJson);
    }

    @Override
    public CitadelRequestType getType() {
        // Callers read this to tell a state update from an action update.
        return CitadelRequestType.STATE;
    }
}
