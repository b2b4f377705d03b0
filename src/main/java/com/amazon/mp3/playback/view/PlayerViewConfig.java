/*
 * Decides which player controls to show for a kind of playing content.
 * PlayerViewContentType.fromMediaItem maps a MediaItem to a content type, createPlayerViewConfig
 * turns that type into show flags through a private builder, and the built object exposes them
 * only through getters. Every flag starts false and can only be switched on, and the class has no
 * setters, so a config does not change once built. Some flags also depend on app capability
 * checks, read when the config is created.
 */
package com.amazon.mp3.playback.view;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.cloudqueue.sequencer.AdMediaItem;
import com.amazon.mp3.cloudqueue.sequencer.InterludeMediaItem;
import com.amazon.mp3.explore.playback.HttpsMediaItem;
import com.amazon.mp3.library.provider.source.nowplaying.AlexaMediaItem;
import com.amazon.mp3.util.extensions.MediaItemExtensions;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.sequencer.impl.PodcastMediaItem;

public class PlayerViewConfig {

    private PlayerViewContentType mPlayerViewContentType;
    private boolean mShowNext;
    private boolean mShowPrevious;
    private boolean mShowPlayPause;
    private boolean mShowAddToLibrary;
    private boolean mShowContextMenu;
    private boolean mShowCasting;
    private boolean mShowPlayQueue;
    private boolean mShowShuffle;
    private boolean mShowRepeat;
    private boolean mShowRating;
    private boolean mShowRewind;
    private boolean mShowForward;
    private boolean mShowSpeedControl;


    /**
     * Private, so build() is the only way to get an instance; each builder flag is copied into the
     * matching field.
     */
    private PlayerViewConfig(final ConfigBuilder builder) {
        mPlayerViewContentType = builder.playerViewContentType;

        mShowNext = builder.showNext;
        mShowPrevious = builder.showPrev;
        mShowPlayPause = builder.showPlayPause;
        mShowAddToLibrary = builder.showAddToLibrary;
        mShowContextMenu = builder.showContextMenu;
        mShowCasting = builder.showCasting;
        mShowPlayQueue = builder.showPlayQueue;
        mShowShuffle = builder.showShuffle;
        mShowRepeat = builder.showRepeat;
        mShowRating = builder.showRating;
        mShowRewind = builder.showRewind;
        mShowForward = builder.showForward;
        mShowSpeedControl = builder.showSpeedControl;
    }

    /**
     * True only for PODCAST, the one type whose config gets forward, rewind and speed control.
     */
    public boolean isPodcastView() {
        return mPlayerViewContentType == PlayerViewContentType.PODCAST;
    }

    /**
     * True for MUSIC and RATABLE_MUSIC, whatever the showPlayQueue flag says; RATABLE_MUSIC
     * configs never set that flag.
     */
    public boolean isMusicPlayQueueAvailable(){
        return mPlayerViewContentType == PlayerViewContentType.RATABLE_MUSIC || mPlayerViewContentType == PlayerViewContentType.MUSIC;
    }

    /**
     * The type must be non-null, since switching on a null enum throws a NullPointerException.
     * Example: MUSIC with NPS likes supported yields play/pause, next, prev, repeat, shuffle,
     * add-to-library, context menu, casting, play queue and rating.
     */
    public static PlayerViewConfig createPlayerViewConfig(final PlayerViewContentType type) {
        final ConfigBuilder builder = PlayerViewConfig.builder(type);

        // initialize play/pause button
        builder.withPlayPause();

        switch (type) {
            case MUSIC:
                builder.withNext().withPrev().withRepeat().withShuffle()
                        .withAddToLibrary().withContextMenu().withCasting().withPlayQueue();
                // Plain MUSIC shows rating only when this capability is on, while RATABLE_MUSIC
                // always does.
                if (AmazonApplication.getCapabilities().isNPSLikesSupported()) {
                    builder.withRating();
                }
                break;
            case RATABLE_MUSIC:
                builder.withNext().withPrev().withRating().withAddToLibrary().withContextMenu().withCasting();
                break;
            case AD:
                // An ad gets a next button only when either free-tier skip tooltip capability is
                // enabled; otherwise it has play/pause alone.
                if (AmazonApplication.getCapabilities().isFreeTierSkipLimitEducationalTooltipEnabled() ||
                    AmazonApplication.getCapabilities().isFreeTierSkipsRemainingTooltipEnabled()) {
                    builder.withNext();
                }
                break;
            case INTERLUDE:
                builder.withNext().withPrev().withContextMenu();
                break;
            case ALEXA:
                builder.withNext().withPrev().withCasting().withContextMenu();
                break;
            case VIDEO:
                builder.withNext().withPrev().withRepeat().withShuffle().withContextMenu().withPlayQueue();
                break;
            case REMOTE_CLOUD_QUEUE:
                builder.withNext();
                break;
            case PODCAST:
                // Podcasts take forward, rewind and speed control in place of shuffle, repeat,
                // library and casting.
                builder.withForward().withRewind().withNext().withPrev().withSpeedControl();
                break;
        }

        return builder.build();
    }

