/*
 * Turns a dynamic message, either as JSON in a Bundle or already parsed, into the DialogFragment
 * that renders its template. The Bundle overload parses the message and its metrics attributes
 * with a shared Gson, then hands off to the object overload. That overload chooses the fragment by
 * the message's templateId and builds a typed template from the message first. Callers must expect
 * null: unknown template ids, the splash templates while the splash V2 check is off, and templates
 * that throw IllegalArgumentException during construction all yield null.
 */
package com.amazon.music.inappmessaging.external;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import com.amazon.music.inappmessaging.external.model.BehavioralAdsTemplate;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.external.model.EngagementSplashTemplate;
import com.amazon.music.inappmessaging.external.model.EvergreenSplashTemplate;
import com.amazon.music.inappmessaging.external.model.FullScreenBauhausModalTemplate;
import com.amazon.music.inappmessaging.external.model.LegacyModalTemplate;
import com.amazon.music.inappmessaging.external.model.ThirdPartyHostedSplashTemplate;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;
import com.amazon.music.inappmessaging.ui.BehavioralAdsDialogFragment;
import com.amazon.music.inappmessaging.ui.DynamicMessageLegacyModalFragment;
import com.amazon.music.inappmessaging.ui.EngagementSplashDialogFragment;
import com.amazon.music.inappmessaging.ui.EvergreenSplashDialogFragment;
import com.amazon.music.inappmessaging.ui.FullScreenDynamicMessageModalFragment;
import com.amazon.music.inappmessaging.ui.ThirdPartyHostedDialogFragment;
import com.google.gson.Gson;

/**
 * The factory is responsible for initializing a DialogFragment that displays native content page(s)
 */
public class DynamicMessageFragmentFactory {
    private static final String TAG = DynamicMessageFragmentFactory.class.getSimpleName();
    /**
     * These are the Bundle keys under which the message JSON and the metrics attributes JSON are
     * stored.
     */
    private static final String JSON_KEY = "json";
    private static final String METRIC_ATTRIBUTES_KEY = "metricsAttributesJson";

    /**
     * Template ids are compared exactly and case-sensitively against DynamicMessage.templateId in
     * the switch below.
     */
    private static final String LEGACY_TEMPLATE = "dm-dynmsg-legacy-modal";
    private static final String BEHAVIORAL_ADS_TEMPLATE = "digital-music-iam-behavioral-ads-notification";
    private static final String EVERGREEN_SPLASH_TEMPLATE = "digital-music-iam-evergreen";
    private static final String FULL_SCREEN_BAUHAUS_TEMPLATE = "dm-dynmsg-full-screen-bauhaus-modal";
    private static final String THIRD_PARTY_HOSTED_TEMPLATE = "third-party-hosted-iam-template";
    private static final String ENGAGEMENT_ONE_CTA_NO_ACTION_TEMPLATE = "digital-music-iam-engagement-template-1-cta-no-action";

    /**
     * A single Gson instance is reused for every parse instead of building one per call.
     */
    private static final Gson gson = new Gson();

    /**
     * If a key is missing, getString yields null and Gson returns null for null input, so the
     * message handed on can be null; the other overload dereferences it, so the json key must be
     * present.
     */
    public static DialogFragment createDynamicMessageFragment(final Bundle dynMsgBundle, final Boolean isBlocking) {
        final String dynamicMessageJson = dynMsgBundle.getString(JSON_KEY);
        final String metricAttributesJson = dynMsgBundle.getString(METRIC_ATTRIBUTES_KEY);
        return createDynamicMessageFragment(gson.fromJson(dynamicMessageJson, DynamicMessage.class),
                                            gson.fromJson(metricAttributesJson, DynamicMessageMetricsAttributes.class), isBlocking);
    }

    /**
     * dynamicMessage and its templateId must be non-null, since a string switch on null throws
     * NullPointerException and only IllegalArgumentException is caught.
     */
    public static DialogFragment createDynamicMessageFragment(final DynamicMessage dynamicMessage, final DynamicMessageMetricsAttributes metricsAttributes, final Boolean isBlocking) {
        try {
            switch (dynamicMessage.templateId) {
                case LEGACY_TEMPLATE:
                    return DynamicMessageLegacyModalFragment.newInstance(LegacyModalTemplate.fromDynamicMessage(dynamicMessage), metricsAttributes);
                case BEHAVIORAL_ADS_TEMPLATE:
                    // This template takes no metrics attributes, so metricsAttributes is not
                    // passed on this path.
                    return BehavioralAdsDialogFragment.newInstance(BehavioralAdsTemplate.fromDynamicMessage(dynamicMessage));
                case FULL_SCREEN_BAUHAUS_TEMPLATE:
                    // Only the full-screen template receives isBlocking; every other branch
                    // ignores it.
                    return FullScreenDynamicMessageModalFragment.newInstance(FullScreenBauhausModalTemplate.fromDynamicMessage(dynamicMessage), metricsAttributes, isBlocking);
                case THIRD_PARTY_HOSTED_TEMPLATE:
                    // The three splash-style templates are gated on the same check, and with it
                    // off they return null without logging, unlike the default branch. Example:
                    // templateId "digital-music-iam-evergreen" with the check off gives null.
                    if (WeblabHelper.getInstance().isSplashV2Enabled()) {
                        return ThirdPartyHostedDialogFragment.newInstance(ThirdPartyHostedSplashTemplate.fromDynamicMessage(dynamicMessage), metricsAttributes);
                    } else {
                        return null;
                    }
                case EVERGREEN_SPLASH_TEMPLATE:
                    if (WeblabHelper.getInstance().isSplashV2Enabled()) {
                        return EvergreenSplashDialogFragment.newInstance(EvergreenSplashTemplate.fromDynamicMessage(dynamicMessage), metricsAttributes);
                    } else {
                        return null;
                    }
                case ENGAGEMENT_ONE_CTA_NO_ACTION_TEMPLATE:
                    if (WeblabHelper.getInstance().isSplashV2Enabled()) {
                        return EngagementSplashDialogFragment.newInstance(EngagementSplashTemplate.fromDynamicMessage(dynamicMessage), metricsAttributes);
                    } else {
                        return null;
                    }
                default:
                    // Any id not listed above, such as "foo", is logged at error level and yields
                    // null.
                    Log.e(TAG, "Unexpected template from Dynamic Message with templateId: " + dynamicMessage.templateId);
                    return null;
            }
        } catch (final IllegalArgumentException e) {
            Log.e(TAG,"IllegalArgument occurs when construct template for " + dynamicMessage.templateId + " " + e.toString());
            return null;
        }
    }

}
