/*
 * Routes a dynamic message to the handler registered for its template ID and reports the outcome
 * as an Observable of Boolean. A fixed table, built once when the class loads, maps eight template
 * IDs to handler singletons. The ribbon ID goes to the ribbon handler, the full-screen deeplink ID
 * to the deeplink handler, and the other six to the shared blocking handler. A template ID missing
 * from the table yields an error metrics event, an error log entry and false.
 */
package com.amazon.music.inappmessaging.internal.handler;

import android.content.Context;
import android.util.Log;

import com.amazon.music.inappmessaging.external.events.DynamicMessageEventSender;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingErrorCode;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingInteractionType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class DynamicMessageTemplateHandler {
    private static final String TAG = DynamicMessageTemplateHandler.class.getSimpleName();

    private static final String DM_DYNMSG_RIBBON_TEMPLATE = "digital-music-dynmsg-ribbon";
    private static final String DM_DYNMSG_FULL_SCREEN_BAUHAUS_TEMPLATE = "dm-dynmsg-full-screen-bauhaus-modal";
    private static final String DM_DYNMSG_FULL_SCREEN_DEEPLINK = "dm-dynmsg-full-screen-deeplink";
    // Corresponds to blocking interstitial
    private static final String DM_DYNMSG_LEGACY_TEMPLATE = "dm-dynmsg-legacy-modal";
    // Behavioral Ads
    private static final String DM_DYNMSG_BEHAVIORAL_ADS_TEMPLATE = "digital-music-iam-behavioral-ads-notification";
    private static final String DM_DYNMSG_EVERGREEN_TEMPLATE = "digital-music-iam-evergreen";
    private static final String DM_DYNMSG_ENGAGEMENT_1CTA_NO_ACTION_TEMPLATE = "digital-music-iam-engagement-template-1-cta-no-action";
    // 3rd Party Template
    private static final String DM_THIRD_PARTY_HOSTED_TEMPLATE = "third-party-hosted-iam-template";

    /**
     * Read-only after the static block, where any put would throw UnsupportedOperationException.
     * Supporting a new template means adding a constant and a put inside that block.
     */
    private static final Map<String, TemplateHandler> templateHandlerMap;

    static {
        Map<String, TemplateHandler> tempMap = new HashMap<>();
        tempMap.put(DM_DYNMSG_RIBBON_TEMPLATE, DigitalMusicDynMsgRibbonTemplateHandler.get());
        tempMap.put(DM_DYNMSG_FULL_SCREEN_BAUHAUS_TEMPLATE, DynMsgBlockingTemplateHandler.get());
        tempMap.put(DM_DYNMSG_FULL_SCREEN_DEEPLINK, DynMsgDeeplinkTemplateHandler.get());
        tempMap.put(DM_DYNMSG_LEGACY_TEMPLATE, DynMsgBlockingTemplateHandler.get());
        // Behavioral Ads
        tempMap.put(DM_DYNMSG_BEHAVIORAL_ADS_TEMPLATE, DynMsgBlockingTemplateHandler.get());
        tempMap.put(DM_DYNMSG_EVERGREEN_TEMPLATE, DynMsgBlockingTemplateHandler.get());
        tempMap.put(DM_DYNMSG_ENGAGEMENT_1CTA_NO_ACTION_TEMPLATE, DynMsgBlockingTemplateHandler.get());
        // 3rd Party Template
        tempMap.put(DM_THIRD_PARTY_HOSTED_TEMPLATE, DynMsgBlockingTemplateHandler.get());
        templateHandlerMap = Collections.unmodifiableMap(tempMap);
    }

    public Observable<Boolean> displayMessageForTemplate(final Context context, final DynamicMessage dynamicMessage, final DynamicMessageEvent dynamicMessageEvent, final DynamicMessageMetricsAttributes metricsAttributes) {
        // A null or unrecognised templateId fails this check, because no null key is ever put, and
        // falls through to the error path. For example, an ID of "unknown-template" emits false.
        if (templateHandlerMap.containsKey(dynamicMessage.templateId)) {
            return templateHandlerMap.get(dynamicMessage.templateId)
                    .displayMessage(context, dynamicMessage, metricsAttributes);
        }

        // The same text feeds the error metric and the log. dynamicMessageEvent is used only on
        // this path, to tag the metric with the triggering event.
        String errorMsg = "Unable to find template handler for given template ID: " + dynamicMessage.templateId;

        // Send an error event when no handler exists for the template
        DynamicMessageEventSender
                .withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_ERROR)
                .withErrorCode(DynamicMessagingErrorCode.VIEW_MODEL_MAPPING_ERROR)
                .withErrorMessage(errorMsg)
                .withEvent(dynamicMessageEvent.getEvent())
                .send();

        Log.e(TAG, errorMsg);
        // The failure is delivered as a false value rather than an Observable error, so
        // subscribers see it in onNext.
        return Observable.just(false);
    }
}
