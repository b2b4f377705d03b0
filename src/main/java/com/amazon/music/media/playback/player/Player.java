package com.amazon.music.media.playback.player;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.media.VolumeProviderCompat;

import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.OnFrameChangedListener;
import com.amazon.music.media.playback.OnMetadataChangedListener;
import com.amazon.music.media.playback.OnPlaybackMetricsListener;
import com.amazon.music.media.playback.OnPrebufferChangedListener;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.PlaybackAttributes;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.PlayerCapabilities;
import com.amazon.music.media.playback.audioeffects.AudioEffectsControl;
import com.amazon.music.media.playback.concurrency.ConcurrencyProvider;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.impl.AudioFocusManager;
import com.amazon.music.media.playback.util.StringUtils;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/**
 * A player is something that is responsible for playing a queue
 */
public interface Player extends Closeable {

    /**
     * The state for the current player
     */
    public static class State {

        private final List<PlayRequest> playRequests;
        private int curIndex;
        private PlayStatus playStatus;
        /**
         * Only read by toString.
         */
        private ControlSource lastSource; // debugging only
        private boolean loopMediaItem;

        /**
         * Long.MIN_VALUE is the "no playback expected" marker, and it is restored by
         * expectNoPlayback.
         */
        private long expectedStartTime = Long.MIN_VALUE;
        private ChangeReason expectedStartReason;
        private ControlSource expectedStartSource;

        public State() {
            // getPlayRequests hands out this same list, so callers change the queue by mutating it
            // directly.
            this.playRequests = new ArrayList<PlayRequest>();
            // curIndex starts at 0 even though the queue is empty. setCurIndex does no bounds
            // check, so readers must check the index against the list size.
            this.playStatus = PlayStatus.USER_PAUSED; // by default, don't start playing
        }

        public List<PlayRequest> getPlayRequests() {
            return playRequests;
        }

        public int getCurIndex() {
            return curIndex;
        }

        public void setCurIndex( int curIndex ) {
            this.curIndex = curIndex;
        }

        public PlayStatus getPlayStatus() {
            return playStatus;
        }

        public void setPlayStatus( PlayStatus status ) {
            this.playStatus = status;
        }

        public void setLastSource( ControlSource source ) {
            this.lastSource = source;
        }

        public void setLoopMediaItem( boolean loopMediaItem ) {
            this.loopMediaItem = loopMediaItem;
        }

        public boolean isLoopMediaItem() {
            return loopMediaItem;
        }

        /**
         * Records that a playback start is expected
         */
        public void expectPlayback( ChangeReason reason, ControlSource source, long timestamp ) {
            // A second call overwrites the first; only the latest expected start is kept.
            this.expectedStartReason = reason;
            this.expectedStartSource = source;
            this.expectedStartTime = timestamp;
        }

        /**
         * Clears any expected playback start
         */
        public void expectNoPlayback() {
            expectedStartTime = Long.MIN_VALUE;
            expectedStartReason = null;
            expectedStartSource = null;
        }

        /**
         * @return the time a playback is expected, or Long.MIN_VALUE if no playback is expected
         */
        public long getExpectedStartTime() {
            return expectedStartTime;
        }

        public ChangeReason getExpectedStartReason() {
            return expectedStartReason;
        }

        public ControlSource getExpectedStartSource() {
            return expectedStartSource;
        }

        @Override
        public String toString() {
            // The expected-start fields are left out of this string.
            return "State{" + "playRequests=" + StringUtils.toString( playRequests ) + ", curIndex=" + curIndex + ", playStatus=" + playStatus
                            + ", lastSource=" + lastSource + ", loopMediaItem=" + loopMediaItem + '}';
        }
    }

    /**
     * The callback for the player to communicate back to the controller
     */
    public static interface Callback extends OnMetadataChangedListener {

        /**
         * Called when the queue is cleared
         */
        public void onClearQueue();

        /**
         * Called when queue is switched to a new request or the current request is changed.
         */
        public void onIndexChanged( int prevIndex, int newIndex, ChangeReason reason, PlaybackException exception );

        /**
         * Called when the player has repeated the same item and wants to let the controller know.
         */
        public void onRepeatingMediaItem();

