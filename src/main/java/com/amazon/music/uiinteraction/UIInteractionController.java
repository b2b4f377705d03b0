package com.amazon.music.uiinteraction;

import com.amazon.music.uiinteraction.subscribers.AppEventSubscriber;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * Starts the reporting of UI interaction metrics: app events published on the default EventBus
 * are mapped, with the given mapping file, to metrics events.
 */
public final class UIInteractionController {

    private static final UIInteractionController INSTANCE = new UIInteractionController();

    private AppEventSubscriber subscriber;

    private UIInteractionController() {
    }

    public static UIInteractionController getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the subscriber once; later calls keep the first mapping.
     */
    public synchronized void initialize(final ObjectMapper objectMapper, final InputStream mappingsJson) {
        if (subscriber != null) {
            return;
        }
        subscriber = new AppEventSubscriber(objectMapper, mappingsJson);
        EventBus.getDefault().register(subscriber);
    }
}
