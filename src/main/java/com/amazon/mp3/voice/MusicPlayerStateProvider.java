/*
 * Reports the app's own player state to the voice layer by reading it live from one
 * PlaybackController, which is the APP_UI controller unless a test passes one in. The media,
 * state, session, shuffle, repeat and favorite queries each convert controller values into the
 * voice library's types on every call, and no playback state is kept here. The constructor
 * registers an event listener that tells the AudioPlayer.Callback playback has started, but it can
 * only do so after add has stored a callback.
 */
package com.amazon.mp3.voice;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.amazon.alexa.voice.core.AudioPlayer;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.view.player.EnabledViewState;
import com.amazon.mp3.view.player.NowPlayingViewConfig;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.OnPlaybackEventListener;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.voice.AppSwipeOutListener;
import com.amazon.music.voice.VoiceManagerSingleton;
import com.amazon.music.voice.playbackstate.MediaMetadata;
import com.amazon.music.voice.playbackstate.MediaOperation;
import com.amazon.music.voice.playbackstate.MediaOperationSupported;
import com.amazon.music.voice.playbackstate.PlayerStateProvider;
import com.amazon.podcast.Podcast;

import java.util.List;

public class MusicPlayerStateProvider implements PlayerStateProvider, AppSwipeOutListener {

    private static final String TAG = MusicPlayerStateProvider.class.getSimpleName();
    private Context mContext;
    private PlaybackController mPlaybackController;
    private AudioPlayer.Callback mAudioPlayerCallback;

    /**
     * Runs on every playback event, whatever its kind. The callback fires only when Alexa is not
     * the one playing, some internet connection exists, a callback was added, and the mapped state
     * is PLAYING, BUFFER_UNDERRUN or PAUSED. A paused app player therefore still triggers
     * onPlaybackStarted, while STOPPED and FINISHED do not.
     */
    OnPlaybackEventListener mOnPlaybackEventListener = (playbackEvent, controlSource) -> {
        if (!NowPlayingUtil.isAlexaPlaying()
                && ConnectivityUtil.hasAnyInternetConnection(mContext)
                && mAudioPlayerCallback != null
                && (getPlayerState() == PlayerState.PLAYING || getPlayerState() == PlayerState.BUFFER_UNDERRUN || getPlayerState() == PlayerState.PAUSED)) {
            mAudioPlayerCallback.onPlaybackStarted();
        }
    };

    /**
     * The listener is registered once here for this controller; the public constructor delegates
     * here with the APP_UI controller.
     */
    @VisibleForTesting
    MusicPlayerStateProvider(final Context context, final PlaybackController playbackController) {
        mContext = context;
        mPlaybackController = playbackController;
        mPlaybackController.addOnPlaybackEventListener(mOnPlaybackEventListener);
    }

    public MusicPlayerStateProvider(final Context context) {
        this(context, PlaybackControllerProvider.getController(ControlSource.APP_UI));
    }

    /**
     * Adds the same listener instance to the stored controller again; the passed context is not
     * used.
     */
    @Override
    public void onAppRestart(final Context context) {
        mPlaybackController.addOnPlaybackEventListener(mOnPlaybackEventListener);
    }

    /**
     * Only the latest callback is kept: a later call replaces the earlier one, and null stops the
     * listener from notifying.
     */
    @Override
    public void add(AudioPlayer.Callback audioPlayerCallback) {
        mAudioPlayerCallback = audioPlayerCallback;
    }

    /**
     * Returns null when there is no current item. The supported check is a method reference, so
     * isSupported runs when the voice layer asks and uses whatever item is current then, not the
     * item read here. The content type is always the literal TRACK.
     */
    @Override
    public MediaMetadata getMedia() {
        final MediaItem mediaItem = mPlaybackController.getCurrentMediaItem();
        final int currentIndex = mPlaybackController.getCurrentIndex();
        if (mediaItem != null) {
            Log.debug(TAG, "track: " + mediaItem.toString());
            final MediaOperationSupported supported = this::isSupported;
            return new MediaMetadata(
                    mediaItem.getArtistName(),
                    "TRACK",
                    supported,
                    mediaItem.getDurationMillis(),
                    mediaItem.getAlbumName(),
                    mediaItem.getName(),
                    currentIndex,
                    MusicEMPTrackIdProvider.Companion.getTrackId(mediaItem));
        }
        return null;
    }

    @Override
    public int getTrackPositionMs() {
        return 0;
    }

    /**
     * The order of checks matters. A controller that cannot play is STOPPED whatever its status.
     * SYSTEM_PAUSED while Alexa is listening must be tested before the general paused branch, or
     * it would come out as PAUSED. Example: canPlay true, status SYSTEM_PAUSED and Alexa listening
     * gives PLAYING, while the same status with no listening gives PAUSED. Any status not listed
     * falls through to FINISHED.
     */
    @Override
    public PlayerState getPlayerState() {
        if (!mPlaybackController.canPlay()) {
            return PlayerState.STOPPED;
        }

        final PlayStatus playStatus = mPlaybackController.getPlayStatus();
        if (playStatus == PlayStatus.RENDERING) {
            return PlayerState.PLAYING;
        }

        if (isAlexaListening() && playStatus == PlayStatus.SYSTEM_PAUSED) {
            return PlayerState.PLAYING;
        }

        if (playStatus == PlayStatus.USER_PAUSED
                || playStatus == PlayStatus.SYSTEM_PAUSED
                || playStatus == PlayStatus.SWITCHING_PLAYERS) {
            return PlayerState.PAUSED;
        }

        if (playStatus == PlayStatus.LOADING
                || playStatus == PlayStatus.PREPARING) {
            return PlayerState.BUFFER_UNDERRUN;
        }

        if (playStatus == PlayStatus.SEEKING
                || playStatus == PlayStatus.BUFFERING) {
            return PlayerState.BUFFER_UNDERRUN;
        }

        return PlayerState.FINISHED;
    }

