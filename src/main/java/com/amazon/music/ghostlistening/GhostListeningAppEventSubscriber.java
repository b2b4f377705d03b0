/*
 * Resets the given InactivityTimer whenever a user-interaction or navigation event arrives on the
 * EventBus. Any user activity therefore clears the accumulated inactive time and re-enables a
 * timer that had reached its threshold.
 */
package com.amazon.music.ghostlistening;

import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.events.UserInteractionAppEvent;

import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GhostListeningAppEventSubscriber {

    private final InactivityTimer timer;
    private final Logger logger = LoggerFactory.getLogger(GhostListeningAppEventSubscriber.class.getSimpleName());

    /**
     * InactivityTimer's constructor creates one of these for itself and registers it with the
     * default EventBus.
     */
    public GhostListeningAppEventSubscriber(final InactivityTimer timer) {
        this.timer = timer;
    }

    @Subscribe
    public void onEvent(final UserInteractionAppEvent event) {
        logger.trace("UI app event received by Ghost Listening component.");
        timer.resetTimerToDefaultState();
    }

    @Subscribe
    public void onEvent(final NavigationAppEvent event){
        logger.trace("Navigation app event received by Ghost Listening component.");
        timer.resetTimerToDefaultState();
    }

}
