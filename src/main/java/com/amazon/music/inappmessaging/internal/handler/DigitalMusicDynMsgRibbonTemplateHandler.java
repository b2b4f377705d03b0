/*
 * Adapts the generic template-handler contract to the ribbon surface. The singleton turns a
 * DynamicMessage into a Ribbon view model and hands it, with the metrics attributes, to
 * RibbonSurfaceHandler, returning that handler's Observable unchanged.
 */
package com.amazon.music.inappmessaging.internal.handler;

import android.content.Context;

import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.external.model.Ribbon;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;

import rx.Observable;

/**
 * Implementation of the template handler for the Digital Music Dynamic Messaging Ribbon
 * message template.
 */
public class DigitalMusicDynMsgRibbonTemplateHandler implements TemplateHandler {

    /**
     * Volatile so that a thread reading the field outside the lock sees a fully constructed
     * instance.
     */
    private static volatile DigitalMusicDynMsgRibbonTemplateHandler digitalMusicDynMsgRibbonTemplateHandler;

    private DigitalMusicDynMsgRibbonTemplateHandler() {
    }

    public static DigitalMusicDynMsgRibbonTemplateHandler get() {
        // Double-checked locking: the unlocked check skips synchronization once the instance
        // exists, and the second check inside the lock stops two racing threads from each building
        // one.
        if (digitalMusicDynMsgRibbonTemplateHandler == null) {
            synchronized (DigitalMusicDynMsgRibbonTemplateHandler.class) {
                if (digitalMusicDynMsgRibbonTemplateHandler == null) {
                    digitalMusicDynMsgRibbonTemplateHandler = new DigitalMusicDynMsgRibbonTemplateHandler();
                }
            }
        }
        return digitalMusicDynMsgRibbonTemplateHandler;
    }

    @Override
    public Observable<Boolean> displayMessage(final Context context, final DynamicMessage dynamicMessage, final DynamicMessageMetricsAttributes metricsAttributes) {
        Ribbon ribbon = Ribbon.fromDynamicMessage(dynamicMessage);
        return RibbonSurfaceHandler.get().displayMessage(context, ribbon, metricsAttributes);
    }
}