    public PlayerViewContentType getPlayerViewContentType() {
        return mPlayerViewContentType;
    }

    public boolean isShowNext() {
        return mShowNext;
    }

    public boolean isShowPrevious() {
        return mShowPrevious;
    }

    public boolean isShowPlayPause() {
        return mShowPlayPause;
    }

    public boolean isShowAddToLibrary() {
        return mShowAddToLibrary;
    }

    public boolean isShowContextMenu() {
        return mShowContextMenu;
    }

    public boolean isShowCasting() {
        return mShowCasting;
    }

    public boolean isShowPlayQueue() { return mShowPlayQueue; }

    public boolean isShowShuffle() {
        return mShowShuffle;
    }

    public boolean isShowRepeat() { return mShowShuffle; }

    public boolean isShowRating() {
        return mShowRating;
    }

    public boolean isShowRewind() {
        return mShowRewind;
    }

    public boolean isShowForward() {
        return mShowForward;
    }

    public boolean isShowSpeedControl() {
        return mShowSpeedControl;
    }

    /**
     * The parameter shares its name with the enum type, so inside this method the name refers to
     * the argument.
     */
    private static ConfigBuilder builder(final PlayerViewContentType PlayerViewContentType) {
        return new ConfigBuilder(PlayerViewContentType);
    }

    /**
     * Every flag defaults to false and each with method sets one to true and returns the builder
     * for chaining; no method clears a flag, so calling one twice has no further effect.
     */
    private static final class ConfigBuilder {

        private PlayerViewContentType playerViewContentType;
        private boolean showNext;
        private boolean showPrev;
        private boolean showPlayPause;
        private boolean showAddToLibrary;
        private boolean showContextMenu;
        private boolean showCasting;
        private boolean showPlayQueue;
        private boolean showRating;
        private boolean showShuffle;
        private boolean showRepeat;
        private boolean showRewind;
        private boolean showForward;
        private boolean showSpeedControl;

        private ConfigBuilder(final PlayerViewContentType contentViewType) {
            this.playerViewContentType = contentViewType;
        }

        private ConfigBuilder withNext() {
            showNext = true;
            return this;
        }

        private ConfigBuilder withPrev() {
            showPrev = true;
            return this;
        }

        private ConfigBuilder withPlayPause() {
            showPlayPause = true;
            return this;
        }

        private ConfigBuilder withAddToLibrary() {
            showAddToLibrary = true;
            return this;
        }

        private ConfigBuilder withContextMenu() {
            showContextMenu = true;
            return this;
        }

        private ConfigBuilder withCasting() {
            showCasting = true;
            return this;
        }

        private ConfigBuilder withPlayQueue() {
            showPlayQueue = true;
            return this;
        }

        private ConfigBuilder withRating() {
            showRating = true;
            return this;
        }

        private ConfigBuilder withShuffle() {
            showShuffle = true;
            return this;
        }

        private ConfigBuilder withRepeat() {
            showRepeat = true;
            return this;
        }

        private ConfigBuilder withForward() {
            showForward = true;
            return this;
        }

        private ConfigBuilder withRewind() {
            showRewind = true;
            return this;
        }

        private ConfigBuilder withSpeedControl() {
            showSpeedControl = true;
            return this;
        }

        public PlayerViewConfig build() {
            return new PlayerViewConfig(this);
        }

    }

    public enum PlayerViewContentType {
        AD,
        ALEXA,
        HTTPS,
        MUSIC,
        RATABLE_MUSIC,
        VIDEO,
        REMOTE_CLOUD_QUEUE,
        PODCAST,
        INTERLUDE;

        /**
         * Checks run in order and the first match wins, so order decides overlaps: an
         * AlexaMediaItem or a video that can be rated becomes RATABLE_MUSIC, because canRate is
         * tested first. Anything matching no test falls back to MUSIC, and REMOTE_CLOUD_QUEUE is
         * never returned here.
         */
        public static PlayerViewContentType fromMediaItem(MediaItem mediaItem) {
            if (mediaItem instanceof AdMediaItem) {
                return AD;
            } else if (mediaItem instanceof InterludeMediaItem) {
                return INTERLUDE;
            } else if (mediaItem instanceof HttpsMediaItem) {
                return HTTPS;
            } else if (mediaItem instanceof PodcastMediaItem) {
                return PODCAST;
            } else if (mediaItem.canRate()) {
                return RATABLE_MUSIC;
            } else if (mediaItem instanceof AlexaMediaItem) {
                return ALEXA;
            } else if (MediaItemExtensions.isVideo(mediaItem)) {
                return VIDEO;
            }
            return MUSIC;
        }
    }
}
