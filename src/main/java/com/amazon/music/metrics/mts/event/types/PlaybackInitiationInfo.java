package com.amazon.music.metrics.mts.event.types;

/**
 * {@link PlaybackInitiationInfo} contains information about current user playback initiation.<br>
 * {@link PlaybackMetricEvent#getPlaybackInitiationInfo} 
 * is optional if {@link PlaybackEndEvent#getTerminationReason()}
 * returns {@link TerminationReason#CONCURRENCY}.
 */
public class PlaybackInitiationInfo {

    /** Defines mode type of content being played by user. */
    private DirectedPlayStatus         mDirectedPlayStatus;
    /** Defines whether shuffle of audio contents is enabled on the device. */
    private boolean                    mShufflePlayStatus;
    /** Defines the source of track playback triggered by user. */
    private PlaybackPageType           mPlaybackPageType;
    
    /**
     * Constructor.
     * 
     * @param directedPlayStatus Defines mode type of content being played by user.
     * @param shufflePlayStatus Defines whether shuffle of audio contents is enabled on the device.
     * @param playbackPageType Defines the source of track playback triggered by user.
     * 
     */
    public PlaybackInitiationInfo(
            final DirectedPlayStatus directedPlayStatus,
            final boolean shufflePlayStatus,
            final PlaybackPageType playbackPageType) {
       
        // Arguments are stored as given, with no null checks. There are no setters, so these are
        // the values the getters return for the life of the instance.
        mDirectedPlayStatus = directedPlayStatus;
        mShufflePlayStatus = shufflePlayStatus;
        mPlaybackPageType = playbackPageType;
    }

    /** Defines mode type of content being played by user. */
    public DirectedPlayStatus getDirectedPlayStatus() {
        // May be null, since the constructor accepts null.
        return mDirectedPlayStatus;
    }

    /** Defines whether shuffle of audio contents is enabled on the device. */
    public boolean getShufflePlayStatus() {
        // Unlike the two enum fields this cannot be null; a caller without shuffle information
        // still has to pass true or false.
        return mShufflePlayStatus;
    }

    /** Defines the source of track playback triggered by user. */
    public PlaybackPageType getPlaybackPageType() {
        return mPlaybackPageType;
    }

}
