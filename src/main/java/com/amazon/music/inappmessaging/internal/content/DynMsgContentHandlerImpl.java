/*
 * Serves a dynamic message for a trigger from the cache, adjusting it per trigger, and falls back
 * to native content only for critical events. A cache lookup error sends a MESSAGE_NOT_IN_CACHE
 * metric and goes to getNativeResponseForTrigger; a cached value goes through
 * getCachedResponseForTrigger, which may send the same metric, record an empty control view, fill
 * placeholders or mark behavioral ads as shown. Non-critical misses yield null rather than native
 * content.
 */
package com.amazon.music.inappmessaging.internal.content;

import android.app.Activity;
import android.util.Log;

import com.amazon.music.inappmessaging.external.events.DynamicMessageEventSender;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.external.model.Trigger;
import com.amazon.music.inappmessaging.internal.cache.DynMsgCacheHandler;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;
import com.amazon.music.inappmessaging.internal.util.DynMsgMessageFormatter;
import com.amazon.music.inappmessaging.internal.util.DynamicMessageViewUtil;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingErrorCode;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingInteractionType;

import rx.Observable;
import rx.functions.Func1;

/**
 * Handles dynamic message cache and native content
 */
public class DynMsgContentHandlerImpl implements DynMsgContentHandler {
    private static final String TAG = DynMsgContentHandlerImpl.class.getSimpleName();

    private final DynMsgCacheHandler dynMsgCacheHandler;
    private final DynMsgNativeContentHandler dynMsgNativeContentHandler;

    public DynMsgContentHandlerImpl(final DynMsgCacheHandler dynMsgCacheHandler,
                                    final DynMsgNativeContentHandler dynMsgNativeContentHandler) {
        this.dynMsgCacheHandler = dynMsgCacheHandler;
        this.dynMsgNativeContentHandler = dynMsgNativeContentHandler;
    }

    /**
     * @see DynMsgContentHandler#getDynamicMessage(Activity, DynamicMessageEvent, DynamicMessageMetricsAttributes)
     */
    @Override
    public Observable<DynamicMessage> getDynamicMessage(final Activity activity, final DynamicMessageEvent dynamicMessageEvent,
                                                        final DynamicMessageMetricsAttributes attributes) {
        return dynMsgCacheHandler.getDynamicMessage(dynamicMessageEvent)
                .flatMap(new Func1<DynamicMessage, Observable<DynamicMessage>>() {
                    @Override
                    public Observable<DynamicMessage> call(final DynamicMessage dynamicMessage) {
                        // Observable.just carries whatever the helper returns, including null for
                        // non-critical misses, which RxJava 1 permits.
                        return Observable.just(getCachedResponseForTrigger(activity, dynamicMessageEvent, dynamicMessage, attributes));
                    }
                })
                .onErrorReturn(throwable -> {
                    // Runs for errors from the cache observable and from the helper above,
                    // reporting the error and then ending the stream with the native result for
                    // this event.
                    final String error = "Unable to get dynamic message from cache:" + throwable.getMessage();
                    DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_ERROR)
                            .withErrorCode(DynamicMessagingErrorCode.MESSAGE_NOT_IN_CACHE)
                            .withErrorMessage(error)
                            .withTrigger(dynamicMessageEvent.getEvent())
                            .send();
                    Log.e(TAG, error);
                    return getNativeResponseForTrigger(activity, dynamicMessageEvent);
                });
    }

    private DynamicMessage getCachedResponseForTrigger(final Activity activity, final DynamicMessageEvent ael,
                                                       final DynamicMessage dynamicMessage, final DynamicMessageMetricsAttributes attributes) {
        // FIRST_STREAM is compared by name against the raw event string, so only an exact match
        // takes the first branch.
        boolean isFirstStreamTrigger = ael.getEvent().equals(Trigger.FIRST_STREAM.getName());

        if (isFirstStreamTrigger) {
            // A FIRST_STREAM miss returns null with no error metric and no native fallback, even
            // for critical events.
            if (dynamicMessage == null) {
                return null;
            } else {
                // Showing the cached FIRST_STREAM message records it in BehavioralAdsUtil under
                // the current profile; this message is returned without placeholder formatting.
                BehavioralAdsUtil.saveBehavioralAdsNotificationState(activity.getApplicationContext());
                return dynamicMessage;
            }
        }
        else {
            if (dynamicMessage == null) {
                final String error = "Unable to get dynamic message from cache for trigger: " + ael.getEvent();
                DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_ERROR)
                        .withErrorCode(DynamicMessagingErrorCode.MESSAGE_NOT_IN_CACHE)
                        .withErrorMessage(error)
                        .withTrigger(ael.getEvent())
                        .send();
                Log.e(TAG, error);
                // A non-critical miss falls through; both later checks need a non-null message, so
                // the method then returns null.
                if (ael.isCritical()) {
                    return getNativeResponseForTrigger(activity, ael);
                }
            }
            // Checking for null before reading the Boolean avoids unboxing a missing value. When
            // set, the cached message is logged as viewed without being shown, and native content,
            // or null for non-critical events, takes its place.
            if (dynamicMessage != null && dynamicMessage.shouldRecordEmptyControl != null && dynamicMessage.shouldRecordEmptyControl) {
                DynamicMessageViewUtil.sendViewEvent(dynamicMessage, attributes);
                return getNativeResponseForTrigger(activity, ael);
            } else if (dynamicMessage != null && DynMsgMessageFormatter.templateAttributesContainPlaceholder(dynamicMessage.templateAttributes)) {
                // Its result is not used, so dynamicMessage is returned below as the same object,
                // with whatever changes the formatter made.
                DynMsgMessageFormatter.formatDynamicMessage(dynamicMessage, ael);
            }

            return dynamicMessage;
        }
    }

    private DynamicMessage getNativeResponseForTrigger(final Activity activity, final DynamicMessageEvent ael) {
        // Native content is only used for critical events; for any other event the caller receives
        // null.
        if (ael.isCritical()) {
            return dynMsgNativeContentHandler.getDynamicMessage(activity, ael);
        }
        return null;
    }
}
