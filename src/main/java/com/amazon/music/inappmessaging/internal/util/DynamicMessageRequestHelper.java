package com.amazon.music.inappmessaging.internal.util;

import com.amazon.music.inappmessaging.external.model.Channel;
import com.amazon.music.inappmessaging.external.model.ContextualTriggerAllowList;
import com.amazon.music.inappmessaging.external.model.DynamicMessageClientCapabilities;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageRequest;
import com.amazon.music.inappmessaging.external.model.DynamicMessageTemplate;
import com.amazon.music.inappmessaging.external.model.IntentID;
import com.amazon.music.inappmessaging.external.model.SupportedIntentIDAllowList;
import com.amazon.music.inappmessaging.external.model.Trigger;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class DynamicMessageRequestHelper {
    /**
     * The batch request carries one event per Trigger constant and asks for all templates.
     */
    public static DynamicMessageRequest createDynamicMessageRequestForBatchCall(final String mtr) {
        ArrayList<DynamicMessageEvent> events = new ArrayList<>();
        for (Trigger triggerConstant : Trigger.values()) {
            events.add(new DynamicMessageEvent(triggerConstant));
        }

        DynamicMessageRequest request = new DynamicMessageRequest(
                Channel.IAM, events, DynamicMessageTemplate.getAllTemplates(),
                null, mtr,
                ContextualTriggerAllowList.getEligibleContextualTriggerParams(), getClientCapabilities()
        );
        return request;
    }

    public static DynamicMessageRequest createDynamicMessageDeeplinkRequest(final DynamicMessageEvent dynamicMessageEvent,
                                                                            final String mtr,
                                                                            final boolean isFTU) {
        // Single-event request; isFTU restricts the request to the FTU templates.
        DynamicMessageRequest request = new DynamicMessageRequest(
                Channel.IAM,
                Collections.singletonList(dynamicMessageEvent),
                (isFTU) ? DynamicMessageTemplate.getFTUTemplates() : DynamicMessageTemplate.getAllTemplates(),
                null,
                mtr,
                ContextualTriggerAllowList.getEligibleContextualTriggerParams(), getClientCapabilities()
        );
        return request;
    }

    /**
     * Validate dynamic messaging response based on experation time included in the response, and current time
     * Evaluate whether the message is valid or not
     * @param criticalMessageTag              when critical tag is true, there will be no TTL to be compared
     * @param currentEpoch                    current epoch time to be compared with valid-till time, used to validate response
     * @param ttl                             preset <timeToLive> for dynamic messaging response, everything after this will be invalid
     * @param dynamicMessage                  the dynamic message to be evaluted against the current time
     * @return true when the current time is earlier than valid-till time specified in the response message
     */
    public static boolean isDynamicMessageValid(final boolean criticalMessageTag, final long currentEpoch, final long ttl,
                                                 final DynamicMessage dynamicMessage) {
        // Critical messages ignore ttl. Both comparisons are strict, so a message is invalid at
        // the exact expiry instant. currentEpoch, ttl and expirationTime must use the same unit.
        if (criticalMessageTag) {
            return currentEpoch < dynamicMessage.expirationTime;
        } else {
            return (currentEpoch < ttl && currentEpoch < dynamicMessage.expirationTime);
        }
    }

    public static DynamicMessageClientCapabilities getClientCapabilities() {
        boolean canHandleEmptyControl = false;
        // Empty-control support is reported only when the provider exists and the gate is on;
        // otherwise it is false.
        FeatureGateProvider locator = Providers.INSTANCE.get(FeatureGateProvider.class);
        if (locator != null && locator.isFeatureAvailable(ClientCapabilitiesSupportFeature.empty_control_support)) {
            canHandleEmptyControl = true;
        }
        // Every IntentID name is advertised, whatever the feature gates say.
        List<String> supportedIntentIds = Arrays.stream(IntentID.values())
                .map(IntentID::getName)
                .collect(Collectors.toList());
        return new DynamicMessageClientCapabilities(canHandleEmptyControl, supportedIntentIds);
    }

    public static boolean isIntentValid(final DynamicMessage dynamicMessage,
                                        final DynamicMessageEvent dynamicMessageEvent) {
        // No intent on the event, or no intent list on the message, means no intent filtering
        // applies.
        if (dynamicMessageEvent.getIntentId() == null || dynamicMessage.intentIDList == null || dynamicMessage.intentIDList.isEmpty()) {
            return true;
        }
        // Otherwise the intent must be allowed for the event's trigger by the allow list and also
        // be listed by the message.
        String eventName = dynamicMessageEvent.parseTriggerFromEventURI();
        boolean isSupportedIntentId =
                SupportedIntentIDAllowList.getSupportedIntentIDList().containsKey(eventName) &&
                SupportedIntentIDAllowList.getSupportedIntentIDList().get(eventName).contains(
                        dynamicMessageEvent.getIntentId().getName());
        boolean isMessageIntentKnown = dynamicMessage.intentIDList.contains(dynamicMessageEvent.getIntentId().getName());
        return isSupportedIntentId && isMessageIntentKnown;    }
}
