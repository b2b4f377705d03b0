/*
 * Displays a ribbon by serializing the Ribbon view model and the metrics attributes to JSON with
 * Gson. It broadcasts them, limited to the app's own package, under the action
 * display_notification_ribbon. The lazily created singleton is shared by callers such as the
 * ribbon template handler, and its true result only means the broadcast was sent.
 */
package com.amazon.music.inappmessaging.internal.handler;

import android.content.Context;
import android.content.Intent;

import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.external.model.Ribbon;
import com.google.gson.Gson;

import rx.Observable;

/**
 * This class will do the client work of displaying Dynamic Messages given a Ribbon
 * ViewModel object.
 */
public class RibbonSurfaceHandler {

    /**
     * Volatile for the double-checked locking in get(), so an instance published by one thread is
     * seen fully built by others.
     */
    private static volatile RibbonSurfaceHandler ribbonSurfaceHandler;
    private static final Gson gsonObject = new Gson();

    public static RibbonSurfaceHandler get() {
        if (ribbonSurfaceHandler == null) {
            synchronized (RibbonSurfaceHandler.class) {
                if (ribbonSurfaceHandler == null) {
                    ribbonSurfaceHandler = new RibbonSurfaceHandler();
                }
            }
        }
        return ribbonSurfaceHandler;
    }

    private RibbonSurfaceHandler() {
    }

    public Observable<Boolean> displayMessage(final Context context, final Ribbon ribbon, final DynamicMessageMetricsAttributes metricsAttributes) {
        String ribbonMsgJson = gsonObject.toJson(ribbon);
        String metricsAttributesJson = gsonObject.toJson(metricsAttributes);
        final Intent intent = new Intent();

        intent.setAction("display_notification_ribbon");
        intent.setPackage(context.getPackageName());
        intent.putExtra("json", ribbonMsgJson);
        intent.putExtra("metricsAttributesJson", metricsAttributesJson);

        context.sendBroadcast(intent);
        return Observable.just(true);
    }
}
