package com.amazon.mp3.home;

import android.text.TextUtils;

import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem;
import com.amazon.mp3.view.PlayNotificationIcon;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;

/**
 * Tells whether a recently played item is the collection the player holds now.
 * The play state is 0 when it isn't, 1 when it is but doesn't play, 2 when it plays.
 */
public final class BrowseRecentItemPlaybackProvider {

    private BrowseRecentItemPlaybackProvider() {
    }

    public static int getPlaystate(final RecentlyPlayedItem item) {
        final MediaCollectionInfo info =
                PlaybackControllerProvider.getController(ControlSource.NONE).getMediaCollectionInfo();
        if (item == null || info == null || !isCollectionOf(info, item)) {
            return 0;
        }
        return PlayNotificationIcon.shouldAnimate() ? 2 : 1;
    }

    private static boolean isCollectionOf(final MediaCollectionInfo info, final RecentlyPlayedItem item) {
        for (final MediaCollectionId id : info.getIds().values()) {
            final String value = id.getId();
            if (!TextUtils.isEmpty(value)
                    && (value.equals(item.getCollectionId()) || value.equals(item.getCollectionAsin()))) {
                return true;
            }
        }
        return false;
    }
}