        /**
         * Called when the play status changes.
         */
        void onPlayStatusChanged( PlayStatus prev, PlayStatus cur, PlaybackException exception );

        /**
         * Called when any playback attribute changes
         */
        void onPlaybackAttributesChanged();

        /**
         * Called when the request is going to finish
         */
        public void onMediaItemAlmostFinished();
    }

    /**
     * This connects the controller to the player
     */
    public void connect( Callback controller, PlaybackConfig config, State state, AudioFocusManager audioFocusManager );

    /**
     * This disconnects the controller from the player
     */
    public State disconnect();

    /**
     * Plays the current mediaItem in the queue
     */
    public void play( ChangeReason reason, ControlSource source, long timestamp );

    /**
     * Pauses the current mediaItem in the queue
     */
    public void pause( ChangeReason reason, ControlSource source );

    /**
     * Stops the player
     */
    public void close();

    /**
     * Sets the index for the currently playing mediaItem
     */
    public void setIndex( int index, boolean startPlaying, ChangeReason reason, ControlSource source, long now );

    /**
     * Gets the current index
     */
    public int getCurrentIndex();

    /**
     * Gets the current mediaItem position
     */
    public long getPositionMillis();

    /**
     * Seeks to the given time for the current position
     */
    public void seek( long positionMillis, ChangeReason reason, ControlSource source );

    /**
     * Sets the playback speed.
     */
    public void setPlaybackSpeed( double speed );

    /**
     * Performs a relative fast forward
     */
    public void fastForward( ControlSource whichCt );

    /**
     * Performs a relative rewind
     */
    public void rewind( ControlSource whichCt );

    /**
     * Gets the max volume allowed
     */
    public float getMaxVolume();

    /**
     * Set the normal volume.
     */
    public void setNormalVolume( float normalVolume );

    /**
     * Get the normal volume
     */
    public float getNormalVolume();

    /**
     * Returns the name of the player
     */
    public String getName();

    /**
     * Returns the current play status
     */
    public PlayStatus getPlayStatus();

    /**
     * Returns the current audio focus status
     */
    public int getAudioFocusStatus();

    /**
     * Returns the player's volume provider
     */
    public VolumeProviderCompat getVolumeProvider();

    /**
     * Loops the currently playing mediaItem
     */
    public void setLoopMediaItem( boolean loop );

    /**
     * Sets the entire queue at once. The current index must be valid, and the index and start position will override whatever is currently in state.
     */
    public void setQueue( List<PlayRequest> mediaItems, int curIndex, long startPosition, boolean startPlaying, ChangeReason reason, ControlSource source,
                          long now );

    /**
     * Modifies the queue with the given play requests.
     */
    public void modifyQueue( int indexToAdd, int indexToRemove, List<PlayRequest> playRequests, ChangeReason reason, ControlSource source, long now );

    public boolean isStreaming();

    public float getPlaybackSpeed();

    public long getDurationMillis();

    public boolean canSeek();

    public boolean canRewind();

    public boolean canFastForward();

    public List<PlayRequest> getQueue();

    public int getNumPlayRequests();

    public PlayRequest getPlayRequest( int index );

    public PlayRequest getCurrentPlayRequest();

    public void normalSpeed();

    public void setOnFrameChangedListener( OnFrameChangedListener listener );

    public void setOnPrebufferChangedListener( OnPrebufferChangedListener listener );

    public void setPlaybackMetricsListener( OnPlaybackMetricsListener listener );

    public boolean canPlay( Uri uri );

    public AudioEffectsControl getAudioEffectsController();

    /**
     * Annotated as worker-thread only, so it must not be called from the main thread.
     */
    @WorkerThread
    public void clearData();

    public ConcurrencyProvider getConcurrencyProvider();

    /**
     * Annotated never to return null.
     */
    public @NonNull PlaybackAttributes getCurrentPlaybackAttributes();

    public @NonNull PlaybackAttributes getDynamicBestAvailablePlaybackAttributes();

    /**
     * May return null.
     */
    public @Nullable PlayerCapabilities getPlayerCapabilities();
}
