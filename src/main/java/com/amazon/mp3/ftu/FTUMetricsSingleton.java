/*
 * Sends first-launch flex metric events through MetricsLogger from a shared instance that get
 * creates on first use. The launch event goes out on every call. The music store event goes out
 * once per instance, tracked by numMusicStoreEventsSent.
 */
package com.amazon.mp3.ftu;

import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;

public class FTUMetricsSingleton {
    private static volatile FTUMetricsSingleton instance;
    private int numMusicStoreEventsSent = 0;
    /**
     * Public constructor (does nothing)
     */
    public FTUMetricsSingleton() {
    }

    /**
     * Later calls return the same instance. The public constructor can still create separate
     * instances, each with its own counter.
     */
    public static FTUMetricsSingleton get() {
        if (instance == null) {
            instance = new FTUMetricsSingleton();
        }

        return instance;
    }

    public void sendFlexEventUserLaunchedApp(){
        FlexEvent userLaunchedApp = FlexEvent.builder("userLaunchedApp").build();
        sendFlexEvent(userLaunchedApp);
    }

    public void sendFlexEventUserEnteredMusicStore() {
        // The counter only grows, so after the first send every later call on this instance does
        // nothing.
        if (numMusicStoreEventsSent < 1) {
            FlexEvent userEnteredMusicStore = FlexEvent.builder("userEnteredMusicStore").build();
            sendFlexEvent(userEnteredMusicStore);
            numMusicStoreEventsSent += 1;
        }
    }

    private void sendFlexEvent(FlexEvent event) {
        MetricsLogger.sendEvent(event);
    }

}
