/*
 * Watches the shared playback controller and, when the parental monitoring setting is on,
 * broadcasts START and STOP events for the playing item to an external event receiver. It
 * remembers the identifier and title of the one item whose START is still open. A START for a new
 * item first sends STOP for the old one, and a repeated START for the same item is dropped. A STOP
 * is sent only for the item that is open. unregister closes any START still open, so call it when
 * playback tracking ends.
 */
package com.amazon.mp3.parentalmonitoring;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.util.Log;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.PlaybackController;

/**
 * Listener on playback state change
 */
public class PMPlaybackListener implements OnPlayStateChangedListener {
    private static final String TAG = "PMPlaybackListener";
    private PlaybackController mPlaybackController;
    private Context mContext;
    /**
     * Identifier of the item whose START was last recorded, or null when no START is open. It is
     * the key for skipping duplicates and matching STOPs.
     */
    private String mPreviousIdentifier;
    private String mPreviousTitle;

    private PMPlaybackListener(final Context context) {
        mContext = context;
        // ControlSource.NONE is passed when fetching the controller that both play status and the
        // current item are read from.
        mPlaybackController = PlaybackControllerProvider.getController(ControlSource.NONE);
    }

    public static PMPlaybackListener register(final Context context) {
        return new PMPlaybackListener(context);
    }

    /**
     * Sends the matching STOP for an item still open, using the stored title, and does nothing if
     * no START is open.
     */
    public void unregister() {
        if (mPreviousIdentifier != null) {
            broadcastMusicEvent(EventType.STOP, mPreviousIdentifier, mPreviousTitle);
        }
    }

    /**
     * The ordinal is sent as the event type, so START is 0 and STOP is 1, and reordering these
     * constants changes the sent value.
     */
    private enum EventType {
        START,
        STOP
    }

    private EventType getEventTypeFromPlayStatus(PlayStatus playStatus) {
        // RENDERING maps to START, a user or system pause maps to STOP, and any other status
        // yields null, so no event is sent.
        if (playStatus == PlayStatus.RENDERING) {
            return EventType.START;
        }
        if (playStatus != PlayStatus.USER_PAUSED && playStatus != PlayStatus.SYSTEM_PAUSED) {
            return null;
        }
        return EventType.STOP;
    }

    @Override
    public void onPlayStateChanged() {
        if (!isParentalMonitoringEnabled()) {// not interested if parental monitoring is not on.
            return;
        }

        EventType eventType = getEventTypeFromPlayStatus(mPlaybackController.getPlayStatus());
        if (eventType == null) {
            return;
        }

        MediaItem item = mPlaybackController.getCurrentMediaItem();
        if (item == null) {
            return;
        }

        // An ASIN takes priority and is sent without a title. Otherwise the generic id is used,
        // together with the item's name.
        if (item.getMediaItemId(MediaItemId.Type.ASIN) != null) {
            broadcastMusicEvent(eventType, item.getMediaItemId(MediaItemId.Type.ASIN).getId(), null);
        } else if (item.getMediaItemId() != null) {
            String identifier = item.getMediaItemId().getId();
            // Only the text after the last slash is sent. For example, "a/b/c" becomes "c", and an
            // id with no slash is sent whole.
            broadcastMusicEvent(eventType,
                                identifier.lastIndexOf('/') != -1
                                        ? identifier.substring(identifier.lastIndexOf('/') + 1)
                                        : identifier, item.getName());
        }
    }

    private void broadcastMusicEvent(EventType eventType, String identifier, String title) {
        if (eventType == EventType.START) {
            // Switching items sends STOP for the old one first. That recursive call clears the
            // stored state before the new values are saved.
            if (mPreviousIdentifier != null) {
                if (mPreviousIdentifier.equals(identifier)) {
                    // already received a start event.
                    return;
                } else {
                    broadcastMusicEvent(EventType.STOP, mPreviousIdentifier, mPreviousTitle);
                }
            }
            mPreviousIdentifier = identifier;
            mPreviousTitle = title;
        } else {
            // A STOP for an item other than the open one, or with nothing open, is dropped.
            if (mPreviousIdentifier == null || !mPreviousIdentifier.equals(identifier)) {
                return;
            }
            mPreviousIdentifier = null;
            mPreviousTitle = null;
        }

        // This check runs after the state update, so an empty id still replaces or clears the
        // tracked item, but nothing is broadcast.
        if (TextUtils.isEmpty(identifier)) {
            Log.error(TAG, "Illegal ASIN/identifier");
            return;
        }

        final Intent intent = new Intent("com.amazon.pm.SEND_EVENT");
        // An explicit component sends the intent only to that one receiver class.
        intent.setComponent(new ComponentName("com.amazon.pm", "com.amazon.pm.receiver.EventReceiver"));
        intent.putExtra("com.amazon.pm.EXTRA_ASIN", identifier);
        intent.putExtra("com.amazon.pm.EXTRA_TYPE", eventType.ordinal());
        intent.putExtra("com.amazon.pm.EXTRA_CATEGORY", 4);
        // The timestamp is in whole seconds since the epoch, not milliseconds.
        intent.putExtra("com.amazon.pm.EXTRA_TIMESTAMP", System.currentTimeMillis() / 1000);
        if (title != null) {
            intent.putExtra("com.amazon.pm.EXTRA_TITLE", title);
        }
        // Only receivers that hold this permission get the broadcast.
        mContext.sendBroadcast(intent, "com.amazon.pm.permission.SEND_EVENT");

        Log.debug(TAG, identifier + " " + title + " " + eventType);
    }

    private boolean isParentalMonitoringEnabled() {
        // A missing setting reads as 0, which means disabled, and any nonzero value turns
        // monitoring on.
        return Settings.Secure.getInt(mContext.getContentResolver(), "parental_monitoring_enabled", 0) != 0;
    }

}
