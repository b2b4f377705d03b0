/*
 * Displays blocking and modal templates by serializing the DynamicMessage and its metrics
 * attributes to JSON with Gson and broadcasting them inside the app under the action
 * display_blocking_dynamic_message. One lazily created instance serves every template ID routed to
 * it, and it reports success as soon as the broadcast is sent.
 */
package com.amazon.music.inappmessaging.internal.handler;

import android.content.Context;
import android.content.Intent;

import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;
import com.google.gson.Gson;

import rx.Observable;

/**
 * Implementation of the template handler for blocking/bauhaus modal templates.
 * Broadcasts the message so that it can be displayed as a blocking dynamic message.
 */
public class DynMsgBlockingTemplateHandler implements TemplateHandler {

    /**
     * Gson instances are thread-safe, so one shared object serves every call.
     */
    private static final Gson gsonObject = new Gson();
    private static volatile DynMsgBlockingTemplateHandler dynMsgBlockingTemplateHandler;

    private DynMsgBlockingTemplateHandler() {
    }

    public static DynMsgBlockingTemplateHandler get() {
        if (dynMsgBlockingTemplateHandler == null) {
            synchronized (DynMsgBlockingTemplateHandler.class) {
                if (dynMsgBlockingTemplateHandler == null) {
                    dynMsgBlockingTemplateHandler = new DynMsgBlockingTemplateHandler();
                }
            }
        }
        return dynMsgBlockingTemplateHandler;
    }

    @Override
    public Observable<Boolean> displayMessage(final Context context, final DynamicMessage dynamicMessage, final DynamicMessageMetricsAttributes metricsAttributes) {
        String dynamicMessageJson = gsonObject.toJson(dynamicMessage);
        String metricsAttributesJson = gsonObject.toJson(metricsAttributes);
        final Intent intent = new Intent();

        intent.setAction("display_blocking_dynamic_message");
        // Limiting the broadcast to this app's own package keeps receivers in other apps from
        // getting the message JSON.
        intent.setPackage(context.getPackageName());
        intent.putExtra("json", dynamicMessageJson);
        intent.putExtra("metricsAttributesJson", metricsAttributesJson);

        context.sendBroadcast(intent);
        // Emits true once the broadcast is sent, whether or not any receiver handles it.
        return Observable.just(true);
    }
}
