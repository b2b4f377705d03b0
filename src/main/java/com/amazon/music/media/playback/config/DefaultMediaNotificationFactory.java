/*
 * Builds the Android media notification for playback from a PlaybackController's current state and
 * keeps it in step with artwork loading. The anonymous PlaybackNotificationInterface passes
 * notification button taps to the controller and answers the builder's state queries. Two 300x300
 * image managers run side by side: one holds the current item's artwork and requests a forced
 * update when its bitmap changes; the other only loads the next queued item's image.
 * createNotification records the current item, builds a PlaybackNotificationModel with text, media
 * type, session token and artwork, and marks the builder for child users.
 */
package com.amazon.music.media.playback.config;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.featuregate.Feature;
import com.amazon.music.media.playback.sequencer.impl.PodcastMediaItem;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.playbacknotification.MediaType;
import com.amazon.music.playbacknotification.PlaybackNotificationBuilder;
import com.amazon.music.playbacknotification.PlaybackNotificationError;
import com.amazon.music.playbacknotification.PlaybackNotificationInterface;
import com.amazon.music.playbacknotification.PlaybackNotificationManager;
import com.amazon.music.playbacknotification.PlaybackNotificationModel;

import java.util.List;

/**
 * A {@link MediaNotificationFactory} that builds notifications with {@link PlaybackNotificationBuilder}.
 */
public class DefaultMediaNotificationFactory implements MediaNotificationFactory {

    /**
     * Bridges the notification's controls to the controller given at construction. The builder
     * calls the boolean methods to decide which controls to draw and their state, and calls the
     * action methods on taps.
     */
    private final PlaybackNotificationInterface notificationInterface = new PlaybackNotificationInterface() {
        @Override
        public void play() {
            // Play and pause both toggle, so the resulting state comes from the controller, not
            // from which button was tapped. With podcast unification on and a PODCAST_CONTENT item
            // current, the tap does nothing here.
            if (!Feature.podcast_playback_unification.isEnabled() || !isPodcastPlayback()) {
                controller.togglePlaying();
            }

        }

        @Override
        public void pause() {
            if (!Feature.podcast_playback_unification.isEnabled() || !isPodcastPlayback()) {
                controller.togglePlaying();
            }
        }

        @Override
        public void next() {
            controller.skipNext();
        }

        @Override
        public void prev() {
            controller.previousOrRestart();
        }

        @Override
        public void thumbsUp() {
            controller.toggleThumbsUp();
        }

        @Override
        public void thumbsDown() {
            controller.toggleThumbsDown();
        }

        @Override
        public void addTrackToLibrary() {
            // A tap is ignored if either the library provider or the current item is null.
            LibraryAccessProvider libraryAccessProvider = config.getLibraryAccessProvider();
            MediaItem currentMediaItem = controller.getCurrentMediaItem();
            if (libraryAccessProvider != null && currentMediaItem != null) {
                libraryAccessProvider.addToLibrary(currentMediaItem);
            }
        }

        @Override
        public boolean isPlaying() {
            return controller.getPlayStatus().willPlay();
        }

        @Override
        public boolean isThumbedUp() {
            // rating 1 is thumbs up
            return controller.getCurrentItemRating() == 1;
        }

        @Override
        public boolean isThumbedDown() {
            // rating 2 is thumbs down
            return controller.getCurrentItemRating() == 2;
        }

        @Override
        public boolean isMediaInLibrary() {
            LibraryAccessProvider libraryAccessProvider = config.getLibraryAccessProvider();
            MediaItem currentMediaItem = controller.getCurrentMediaItem();
            // Offline availability counts as being in the library. The null checks short-circuit,
            // so the provider is never queried without both objects.
            return libraryAccessProvider != null && currentMediaItem != null &&
                    (libraryAccessProvider.isAvailableOffline(currentMediaItem)
                            || libraryAccessProvider.isInLibrary(currentMediaItem));
        }

        @Override
        public boolean hasNext() {
            // Delegates to the same controller call as canSkipNext, so the two answers always
            // agree.
            return controller.canSkipNext();
        }

        @Override
        public boolean canRate() {
            return controller.canRateCurrentItem();
        }

        @Override
        public boolean canSkipPrevious() {
            return controller.canSkipPrevious();
        }

        @Override
        public boolean canSkipNext() {
            return controller.canSkipNext();
        }

        @Override
        public PlaybackNotificationError getPlaybackError() {
            // This factory reports no playback errors: this returns null and hasPlaybackError
            // returns false.
            return null;
        }

        @Override
        public boolean hasPlaybackError() {
            return false;
        }

        @Override
        public boolean nowPlayingHasSongs() {
            return true;
        }

        // Does nothing, so a stop-foreground request from the notification has no effect here.
        @Override
        public void stopForeground() {
        }
    };

