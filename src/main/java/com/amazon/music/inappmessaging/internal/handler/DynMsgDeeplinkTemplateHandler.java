/*
 * Shows a deeplink-template message by opening its URI with a view intent in a new task. The
 * outcome is reported as a single-value Observable: true once startActivity returns, false on a
 * failure. The value is emitted at once, without waiting for the opened screen. One stateless
 * instance is created lazily and shared.
 */
package com.amazon.music.inappmessaging.internal.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amazon.music.inappmessaging.external.InAppMessageBroadcasts;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;

import rx.Observable;

/**
 * Implementation of the template handler for the full screen deeplink template: opens the message's
 * "deeplink" attribute. When there is none, or nothing can open it, the failure is broadcast so the
 * caller can fall back to its own screen.
 */
public class DynMsgDeeplinkTemplateHandler implements TemplateHandler {

    private static final String TAG = DynMsgDeeplinkTemplateHandler.class.getSimpleName();
    private static final String DEEPLINK_ATTRIBUTE = "deeplink";
    /**
     * volatile, so the double-checked get() publishes a fully built instance to threads that skip
     * the lock.
     */
    private static volatile DynMsgDeeplinkTemplateHandler dynMsgDeeplinkTemplateHandler;

    private DynMsgDeeplinkTemplateHandler() {
    }

    public static DynMsgDeeplinkTemplateHandler get() {
        if (dynMsgDeeplinkTemplateHandler == null) {
            synchronized (DynMsgDeeplinkTemplateHandler.class) {
                if (dynMsgDeeplinkTemplateHandler == null) {
                    dynMsgDeeplinkTemplateHandler = new DynMsgDeeplinkTemplateHandler();
                }
            }
        }
        return dynMsgDeeplinkTemplateHandler;
    }

    @Override
    public Observable<Boolean> displayMessage(final Context context, final DynamicMessage dynamicMessage, final DynamicMessageMetricsAttributes metricsAttributes) {
        // No attribute map, a missing deeplink and an empty deeplink all take the same failure
        // path.
        final String deeplink = dynamicMessage.templateAttributes == null
                ? null : dynamicMessage.templateAttributes.get(DEEPLINK_ATTRIBUTE);
        if (deeplink == null || deeplink.isEmpty()) {
            Log.e(TAG, "No deeplink in message " + dynamicMessage.messageRef);
            return failed(context);
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        // NEW_TASK lets the intent start from a context that is not an activity. Without it,
        // startActivity from such a context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Nothing can open deeplink " + deeplink, e);
            return failed(context);
        }
        return Observable.just(true);
    }

    private static Observable<Boolean> failed(final Context context) {
        final Intent failure = new Intent(InAppMessageBroadcasts.DISPLAY_FAILURE_DEEPLINK_DYNAMIC_MESSAGE);
        // setPackage limits the failure broadcast to receivers in this app.
        failure.setPackage(context.getPackageName());
        context.sendBroadcast(failure);
        // The false is emitted only after the broadcast has been sent.
        return Observable.just(false);
    }
}
