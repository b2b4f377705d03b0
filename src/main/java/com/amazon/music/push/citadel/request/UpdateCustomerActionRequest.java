/*
 * Describes one push-related customer action: a push clicked or delivered, which carries a
 * campaign and a deeplink, or a subscription opt-in or opt-out, which carries topics. Each
 * constructor fills one of these sets and leaves the other null. validate picks the required
 * fields from the event name, and asJson nests the fields of this class under actionInfo next to
 * the shared fields.
 */
package com.amazon.music.push.citadel.request;

import android.content.Context;

import com.amazon.music.push.citadel.exception.CitadelUpdateInvalidException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.List;

import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

/**
 * Customer Action request (push clicked, push delivered, subscription opt-in/opt-out).
 */
@ToString(callSuper = true)
public class UpdateCustomerActionRequest extends CitadelRequest {
    private final String pushEvent;
    private final String pushCategory;
    private final String campaignId;
    private final String deeplink;
    private final List<String> pushTopics;

    /**
     * Used for click and delivery events. pushTopics stays null, so Gson leaves it out of
     * actionInfo.
     */
    public UpdateCustomerActionRequest(final String accessToken, final String customerId, final String appinstallId,
                                       final String date, final String marketplaceId, final String localeId,
                                       final String deviceId, final String deviceType, final String pushEvent,
                                       final String pushCategory, final String campaignId, final String deeplink) {
        super(accessToken, customerId, appinstallId, date, marketplaceId, localeId, deviceId, deviceType);
        this.pushEvent = pushEvent;
        this.pushCategory = pushCategory;
        this.campaignId = campaignId;
        this.deeplink = deeplink;
        this.pushTopics = null;
    }

    /**
     * Used for subscription events; the campaign, category and deeplink stay null and are omitted
     * from the JSON.
     */
    public UpdateCustomerActionRequest(final String accessToken, final String customerId, final String appinstallId,
                                       final String date, final String marketplaceId, final String localeId,
                                       final String deviceId, final String deviceType, final String pushEvent,
                                       final List<String> pushTopics) {
        super(accessToken, customerId, appinstallId, date, marketplaceId, localeId, deviceId, deviceType);
        this.pushEvent = pushEvent;
        this.pushCategory = null;
        this.campaignId = null;
        this.deeplink = null;
        this.pushTopics = pushTopics;
    }

    @Override
    public void validate(final Context context) {
        super.validate(context);
        // The blankness check also rules out null before the equals calls below.
        if (StringUtils.isBlank(pushEvent))
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "pushEvent"));
        // Event names must match exactly, including case and spacing.
        if (pushEvent.equals("Push Clicked") || pushEvent.equals("Push Delivered")) {
            if (StringUtils.isBlank(campaignId))
                throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "campaignId"));
            if (StringUtils.isBlank(deeplink))
                throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "deeplink"));
        } else if (pushEvent.equals("Subscription OptIn") || pushEvent.equals("Subscription OptOut")) {
            // Only null is rejected, so an empty topic list passes.
            if (pushTopics == null)
                throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot be empty", "pushTopics"));
        } else {
            // Any other event name is rejected outright, including a valid name in different
            // casing.
            throw new CitadelUpdateInvalidException(String.format("Citadel update field '%s' cannot have value '%s'", "pushEvent", pushEvent));
        }
    }

    @Override
    public String asJson() {
        final CitadelSerializationExclusionStrategy strategy = new CitadelSerializationExclusionStrategy();
        final Gson gson = new GsonBuilder().addSerializationExclusionStrategy(strategy).create();

        // super.asJson gives the shared fields as a flat object, which is parsed back so that a
        // child object can be added to it.
        final JsonObject requestJson = gson.fromJson(
                super.asJson(),
                JsonObject.class
        );

        // The exclusion strategy strips the base fields from this tree, so actionInfo holds
        // pushEvent plus the fields the chosen constructor set. For example, a click gives
        // {"accessToken":…,"actionInfo":{"pushEvent":"Push
        // Clicked","pushCategory":…,"campaignId":…,"deeplink":…}}.
        requestJson.add("actionInfo", gson.toJsonTree(this));

        return gson.toJson(requestJson);
    }

    @Override
    public CitadelRequestType getType() {
        return CitadelRequestType.ACTION;
    }
}
