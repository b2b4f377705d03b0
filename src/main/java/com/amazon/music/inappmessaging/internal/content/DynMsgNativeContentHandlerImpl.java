/*
 * Builds DynamicMessage objects from string resources bundled with the app, rather than from
 * server content, for a DynamicMessageEvent. getDynamicMessage first gates the FIRST_STREAM event
 * through BehavioralAdsUtil. It then sends TRIGGER events through Trigger.fromName to a modal or
 * behavioral-ads builder, and ACTION events starting with the create-subscription action to a
 * full-screen deeplink builder. Each builder fills a string map of template attributes and passes
 * it to getNativeContent along with a '|'-joined fallback message reference. An unmatched event
 * type, trigger or action is logged and yields null.
 */
package com.amazon.music.inappmessaging.internal.content;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.amazon.music.inappmessaging.R;
import com.amazon.music.inappmessaging.external.Endpoints;
import com.amazon.music.inappmessaging.external.WeblabHelper;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageTemplate;
import com.amazon.music.inappmessaging.external.model.Trigger;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;
import com.amazon.music.inappmessaging.internal.util.DynamicMessageModalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DynMsgNativeContentHandlerImpl implements DynMsgNativeContentHandler {

    private static final String BROWSE_HOME = "https://music.amazon.com/home";
    private static final String DISMISS = "action:/dismiss";
    private static final String CREATE_SUBSCRIPTION = "action:/createSubscription";
    private static final String GENERAL_FALLBACK_REF = "Fallback_";
    private static final String TAG = DynMsgNativeContentHandlerImpl.class.getSimpleName();
    private static final long ONE_YEARS_IN_MILLISECONDS = 1000L * 60 * 60 * 24 * 365;
    /**
     * Evaluated once, when the class is initialized, so every message built in this process shares
     * one expiry: 1000 * 60 * 60 * 24 * 365 = 31,536,000,000 ms after class load, not after the
     * message's own creation.
     */
    private static final long NATIVE_MESSAGE_EXPIRY = System.currentTimeMillis() + ONE_YEARS_IN_MILLISECONDS;

    @Override
    public DynamicMessage getDynamicMessage(final Activity activity, final DynamicMessageEvent dynamicMessageEvent) {

        final Resources resources = activity.getResources();
        final DynamicMessageEvent.DynamicMessageEventType eventType = dynamicMessageEvent.getEventType();
        final Context context = activity.getApplicationContext();

        // The event name must be non-null here. This check runs before the event type is looked
        // at, so a FIRST_STREAM event of any type is gated. The state is saved before any content
        // is built, so the first call passes and later calls return null, even if that first build
        // itself returned null.
        if (dynamicMessageEvent.getEvent().equals(Trigger.FIRST_STREAM.getName())) {
            if (BehavioralAdsUtil.hasShownBehavioralAdsThroughDynMsg(context)) {
                return null; //don't show the behavioral ads notification again
            }
            BehavioralAdsUtil.saveBehavioralAdsNotificationState(context);
        }

        // A null or any other event type falls through to the log and returns null.
        if (eventType == DynamicMessageEvent.DynamicMessageEventType.TRIGGER) {
            return getDynamicMessageForTrigger(resources, dynamicMessageEvent);
        } else if (eventType == DynamicMessageEvent.DynamicMessageEventType.ACTION) {
            return getDynamicMessageForAction(dynamicMessageEvent.getEvent());
        }

        Log.e(TAG, "Native content unavailable for eventType: " + eventType);
        return null;
    }

    private DynamicMessage getDynamicMessageForTrigger(final Resources resources, final DynamicMessageEvent dynamicMessageEvent) {
        String triggerEventName = dynamicMessageEvent.getEvent();
        dynamicMessageEvent.getIntentId();
        try {
            // fromName can throw for a name it does not know. The catch below turns that, and any
            // failure while building the content, into a null result.
            Trigger trigger = Trigger.fromName(triggerEventName);
            switch (trigger) {
                case INELIGIBLE_CONTENT_REQUEST:
                case FEATURE_UNAVAILABLE:
                case SKIP_LIMIT_REACHED:
                case PERSISTENT_UPSELL:
                case STREAM_UPSELL:
                case ADS_UPSELL:
                case SETTINGS_UPSELL:
                case ON_DEMAND_LISTENING_UPSELL:
                case TRACK_SHUFFLE_PLAYBACK_UPSELL:
                case BROWSE_HOME_WIDGET_UPSELL:
                case CONCURRENCY_UPSELL:
                    // The raw trigger event name is passed on so its first URI path segment
                    // becomes the fallback campaign name.
                    return getNativeContentForBauhausModal(resources, generateModalFallbackMessageRef(triggerEventName), trigger);
                case FIRST_STREAM:
                    return getNativeContentForBehavioralAdsDialog(resources, generateBehavioralAdsFallbackMessageRef());
                default:
                    // Any trigger not listed above breaks out of the switch and reaches the return
                    // null below.
                    Log.e(TAG, "Native content unavailable for trigger: " + triggerEventName);
            }
            return null;
        } catch (Exception e) {
            Log.e(TAG, "Error converting to trigger from the given event name: " + triggerEventName);
            return null;
        }
    }

    private DynamicMessage getDynamicMessageForAction(final String actionEventName) {
        // A prefix match, so suffixed actions are accepted too. For example,
        // "action:/createSubscription/x" has path segments [createSubscription, x], so its
        // campaign name is still "Fallback_createSubscription".
        if (actionEventName.startsWith(CREATE_SUBSCRIPTION)) {
            return getNativeContentForCreateSubscription(generateSplashFallbackMessageRef(actionEventName));
        }
        Log.e(TAG, "Native content unavailable for action: " + actionEventName);
        return null;
    }

    private DynamicMessage getNativeContentForCreateSubscription(final String fallbackMessageRef) {
        Map<String, String> templateAttributes = new HashMap<>();
        // The deeplink is read from the Endpoints singleton on each call, so it reflects whatever
        // signup endpoint is configured at that moment.
        templateAttributes.put("deeplink", Endpoints.get().getSignupEndpoint());
        return getNativeContent(DynamicMessageTemplate.DM_DYNMSG_FULL_SCREEN_DEEPLINK, templateAttributes,
                fallbackMessageRef);
    }

    /**
     * Package-private so tests can call it directly. FireOS always gets the external-link content.
     * Elsewhere, external-link content is used only when both isGPBLaunchedInTerritory and
     * isCustomerAmazonWallet hold; every other combination gets the consumption-only attributes.
     */
    @VisibleForTesting
    DynamicMessage getNativeContentForBauhausModal(final Resources resources, final String fallbackMessageRef, final Trigger trigger) {
        Map<String, String> templateAttributes = new HashMap<>();
        if (WeblabHelper.getInstance().isFireOS()) {
            populateNormalCriticalFallbackWithExternalLink(resources, trigger, templateAttributes);
        } else {
            if (WeblabHelper.getInstance().isGPBLaunchedInTerritory()) {
                if (WeblabHelper.getInstance().isCustomerAmazonWallet()) {
                    populateNormalCriticalFallbackWithExternalLink(resources, trigger, templateAttributes);
                } else {
                    populateConsumptionOnlyAttributes(resources, trigger, templateAttributes);
                }
            } else {
                populateConsumptionOnlyAttributes(resources, trigger, templateAttributes);
            }
        }
        return getNativeContent(DynamicMessageTemplate.DM_DYNMSG_FULL_SCREEN_BAUHAUS_TEMPLATE, templateAttributes,
                fallbackMessageRef);
    }

    private void populateConsumptionOnlyAttributes(final Resources resources, final Trigger trigger,
                                                   final Map<String, String> templateAttributes) {
        templateAttributes.put("headline", resources.getString(R.string.dmusic_bauhaus_blocking_dialog_title_consumption_only));
        // Only PERSISTENT_UPSELL varies the byline and the links. For a non-Nightwing user it ends
        // with primaryButtonLink = BROWSE_HOME and secondaryButtonLink = DISMISS. A Nightwing user
        // keeps primary = DISMISS and gets no secondary link.
        if (trigger.equals(Trigger.PERSISTENT_UPSELL)) {
            templateAttributes.put("byline", resources.getString(R.string.dmusic_nightwing_persistent_upsell_dialog_message_consumption_only));
            templateAttributes.put("primaryButtonLink", DISMISS);
            if (!DynamicMessageModalUtil.isNightwingUser()) {
                // This overwrites the DISMISS value put two lines above, which is why the put
                // order matters.
                templateAttributes.put("primaryButtonLink", BROWSE_HOME);
                templateAttributes.put("secondaryButtonLink", DISMISS);
            }
        } else {
            templateAttributes.put("byline", resources.getString(R.string.dmusic_bauhaus_blocking_dialog_message_consumption_only));
            templateAttributes.put("primaryButtonLink", DISMISS);
        }
        templateAttributes.put("primaryButtonText",
                resources.getString(R.string.dmusic_bauhaus_blocking_dialog_primary_button_text_consumption_only));
        templateAttributes.put("comfortText",
                resources.getString(R.string.dmusic_bauhaus_blocking_dialog_comfort_text_consumption_only));
    }

    /**
     * Unlike the consumption-only variant, primaryButtonLink is always the signup endpoint. A
     * secondary DISMISS link is added only for PERSISTENT_UPSELL with a non-Nightwing user.
     */
    private void populateNormalCriticalFallbackWithExternalLink(final Resources resources, final Trigger trigger,
                                                                final Map<String, String> templateAttributes) {
        templateAttributes.put("headline", resources.getString(R.string.dmusic_bauhaus_blocking_dialog_title));
        if (trigger.equals(Trigger.PERSISTENT_UPSELL)) {
            templateAttributes.put("byline", resources.getString(R.string.dmusic_nightwing_persistent_upsell_dialog_message));
            if (!DynamicMessageModalUtil.isNightwingUser()) {
                templateAttributes.put("secondaryButtonLink", DISMISS);
            }
        } else {
            templateAttributes.put("byline", resources.getString(R.string.dmusic_bauhaus_blocking_dialog_message));
        }

        templateAttributes.put("primaryButtonText",
                resources.getString(R.string.dmusic_bauhaus_blocking_dialog_primary_button_text));
        templateAttributes.put("primaryButtonLink", Endpoints.get().getSignupEndpoint());
        templateAttributes.put("comfortText",
                resources.getString(R.string.dmusic_bauhaus_blocking_dialog_comfort_text));
    }

    private DynamicMessage getNativeContentForBehavioralAdsDialog(final Resources resources,
                                                                  final String fallbackMessageRef) {
        Map<String, String> templateAttributes = new HashMap<>();
        // This template takes different keys (body, buttonPrimaryText) from the modal's byline and
        // primaryButtonText.
        templateAttributes.put("headline", resources.getString(R.string.dmusic_behavioral_ads_headline));
        templateAttributes.put("body", resources.getString(R.string.dmusic_behavioral_ads_body));
        templateAttributes.put("buttonPrimaryText", resources.getString(R.string.dmusic_behavioral_ads_buttonPrimaryText));

        return getNativeContent(DynamicMessageTemplate.DM_DYNMSG_BEHAVIORAL_ADS_TEMPLATE, templateAttributes,
                fallbackMessageRef);
    }

    /**
     * The map is assigned as is, so later changes to the caller's map would show in the message.
     */
    private DynamicMessage getNativeContent(final DynamicMessageTemplate template, final Map<String, String> templateAttributes,
                                            final String messageRef) {
        DynamicMessage dynamicMessage = new DynamicMessage();
        dynamicMessage.expirationTime = NATIVE_MESSAGE_EXPIRY;
        dynamicMessage.weblabsToTrigger = new ArrayList<>();  //prevent NPE
        // The template is stored by its name string, which the message carries as templateId.
        dynamicMessage.templateId = template.getName();
        dynamicMessage.messageRef = messageRef;
        dynamicMessage.templateAttributes = templateAttributes;
        return dynamicMessage;
    }

    private String generateModalFallbackMessageRef(final String triggerEventName) {
        // Joins fixed literal fields with '|'. Only the campaign name, taken from the trigger
        // event name by generateFallbackCampaignName, varies between calls.
        return "1" + "|" + "C" + "|" + "19" + "|" + "13" + "|" + "CX6GDPZCAKP34X16RJH0" + "|" + "0" +
                "|" + "-1" + "|" + "-1" + "|" + "null" + "|" + generateFallbackCampaignName(triggerEventName)
                + "|" + "C" + "|" + "upsell";
    }

    private String generateSplashFallbackMessageRef(final String actionEventName) {
        // Same joined layout as the behavioral-ads reference but with a campaign name derived from
        // the action. For example, "action:/createSubscription" yields
        // "Fallback_createSubscription" in that field.
        return "2" + "|" + "P" + "|" + "19" + "|" + "-1" + "|" + "CX6GDPZCAKP34X16RJH0" + "|" + "-1" +
                "|" + "-1" + "|" + "null" + "|" + generateFallbackCampaignName(actionEventName)
                + "|" + "C" + "|" + "upsell";
    }

    private String generateFallbackCampaignName(final String eventName) {
        // Uri.parse of "action:/createSubscription" gives path "/createSubscription" and segments
        // [createSubscription], so the result is "Fallback_createSubscription". A name with no
        // path segment makes get(0) throw IndexOutOfBoundsException.
        return GENERAL_FALLBACK_REF + Uri.parse(eventName).getPathSegments().get(0);
    }

    private String generateBehavioralAdsFallbackMessageRef() {
        // Takes no input, so every call returns the same reference string.
        return "2" + "|" + "P" + "|" + "19" + "|" + "-1" + "|" + "CX6GDPZCAKP34X16RJH0" + "|" + "-1" +
                "|" + "-1" + "|" + "null" + "|" + "NightwingBehavioralAdsNotification"
                + "|" + "T1" + "|" + "serviceNotifications";
    }
}
