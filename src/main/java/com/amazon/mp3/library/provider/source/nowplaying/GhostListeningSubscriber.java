package com.amazon.mp3.library.provider.source.nowplaying;

import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.media.playback.ControlSource;

import org.greenrobot.eventbus.Subscribe;

/**
 * Tells the player about each user interaction or navigation in the app, so that playback the
 * user is still taking part in is not stopped as ghost listening.
 */
public class GhostListeningSubscriber {

    @Subscribe
    public void onEvent(final UserInteractionAppEvent event) {
        onUserInteraction();
    }

    @Subscribe
    public void onEvent(final NavigationAppEvent event) {
        onUserInteraction();
    }

    private void onUserInteraction() {
        PlaybackControllerProvider.getController(ControlSource.APP_UI).onUserInteraction();
    }
}