    /**
     * Prefers the Alexa playback session ID and falls back to the plain playback session ID.
     * Returns null when there is no item, no collection, or neither ID type.
     */
    @Override
    public String getPlaybackSessionId() {
        final MediaCollectionInfo info = getMediaCollectionInfoForCurrentMediaItem();
        String id = null;
        if (info != null) {
            MediaCollectionId collectionId = info.getId(MediaCollectionId.Type.ALEXA_PLAYBACK_SESSION_ID);
            if (collectionId == null) {
                collectionId = info.getId(MediaCollectionId.Type.PLAYBACK_SESSION_ID);
            }
            if (collectionId != null) {
                id = collectionId.getId();
            }
        }

        Log.debug(TAG, "Playback Session ID - " + id);
        return id;
    }

    @Override
    public ShuffleMode getShuffleMode() {
        if (mPlaybackController.isShuffled()) {
            return ShuffleMode.SHUFFLED;
        }
        return ShuffleMode.NOT_SHUFFLED;
    }

    /**
     * Any repeat mode other than REPEAT_ALL and REPEAT_ONE maps to NOT_REPEATED.
     */
    @Override
    public RepeatMode getRepeatMode() {
        switch (mPlaybackController.getRepeatMode()) {
            case REPEAT_ALL:
                return RepeatMode.REPEATED;
            case REPEAT_ONE:
                return RepeatMode.ONE_REPEATED;
            default:
                return RepeatMode.NOT_REPEATED;
        }
    }

    @Override
    public FavoriteState getFavoriteState() {
        // Rating 1 means favorited, 2 means unfavorited
        switch (mPlaybackController.getCurrentItemRating()) {
            case 2:
                return FavoriteState.UNFAVORITED;
            case 1:
                return FavoriteState.FAVORITED;
            default:
                return FavoriteState.NOT_RATED;
        }
    }

    /**
     * Only the first collection is used and any later ones are ignored; a missing item, or a null
     * or empty list, is logged and gives null.
     */
    private MediaCollectionInfo getMediaCollectionInfoForCurrentMediaItem() {
        final MediaItem mediaItem = mPlaybackController.getCurrentMediaItem();
        if (mediaItem == null) {
            Log.error(TAG, "Unable to get Media Collection Info for Current MediaItem");
            return null;
        }

        final List<MediaCollectionInfo> collectionInfoList = mediaItem.getCollections();
        if (collectionInfoList == null || collectionInfoList.isEmpty()) {
            Log.error(TAG, "MediaCollections is empty for current MediaItem - " + mediaItem.getName());
            return null;
        }
        return collectionInfoList.get(0);
    }

    /**
     * Returns false until the voice singleton is initialized, so getInstance is never reached
     * before that.
     */
    @VisibleForTesting
    public boolean isAlexaListening() {
        if (!VoiceManagerSingleton.isInitialized()) {
            return false;
        }
        return VoiceManagerSingleton.getInstance().isAlexaListening();
    }

    /**
     * Skip, seek and start-over are allowed whenever a podcast is playing; otherwise they need a
     * current item and the matching controller capability. Repeat support comes from the
     * now-playing view config and is consulted even when there is no current item. Shuffle depends
     * only on the controller, and fast forward and rewind only on podcast playback. Any operation
     * not listed returns false.
     */
    @VisibleForTesting
    boolean isSupported(final MediaOperation mediaOperation) {
        final MediaItem item = mPlaybackController.getCurrentMediaItem();
        switch (mediaOperation) {
            case PLAY:
            case PAUSE:
            case STOP:
                return true;
            case NEXT:
                return isPodcastPlaying()
                        || ((item != null) && mPlaybackController.canSkipNext());
            case PREVIOUS:
                return isPodcastPlaying()
                        || ((item != null) && mPlaybackController.canSkipPrevious());
            case SET_SEEK_POSITION:
            case ADJUST_SEEK_POSITION:
                return isPodcastPlaying()
                        || ((item != null) && mPlaybackController.canSeek());
            case START_OVER:
                return isPodcastPlaying()
                        || ((item != null) && mPlaybackController.canRestartItem());
            case ENABLE_REPEAT:
            case DISABLE_REPEAT:
            case ENABLE_REPEAT_ONE:
                return (NowPlayingViewConfig.fromMediaItem(item).getShowRepeat() == EnabledViewState.ENABLED);
            case ENABLE_SHUFFLE:
            case DISABLE_SHUFFLE:
                return mPlaybackController.canShuffle();
            case FAVORITE:
            case UN_FAVORITE:
                return (item != null) && mPlaybackController.canRateCurrentItem();
            case FAST_FORWARD:
            case REWIND:
                return isPodcastPlaying();
            default:
                return false;
        }
    }

    /**
     * True when the podcast library has a playback object whose state is non-zero; that object is
     * fetched twice.
     */
    private boolean isPodcastPlaying() {
        return Podcast.getPlayback() != null && Podcast.getPlayback().getPlaybackState() != 0;
    }
}
