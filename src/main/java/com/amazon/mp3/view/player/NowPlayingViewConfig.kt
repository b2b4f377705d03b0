package com.amazon.mp3.view.player

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.cloudqueue.sequencer.AdMediaItem
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueTrackMediaItem
import com.amazon.mp3.cloudqueue.sequencer.InterludeMediaItem
import com.amazon.mp3.cloudqueue.sequencer.StormTrackMediaItem
import com.amazon.mp3.explore.playback.HttpsMediaItem
import com.amazon.mp3.library.provider.source.nowplaying.AlexaMediaItem
import com.amazon.mp3.playback.casting.CastingMediaItem
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.sequencer.impl.StationMediaItem

/**
 * This data class holds the configuration for the now playing view,
 * and controls the behavior of its various elements, such as play/pause,
 * next, previous, shuffle, repeat, play queue, and various rating icons.
 *
 * @property playerContentType An enum representing the type of content being played.
 * @property showPlayPause Determines the visibility and enablement of the play/pause button.
 * @property showNext Determines the visibility and enablement of the next track button.
 * @property showPrevious Determines the visibility and enablement of the previous track button.
 * @property showShuffle Determines the visibility and enablement of the shuffle button.
 * @property showRepeat Determines the visibility and enablement of the repeat button.
 * @property showPlayQueue Determines the visibility and enablement of the play queue button.
 * @property showAlexa Determines the visibility and enablement of the Alexa button.
 * @property showThumbsUp Determines the visibility and enablement of the thumbs up button.
 * @property showLike Determines the visibility and enablement of the like button.
 */
