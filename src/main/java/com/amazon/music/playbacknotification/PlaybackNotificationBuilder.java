/*
 * Assembles the Android media-playback notification for the current player state.
 * createNotificationBuilder first resets the builder with common settings in init. It then asks
 * the playback interface whether to show an error card or the player card; with neither an error
 * nor songs, it logs and returns null. The player card adds action buttons chosen by media type,
 * and their order must match the indices given to MediaStyle's compact view. Each button fires a
 * broadcast PendingIntent named by an action string; when the model has no session token, a static
 * MediaSessionCompat is created once and reused.
 */
package com.amazon.music.playbacknotification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;

import com.amazon.music.playbacknotification.featuregate.Feature;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlaybackNotificationBuilder {
    /**
     * Extra key put on every button intent; its value is the notification package name.
     */
    public static String                      METRICS_SOURCE    = "source";
    private final Logger                      LOG               = LoggerFactory.getLogger(PlaybackNotificationBuilder.class.getSimpleName());

    private final Context                     context;
    private final PlaybackNotificationModel   playbackNotificationModel;
    private final PlaybackNotificationInterface playbackNotificationInterface;
    /**
     * Replaced by init on each createNotificationBuilder call; every add-button helper appends to
     * it, so init must run first.
     */
    private NotificationCompat.Builder        currentBuilder;

    /**
     * Static, so one fallback media session is shared by all builder instances and kept across
     * notifications; created lazily in getToken.
     */
    private static MediaSessionCompat         mediaSession;

    public PlaybackNotificationBuilder(final Context context, final PlaybackNotificationModel playbackNotificationModel,
                                       final PlaybackNotificationInterface musicPlaybackStateListener) {
        this.context = context;
        this.playbackNotificationModel = playbackNotificationModel;
        this.playbackNotificationInterface = musicPlaybackStateListener;
    }

    /**
     * The error check comes before the song check, so an error card wins even when songs are
     * queued. A null return means there is nothing to show.
     */
    public NotificationCompat.Builder createNotificationBuilder() {
        init();
        if (playbackNotificationInterface.hasPlaybackError()) {
            return createPlaybackErrorNotificationBuilder();
        }
        if (playbackNotificationInterface.nowPlayingHasSongs()) {
            return createPlaybackNotificationBuilder();
        }
        LOG.error("There are no songs and now playing isn't loading...");
        return null;
    }

    private void init() {
        // This constructor takes no channel id, so the channel is set explicitly below.
        currentBuilder = new NotificationCompat.Builder(context);

        // The channel id string must match the channel created in PlaybackNotificationManager, or
        // the notification has no channel on Android 8.0 and later.
        currentBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                      .setContentIntent(playbackNotificationModel.getClickIntent())
                      .setDeleteIntent(playbackNotificationModel.getDeleteIntent())
                      .setSmallIcon(R.drawable.statusbar_icon)
                      .setColor(Color.BLACK)
                      .setShowWhen(false)
                      .setChannelId("android_music_playback_notification")
                      .setCategory(android.app.Notification.CATEGORY_TRANSPORT);
        // Ongoing while playing keeps the notification from being swiped away; when paused it can
        // be dismissed, which fires the delete intent.
        if (playbackNotificationInterface.isPlaying()) {
            currentBuilder.setOngoing(true);
        } else {
            currentBuilder.setOngoing(false);
        }
    }

    private NotificationCompat.Builder createPlaybackNotificationBuilder() {
        // Empty default; replaced below only when MediaStyle is used.
        int[] compatActions = {};
        boolean useMediaStyle = true;
        MediaType mediaType = playbackNotificationModel.getMediaType();
        // Each case appends buttons in a fixed order, and the compact-view indices chosen later
        // refer to positions in that order. A null media type throws a NullPointerException here.
        switch (mediaType) {
            case POLDI:
                //in Poldi mode, we want only one button that is the play/pause button
                addPlayPauseButton(currentBuilder);
                break;
            case STATION:
                addStationButtons(currentBuilder);
                break;
            case VIDEO:
                addVideoButtons(currentBuilder);
                break;
            // Cloud-queue items get no buttons and no MediaStyle, leaving a plain text
            // notification.
            case CLOUDQUEUE:
                useMediaStyle = false;
                break;
            case PODCAST:
                addPodcastButtons(currentBuilder);
                break;
            // Any other media type gets add-to-library, previous, play/pause and next, in that
            // order.
            default:
                addPrevPlayNextAddButtons(currentBuilder);
                break;
        }
        // The same three model strings also feed the fallback session's metadata in getToken.
        currentBuilder.setContentTitle(playbackNotificationModel.getContentTitle())
                      .setContentText(playbackNotificationModel.getContentText())
                      .setContentInfo(playbackNotificationModel.getContentHeader());

        MediaSessionCompat.Token token;
        // A model-supplied token is preferred. The token is resolved even for cloud-queue items,
        // so the fallback session and its metadata are updated for them too.
        if (playbackNotificationModel.getToken() != null){
            token = playbackNotificationModel.getToken();
        } else {
            //no media session token, so we'll create one
            token = getToken();
        }

        // The result of the manufacturer check is not used
        Build.MANUFACTURER.equalsIgnoreCase("kyocera");

        if (useMediaStyle) {
            // Indices are positions in the action list built above. By default, add is 0, previous
            // 1, play/pause 2 and next 3, so {1,2,3} leaves out add. A rateable station runs from
            // thumb-down at 0 to thumb-up at 4 and also falls to {1,2,3}. An unrateable station
            // has no thumb buttons, so its three buttons sit at {0,1,2}.
            if (MediaType.POLDI.equals(mediaType)) {
                //in Poldi mode, we want only one button that is the play/pause button
                compatActions = new int[] {0};
            } else if (mediaType == MediaType.STATION
                    && !playbackNotificationInterface.canRate()) {
                //stations that can't be rated show previous, play/pause and next
                compatActions = new int[] {0, 1, 2};
            } else if (mediaType == MediaType.VIDEO) {
                compatActions = new int[] {0, 1, 2}; //previous, play, next
            } else if (mediaType == MediaType.PODCAST) {
                compatActions = new int[] {0, 1, 2}; //rewind, play, fastForward
            } else {
                // Show the three actions after the first one in the compact view
                compatActions = new int[] {1, 2, 3};
            }

            // Binding the session token ties the system media controls to that session; the
            // compact view takes at most three action indices.
            androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(token)
                    .setShowActionsInCompactView(compatActions);
            currentBuilder.setStyle(mediaStyle);
        }
        // Artwork is optional; without it no large icon is set.
        Bitmap artworkBitmap = playbackNotificationModel.getArtworkBitmap();
        if (artworkBitmap != null) {
            currentBuilder.setLargeIcon(artworkBitmap);
        }
        return currentBuilder;
    }

    private NotificationCompat.Builder createPlaybackErrorNotificationBuilder() {
        // init() already set the channel, small icon and intents; the error supplies the text
        // and no playback buttons are added.
        final PlaybackNotificationError playbackError = playbackNotificationInterface.getPlaybackError();
        // The error object is dereferenced without a check, relying on hasPlaybackError having
        // returned true; its message fills both the short and the expanded text.
        currentBuilder.setContentTitle(context.getString(R.string.dmusic_playback_error_media_player_notification_header))
                      .setContentText(playbackError.getMessage())
                      .setStyle(new NotificationCompat.BigTextStyle().bigText(playbackError.getMessage()));
        return currentBuilder;
    }

    private void addStationButtons(final NotificationCompat.Builder currentBuilder) {
        // Read each time station buttons are built, so the flag's current value decides the
        // previous button on every rebuild.
        final boolean usePrev = Feature.should_enable_playback_notification_prev_button.isEnabled();

        // Thumb buttons add nothing when rating is not allowed, which shifts the other three
        // buttons to positions 0 to 2.
        addThumbDownButton(currentBuilder);
        if (usePrev) {
            addPrevButton(currentBuilder);
        } else {
            // A disabled previous button still takes its slot, so the compact indices stay the
            // same either way.
            addDisabledPrevButton(currentBuilder);
        }
        addPlayPauseButton(currentBuilder);
        addNextButton(currentBuilder);
        addThumbUpButton(currentBuilder);
    }

    private void addPodcastButtons(final NotificationCompat.Builder currentBuilder) {

        addRewindButton(currentBuilder);
        addPlayPauseButton(currentBuilder);
        addFastForwardButton(currentBuilder);
    }

    private void addPrevPlayNextAddButtons(final NotificationCompat.Builder currentBuilder) {
        addAddToLibraryButton(currentBuilder);
        addPrevButton(currentBuilder);
        addPlayPauseButton(currentBuilder);
        addNextButton(currentBuilder);
    }

    private void addVideoButtons(final NotificationCompat.Builder currentBuilder) {
        addPrevButton(currentBuilder);
        addPlayPauseButton(currentBuilder);
        addNextButton(currentBuilder);
    }

    /**
     * Shows pause while playing and play while paused; the choice is fixed at build time, so a new
     * notification is needed after a state change.
     */
    private void addPlayPauseButton(final NotificationCompat.Builder currentBuilder) {
        if (playbackNotificationInterface.isPlaying()) {
            currentBuilder.addAction(R.drawable.ic_playback_pause, context.getString(R.string.label_pause),
                    buildPendingIntent("com.amazon.music.playbacknotification.pause"));
        } else {
            currentBuilder.addAction(R.drawable.ic_playback_play, context.getString(R.string.label_play),
                    buildPendingIntent("com.amazon.music.playbacknotification.play"));
        }
    }

    private void addAddToLibraryButton(final NotificationCompat.Builder currentBuilder) {
        if (playbackNotificationInterface.isMediaInLibrary()) {
            // A null intent makes the action inert; the check icon marks the item as already
            // added.
            currentBuilder.addAction(R.drawable.ic_check_larger_disabled, context.getString(R.string.label_added), null);
        } else {
            currentBuilder.addAction(R.drawable.ic_action_add, context.getString(R.string.label_add),
                    buildPendingIntent("com.amazon.music.playbacknotification.add"));
        }
    }

    private void addPrevButton(final NotificationCompat.Builder currentBuilder) {

        // The disabled variant keeps the slot with no intent, so the button positions do not
        // shift.
        if (playbackNotificationInterface.canSkipPrevious()) {
            currentBuilder.addAction(R.drawable.ic_playback_previous, context.getString(R.string.label_previous),
                    buildPendingIntent("com.amazon.music.playbacknotification.prev"));
        } else {
            currentBuilder.addAction(R.drawable.ic_playback_previous_disabled, context.getString(R.string.label_previous), null);
        }
    }

    private void addDisabledPrevButton(final NotificationCompat.Builder currentBuilder) {
        currentBuilder.addAction(R.drawable.ic_playback_previous_disabled, context.getString(R.string.label_previous), null);
    }

    private void addNextButton(final NotificationCompat.Builder currentBuilder) {
        // Next is live only when there is a next item and skipping is allowed; otherwise a
        // disabled icon keeps the slot.
        if (playbackNotificationInterface.hasNext() && playbackNotificationInterface.canSkipNext()) {
            currentBuilder.addAction(R.drawable.ic_playback_next, context.getString(R.string.label_next),
                    buildPendingIntent("com.amazon.music.playbacknotification.next"));
        } else {
            currentBuilder.addAction(R.drawable.ic_playback_next_disabled, context.getString(R.string.label_next), null);
        }
    }

    private void addThumbUpButton(final NotificationCompat.Builder currentBuilder) {
        // The same thumb_up action is broadcast whether or not the item is already thumbed up;
        // only the icon and the description differ.
        if (playbackNotificationInterface.canRate()) {
            if (playbackNotificationInterface.isThumbedUp()) {
                currentBuilder.addAction(R.drawable.ic_action_like, context.getString(R.string.thumbs_up_selected_content_description),
                        buildPendingIntent("com.amazon.music.playbacknotification.thumb_up"));
            } else {
                currentBuilder.addAction(R.drawable.ic_action_like_outline, context.getString(R.string.thumbs_up_content_description),
                        buildPendingIntent("com.amazon.music.playbacknotification.thumb_up"));
            }
        }
    }

    private void addThumbDownButton(final NotificationCompat.Builder currentBuilder) {
        // Same pattern as thumb-up: one thumb_down action, with the icon and description
        // reflecting the current rating.
        if (playbackNotificationInterface.canRate()) {
            if (playbackNotificationInterface.isThumbedDown()) {
                currentBuilder.addAction(R.drawable.ic_action_dislike, context.getString(R.string.thumbs_down_selected_content_description),
                        buildPendingIntent("com.amazon.music.playbacknotification.thumb_down"));
            } else {
                currentBuilder.addAction(R.drawable.ic_action_dislike_outline, context.getString(R.string.thumbs_down_content_description),
                        buildPendingIntent("com.amazon.music.playbacknotification.thumb_down"));
            }
        }
    }
    /**
     * Podcast seek buttons are always live, with no state check.
     */
    private void addFastForwardButton(final NotificationCompat.Builder currentBuilder) {
        currentBuilder.addAction(R.drawable.ic_playback_fast_forward_notification,
                                 context.getString(R.string.podcast_fast_forward_label),
                                 buildPendingIntent("com.amazon.music.playbacknotification.fast_forward"));
    }

    private void addRewindButton(final NotificationCompat.Builder currentBuilder) {
        currentBuilder.addAction(R.drawable.ic_playback_rewind_notification,
                                 context.getString(R.string.podcast_rewind_label),
                                 buildPendingIntent("com.amazon.music.playbacknotification.rewind"));
    }

    /**
     * Creates the pending intent with the corresponding action to be performed with the broadcast
     * receiver
     *
     * @param action
     * @return pendingIntent
     */
    private PendingIntent buildPendingIntent(final String action) {
        final Intent intent = new Intent(action);
        intent.putExtra(METRICS_SOURCE, "com.amazon.music.playbacknotification");
        // Every button uses request code 0, so PendingIntents are told apart by the action string.
        // FLAG_CANCEL_CURRENT cancels the earlier one with the same action before creating a new
        // one. An explicit mutability flag is required from Android 12.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
    }

    private MediaSessionCompat.Token getToken() {
        // Created on first need and then reused; only its metadata is refreshed on later calls.
        if (mediaSession == null) {
            mediaSession = new MediaSessionCompat(context,
                    PlaybackNotificationBuilder.class.getName());
        }
        // Content text maps to artist, header to album and title to title, so the system controls
        // show the same strings as the notification.
        mediaSession.setMetadata(
            new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST,
                            playbackNotificationModel.getContentText())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM,
                            playbackNotificationModel.getContentHeader())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE,
                            playbackNotificationModel.getContentTitle()).build());
        return mediaSession.getSessionToken();
    }
 }