    private final Context context;
    /**
     * imageManager supplies the notification artwork for the current item. prefetchImageManager
     * only loads the next queued item's image, and its listener ignores changes.
     */
    private final MediaItemImageManager imageManager, prefetchImageManager;
    private final MediaItemImageManager.OnBitmapChangedListener bitmapChangedListener = new MediaItemImageManager.OnBitmapChangedListener() {
        @Override
        public void onBitmapChanged(@NonNull MediaItemImageManager imageManager) {
            ForceUpdateHandler handler;
            // Reads the handler once into a local, so a concurrent setForceUpdateHandler(null)
            // between the check and the call cannot cause a null dereference.
            if (!suppressImageUpdates && (handler = forceUpdateHandler) != null) {
                handler.forceUpdate();
            }
        }
    };

    private final PlaybackController controller;
    private final PlaybackConfig config;
    private ForceUpdateHandler forceUpdateHandler;
    /**
     * True only while createNotification sets the item and builds the model. That build already
     * reads the current bitmap, so changes during it need no extra update.
     */
    private boolean suppressImageUpdates;

    /**
     * Last non-null current item seen by createNotification. It keeps the old item if the
     * controller later reports none. It is null before the first such call, and the model then
     * falls back to collection info.
     */
    private MediaItem mediaItem;
    private boolean isChildUser;

    /**
     * Builds a new DefaultMediaNotificationFactory.
     *
     * @param context     The context to use for loading resources and images for notifications.
     * @param controller  A PlaybackController to interact with.
     * @param config      The PlaybackConfig specifying how to load images.
     * @param isChildUser Whether the notification is built for a child user.
     */
    public DefaultMediaNotificationFactory(@NonNull Context context, @NonNull PlaybackController controller,
                                           @NonNull PlaybackConfig config, boolean isChildUser) {
        // A controller without NOTIFICATION control source is reported through
        // StrictMode.crashIfStrict. Construction goes on if that call returns.
        if (controller.getControlSource() != ControlSource.NOTIFICATION) {
            StrictMode.crashIfStrict(
                    "The PlaybackController for DefaultMediaNotificationFactory should use ControlSource.NOTIFICATION");
        }
        // Uses the application context so this long-lived factory does not hold a shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
        this.controller = controller;
        this.config = config;
        //set the user
        this.isChildUser = isChildUser;

        // Adding the first listener also subscribes the manager to config changes and applies the
        // current config at once.
        imageManager = new MediaItemImageManager(config, 300, 300);
        imageManager.addOnBitmapChangedListener(bitmapChangedListener);

        prefetchImageManager = new MediaItemImageManager(config, 300, 300);
        // The no-op listener matters: being the first listener, it subscribes the prefetch manager
        // to config changes, keeping its loader current.
        prefetchImageManager.addOnBitmapChangedListener(new MediaItemImageManager.OnBitmapChangedListener() {
            @Override
            public void onBitmapChanged(@NonNull MediaItemImageManager imageManager) {
                // no updates needed
            }
        });
        new PlaybackNotificationManager(this.context, notificationInterface);
    }

    @Override
    public boolean isAllDataReady(@NonNull PlaybackController ctrl) {
        // Refreshes the config, then checks that the manager holds exactly the current item (by
        // reference) and is not showing the loading PLACEHOLDER. DEFAULT, ERROR or a real bitmap
        // all count as ready; a fetch still in progress gives false.
        imageManager.setPlaybackConfig(controller.getPlayback().getPlaybackConfig());
        MediaItem currentMediaItem = controller.getCurrentMediaItem();
        return imageManager.getMediaItem() == currentMediaItem
                && imageManager.getPlaceholderType() != ImagePlaceholderProvider.PlaceholderType.PLACEHOLDER;

    }

    @Override
    public final void setForceUpdateHandler(ForceUpdateHandler handler) {
        forceUpdateHandler = handler;
    }

    @Override
    public final ForceUpdateHandler getForceUpdateHandler() {
        return forceUpdateHandler;
    }

    @Override
    @NonNull
    public NotificationCompat.Builder createNotification(@NonNull PlaybackController controller) {
        // Suppresses forced updates while setting the item and reading the bitmap, so changes
        // raised here don't request another update for the notification being built.
        suppressImageUpdates = true;

        imageManager.setPlaybackConfig(this.controller.getPlayback().getPlaybackConfig());
        // Prefetch the image of the next item in the queue.
        MediaItem currentMediaItem = this.controller.getCurrentMediaItem();
        if (currentMediaItem != null) {
            this.mediaItem = currentMediaItem;
            imageManager.setMediaItem(currentMediaItem);

            List<MediaItem> upcomingQueue = this.controller.getCurrentQueue();
            if (upcomingQueue != null) {
                // indexOf gives -1 for an item not in the queue, so index 0 skips prefetching. For
                // queue [A,B,C]: current A gives index 1 and prefetches B; current C gives 3 ==
                // size, so no prefetch.
                int index = upcomingQueue.indexOf(currentMediaItem) + 1;
                if (index > 0 && index < upcomingQueue.size()) {
                    MediaItem mediaItem = upcomingQueue.get(index);
                    prefetchImageManager.setMediaItem(mediaItem);
                }
            }
        }
        PlaybackNotificationModel notificationModel = createPlaybackNotificationModel();
        PlaybackNotificationBuilder pnb = new PlaybackNotificationBuilder(context, notificationModel, notificationInterface);
        suppressImageUpdates = false;

        NotificationCompat.Builder builder = pnb.createNotificationBuilder();

        if(isChildUser) {
            Bundle extras = new Bundle();
            extras.putBoolean("is_child", true);
            builder.setExtras(extras);
        }

        return builder;
    }