data class NowPlayingViewConfig private constructor(
    private val playerContentType: PlayerContentType,
    private val showPlayPause: EnabledViewState = EnabledViewState.GONE,
    private val showNext: EnabledViewState = EnabledViewState.GONE,
    private val showPrevious: EnabledViewState = EnabledViewState.GONE,
    private val showShuffle: EnabledViewState = EnabledViewState.GONE,
    val showRepeat: EnabledViewState = EnabledViewState.GONE,
    private val showPlayQueue: EnabledViewState = EnabledViewState.GONE,
    private val showAlexa: EnabledViewState = EnabledViewState.GONE,
    private val showThumbsUp: EnabledViewState = EnabledViewState.GONE,
    private val showLike: EnabledViewState = EnabledViewState.GONE
) {

    companion object {
        /**
         * Also used by the warnings logged in PlayerContentType.fromMediaItem.
         */
        private val TAG = NowPlayingViewConfig::class.java.simpleName

        /**
         * Creates a NowPlayingViewConfig instance based on the provided [mediaItem].
         * The configuration settings will depend on the content type of the provided media item.
         *
         * @return A NowPlayingViewConfig instance configured for the provided media item.
         */
        @JvmStatic
        fun fromMediaItem(mediaItem: MediaItem?): NowPlayingViewConfig {
            // These two values pick the rating control. With NPS likes supported, like is ENABLED
            // and thumbs up GONE. Without it, thumbs up is ENABLED and like GONE.
            val fallbackThumbsUpState = if (AmazonApplication.getCapabilities().isNPSLikesSupported()) {
                EnabledViewState.GONE
            } else {
                EnabledViewState.ENABLED
            }

            val likeEnabledState = if (AmazonApplication.getCapabilities().isNPSLikesSupported()) {
                EnabledViewState.ENABLED
            } else {
                EnabledViewState.GONE
            }

            // The content type alone chooses the button set. Only the STATION branch also inspects
            // the item itself.
            val playerContentType = PlayerContentType.fromMediaItem(mediaItem)
            return when (playerContentType) {
                // A null item maps to DEFAULT, so every button keeps its GONE default.
                PlayerContentType.DEFAULT -> {
                    NowPlayingViewConfig(playerContentType)
                }

                // Ads keep next and previous visible but disabled. Shuffle, repeat, play queue and
                // both rating controls stay GONE.
                PlayerContentType.AD -> {
                    NowPlayingViewConfig(
                        playerContentType = playerContentType,
                        showPlayPause = EnabledViewState.ENABLED,
                        showNext = EnabledViewState.DISABLED,
                        showPrevious = EnabledViewState.DISABLED,
                        showAlexa = EnabledViewState.ENABLED
                    )
                }

                // MUSIC and HTTPS are the only types that show shuffle and repeat. They never show
                // thumbs up, only like when the capability allows it.
                PlayerContentType.MUSIC, PlayerContentType.HTTPS -> {
                    NowPlayingViewConfig(
                        playerContentType = playerContentType,
                        showPlayPause = EnabledViewState.ENABLED,
                        showNext = EnabledViewState.ENABLED,
                        showPrevious = EnabledViewState.ENABLED,
                        showShuffle = EnabledViewState.ENABLED,
                        showRepeat = EnabledViewState.ENABLED,
                        showPlayQueue = EnabledViewState.ENABLED,
                        showAlexa = EnabledViewState.ENABLED,
                        showLike = likeEnabledState
                    )
                }

                // FREE, ALEXA and STATION use the capability fallback for rating. For FREE and
                // ALEXA the play queue is visible but disabled.
                PlayerContentType.FREE -> {
                    NowPlayingViewConfig(
                        playerContentType = playerContentType,
                        showPlayPause = EnabledViewState.ENABLED,
                        showNext = EnabledViewState.ENABLED,
                        showPrevious = EnabledViewState.ENABLED,
                        showPlayQueue = EnabledViewState.DISABLED,
                        showAlexa = EnabledViewState.ENABLED,
                        showThumbsUp = fallbackThumbsUpState,
                        showLike = likeEnabledState
                    )
                }

                PlayerContentType.ALEXA -> {
                    NowPlayingViewConfig(
                        playerContentType = playerContentType,
                        showPlayPause = EnabledViewState.ENABLED,
                        showNext = EnabledViewState.ENABLED,
                        showPrevious = EnabledViewState.ENABLED,
                        showPlayQueue = EnabledViewState.DISABLED,
                        showAlexa = EnabledViewState.ENABLED,
                        showThumbsUp = fallbackThumbsUpState,
                        showLike = likeEnabledState
                    )
                }

                // The play queue shows only for storm-track or interlude items while the cloud
                // queue is playing. Otherwise it is GONE, not DISABLED.
                PlayerContentType.STATION -> {
                    val showPlayQueueState = if ((mediaItem is StormTrackMediaItem || mediaItem is InterludeMediaItem)
                        && CloudQueueSequencer.isCloudQueuePlaying()) {
                        EnabledViewState.ENABLED
                    } else {
                        EnabledViewState.GONE
                    }
                    NowPlayingViewConfig(
                        playerContentType = playerContentType,
                        showPlayPause = EnabledViewState.ENABLED,
                        showNext = EnabledViewState.ENABLED,
                        showPrevious = EnabledViewState.ENABLED,
                        showPlayQueue = showPlayQueueState,
                        showAlexa = EnabledViewState.ENABLED,
                        showThumbsUp = fallbackThumbsUpState,
                        showLike = likeEnabledState
                    )
                }

                // Video gets the play queue but no shuffle, repeat or rating controls.
                PlayerContentType.VIDEO -> {
                    NowPlayingViewConfig(
                        playerContentType = playerContentType,
                        showPlayPause = EnabledViewState.ENABLED,
                        showNext = EnabledViewState.ENABLED,
                        showPrevious = EnabledViewState.ENABLED,
                        showPlayQueue = EnabledViewState.ENABLED,
                        showAlexa = EnabledViewState.ENABLED
                    )
                }
            }
        }
    }

    /**
     * Determines if the provided MediaItem matches this NowPlayingViewConfig's player content type.
     *
     * @param mediaItem The media item to compare the player content type against.
     */
    fun equalsPlayerContentType(mediaItem: MediaItem?): Boolean {
        // Only the content type is compared, not the button states, so two items of the same type
        // match even if STATION queue visibility would differ. A null item matches only a DEFAULT
        // config.
        return PlayerContentType.fromMediaItem(mediaItem) == this.playerContentType
    }

    /**
     * Gets the enabled state for the specified action from this configuration.
     *
     * @param playerAction the type of [PlayerViewAction] to get the enabled/visibility state for.
     * @return the EnabledViewState for the given action.
     */
    fun getEnabledState(playerAction: PlayerViewAction): EnabledViewState {
        // PLAY and PAUSE share one state, and RATE reads the thumbs-up state. This when is an
        // expression over an enum, so it must stay exhaustive; a new PlayerViewAction will not
        // compile until it is mapped here.
        return when (playerAction) {
            PlayerViewAction.PLAY, PlayerViewAction.PAUSE -> showPlayPause
            PlayerViewAction.NEXT -> showNext
            PlayerViewAction.PREVIOUS -> showPrevious
            PlayerViewAction.SHUFFLE -> showShuffle
            PlayerViewAction.REPEAT -> showRepeat
            PlayerViewAction.PLAY_QUEUE -> showPlayQueue
            PlayerViewAction.ALEXA -> showAlexa
            PlayerViewAction.RATE -> showThumbsUp
            PlayerViewAction.LIKE -> showLike
        }
    }

    /**
     * This enum represents the different types of player content which can be displayed.
     */
    enum class PlayerContentType {
        /**
         * This represents an advertisement.
         */
        AD,

        /**
         * This represents content which is being played via an Alexa request.
         */
        ALEXA,

        /**
         * This represents content from the free tier of the service.
         */
        FREE,

        /**
         * This represents content which is played via an HTTPS link.
         */
        HTTPS,

        /**
         * This represents music content.
         */
        MUSIC,

        /**
         * This represents station content.
         */
        STATION,

        /**
         * This represents video content.
         */
        VIDEO,

        /**
         * This represents default or unspecified content.
         */
        DEFAULT;

        companion object {
            /**
             * Determines the type of a [MediaItem].
             *
             * @param mediaItem The media item to be evaluated. It can be null.
             * @return one of the values of [PlayerContentType], indicating the type of the provided media item.
             * If the provided item is null, it defaults to [PlayerContentType.DEFAULT]; if its type is not
             * recognized, it defaults to [PlayerContentType.MUSIC].
             */
            @JvmStatic
            fun fromMediaItem(mediaItem: MediaItem?): PlayerContentType {
                // Null is the only input that yields DEFAULT.
                if (mediaItem == null) return DEFAULT

                // Branches are tested top to bottom and the first matching type wins. An item that
                // is an instance of several listed types takes the earliest one.
                return when (mediaItem) {
                    is AdMediaItem -> AD
                    is AlexaMediaItem -> ALEXA
                    is HttpsMediaItem -> HTTPS
                    is CloudQueueTrackMediaItem -> FREE
                    is StationMediaItem -> STATION
                    is CastingMediaItem,
                    is StormTrackMediaItem -> {
                        // Order matters here: a rateable item is STATION even when it also carries
                        // a PID.
                        when {
                            mediaItem.canRate() -> STATION
                            // A non-null PID id on an item that can't be rated marks it as VIDEO.
                            mediaItem.getMediaItemId(MediaItemId.Type.PID)?.id != null -> VIDEO
                            else -> {
                                Log.warning(
                                    TAG, "Defaulting $mediaItem type to $MUSIC"
                                )
                                MUSIC
                            }
                        }
                    }

                    else -> {
                        // Unrecognised types fall back to MUSIC rather than DEFAULT, so they get
                        // the full control set. A warning is logged for each such item.
                        Log.warning(TAG, "Unhandled mediaItem: $mediaItem type. Defaulting to $MUSIC")
                        MUSIC
                    }
                }
            }
        }
    }
}