    /**
     * takes the MediaItem and creates the playback notification model
     * @return playbackNotification model to be used in notification builder
     */
    private PlaybackNotificationModel createPlaybackNotificationModel() {
        String titleVal;
        String subTitleVal;
        String headerVal;

        if (mediaItem != null) {
            // Unified podcast items use the podcast subtitle as both subtitle and header; other
            // items use artist and album.
            if (Feature.podcast_playback_unification.isEnabled() && mediaItem instanceof PodcastMediaItem) {
                titleVal = mediaItem.getName();
                subTitleVal = ((PodcastMediaItem) mediaItem).getSubtitle();
                headerVal = ((PodcastMediaItem) mediaItem).getSubtitle();
            } else {
                titleVal = mediaItem.getName();
                subTitleVal = mediaItem.getArtistName();
                headerVal = mediaItem.getAlbumName();
            }
        } else {
            // With no item seen yet, the text comes from the collection info, or empty strings if
            // there is none.
            MediaCollectionInfo mediaCollection = controller.getMediaCollectionInfo();
            titleVal = mediaCollection == null ? "" : mediaCollection.getName();
            subTitleVal = mediaCollection == null ? "" : mediaCollection.getSubtitle();
            headerVal = "";
        }

        MediaItem currentMediaItem = controller.getCurrentMediaItem();
        PendingIntent clickActionVal = config.getClickAction();
        MediaType mediaTypeVal;

        // The checks are ordered and the first match wins. A PID makes VIDEO even when items can
        // be rated, and a rateable sports item gives STATION. The podcast branch tests the
        // controller's current item type, not the stored mediaItem.
        if (mediaItem != null && mediaItem.getMediaItemId(MediaItemId.Type.PID) != null) {
            mediaTypeVal = MediaType.VIDEO;
        } else if (controller.canRateMediaItems()) {
            mediaTypeVal = MediaType.STATION;
        } else if (controller.isLive()) {
            mediaTypeVal = MediaType.POLDI;
        } else if (mediaItem != null && mediaItem.getType() != null && mediaItem.getType().isSports()) {
            mediaTypeVal = MediaType.POLDI;
        } else if (mediaItem != null && currentMediaItem != null &&
                MediaItem.Type.PODCAST_CONTENT.equals(currentMediaItem.getType())) {
            mediaTypeVal = MediaType.PODCAST;
            if (Feature.podcast_playback_unification.isEnabled()) {
                // Only podcast content with the feature on swaps in the podcast click action;
                // every other type keeps config.getClickAction().
                clickActionVal = config.getPodcastClickAction();
            }
        } else {
            mediaTypeVal = MediaType.LIBRARY;
        }

        PlaybackNotificationModel.Builder builder = PlaybackNotificationModel.builder(titleVal, subTitleVal,
                clickActionVal, null, mediaTypeVal);

        // remove [Explicit] from album title for child users
        if (isChildUser) {
            // Child users see the album header without the "[Explicit]" label.
            headerVal = removeExplicitLabelFromAlbumTitle(headerVal);
            builder.withContentHeader(headerVal);
        } else {
            builder.withContentHeader(headerVal);
        }
        // Ties the notification to the controller's media session through its session token.
        builder.withToken(controller.getPlayback().getMediaSession().getSessionToken());
        // Uses whatever imageManager holds now, which may be a placeholder or null. A later real
        // bitmap triggers forceUpdate through bitmapChangedListener.
        builder.withArtworkBitmap(imageManager.getBitmap());
        return builder.build();
    }

    /**
     * Removes every "[Explicit]" occurrence, then trims, so "Hits [Explicit]" becomes "Hits". A
     * title without the label is still trimmed. albumTitle must be non-null, since contains is
     * called on it.
     */
    public static String removeExplicitLabelFromAlbumTitle(String albumTitle) {
        String updatedAlbumTitle = albumTitle;

        // if Album Title contains explicit then we are going to delete it.
        if (updatedAlbumTitle.contains("[Explicit]")) {
            updatedAlbumTitle = updatedAlbumTitle.replace("[Explicit]", "");
        }

        updatedAlbumTitle = updatedAlbumTitle.trim();
        return updatedAlbumTitle;
    }

    private boolean isPodcastPlayback() {
        MediaItem currentMediaItem = controller.getCurrentMediaItem();
        // Calling equals on the constant makes a null item type count as not podcast.
        return currentMediaItem != null && MediaItem.Type.PODCAST_CONTENT.equals(currentMediaItem.getType());
    }

    @Override
    public int getNotificationId() {
        // Returns the same fixed id on every call.
        return 1738;
    }
    /**
     * Does nothing; the given provider is ignored.
     */
    @Override
    public void setMediaIntentProvider(MediaIntentProvider intentProvider) {
    }
}
