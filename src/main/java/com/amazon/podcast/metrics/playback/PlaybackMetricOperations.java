package com.amazon.podcast.metrics.playback;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Playback Metric Operation entities.
 */
@Entity(tableName = "playback_metric_operations")
public class PlaybackMetricOperations {
    /**
     * operationId represents the operation identifier.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "operationId")
    private String operationId;
    /**
     * id represents the playback id.
     */
    @NonNull
    @ColumnInfo
    private String id;
    /**
     * mediaId represents the mediaId.
     */
    @NonNull
    @ColumnInfo
    private String mediaId;
    /**
     * mediaCollectionType represents the media collection type.
     */
    @NonNull
    @ColumnInfo
    private String mediaCollectionType;
    /**
     * playbackSignalType represents the playback signal at which this operation was made.
     */
    @NonNull
    @ColumnInfo
    private String playbackSignalType;
    /**
     * metricsPreset represents the specific metrics preset set for this operation.
     */
    @NonNull
    @ColumnInfo
    private String metricsPreset;
    /**
     * playbackRequestedAtMillisecocnds represents the time when playback was requested.
     */
    @NonNull
    @ColumnInfo
    private long playbackRequestedAtMillisecocnds;
    /**
     * playbackStartedAtMillisecocnds represents the time when playback was started.
     */
    @NonNull
    @ColumnInfo
    private long playbackStartedAtMillisecocnds;
    /**
     * isMediaDownloaded represents if media was downloaded.
     */
    @NonNull
    @ColumnInfo
    private boolean isMediaDownloaded;
    /**
     * currentProgressMilliseconds represents current progress in milliseconds.
     */
    @NonNull
    @ColumnInfo
    private long currentProgressMilliseconds;
    /**
     * currentPlaybackSpeed represents the playback speed.
     */
    @NonNull
    @ColumnInfo
    private float currentPlaybackSpeed;
    /**
     * playbackStartOffsetMilliseconds represents the playback start offset milliseconds.
     */
    @NonNull
    @ColumnInfo
    private long playbackStartOffsetMilliseconds;
    /**
     * initialPlaybackStartDelayMilliseconds represents the initial playback start delay milliseconds.
     */
    @NonNull
    @ColumnInfo
    private long initialPlaybackStartDelayMilliseconds;
    /**
     * rebufferDurationMilliseconds represents the rebuffer duration milliseconds.
     */
    @NonNull
    @ColumnInfo
    private long rebufferDurationMilliseconds;
    /**
     * rebufferCount represents the number of times we had to rebuffer the playback.
     */
    @NonNull
    @ColumnInfo
    private int rebufferCount;
    /**
     * updatedTime represents the updated time.
     */
    @NonNull
    @ColumnInfo
    private long updatedTime;
    /**
     * ingressSource represents the source the play was initiated from.
     */
    @NonNull
    @ColumnInfo
    private String ingressSource;
    /**
     * audio uri represents the media uri being played back.
     */
    @NonNull
    @ColumnInfo
    private String audioUri;
    /**
     * error exception represents the error or exception fired during playback.
     */
    @NonNull
    @ColumnInfo
    private String errorException;
    /**
     * media title represents the entity's title linked to the media playback.
     */
    @NonNull
    @ColumnInfo
    private String mediaTitle;
    /**
     * media collection id represents the entity's media collection id linked to the media playback.
     */
    @NonNull
    @ColumnInfo
    private String mediaCollectionId;
    /**
     * Media sub title represents the media subtitle.
     */
    @NonNull
    @ColumnInfo
    private String mediaSubTitle;
    /**
     * represents if the operation was processed.
     */
    @NonNull
    @ColumnInfo
    private boolean processed;
    /**
     * playbackInstanceId represents the playback instance id.
     */
    @NonNull
    @ColumnInfo
    private String playbackInstanceId;
    /**
     * playbackEngineType represents the playback engine used to play this operation.
     */
    @NonNull
    @ColumnInfo
    private String playbackEngineType;
    /**
     * selectionSourceSessionId represents the selection source session id.
     */
    @NonNull
    @ColumnInfo
    private String selectionSourceSessionId;

    /**
     * Playback Metric Operation entities.
     *
     * @param operationId                        the operationId.
     * @param id                                 the id.
     * @param mediaId                            the mediaId.
     * @param mediaCollectionType                the mediaCollectionType.
     * @param playbackSignalType                 the playbackSignalType.
     * @param metricsPreset                      the metricsPreset.
     * @param playbackRequestedAtMillisecocnds   the playbackRequestedAtMillisecocnds.
     * @param playbackStartedAtMillisecocnds     the playbackStartedAtMillisecocnds.
     * @param isMediaDownloaded                  the isMediaDownloaded.
     * @param currentProgressMilliseconds        the currentProgressMilliseconds.
     * @param currentPlaybackSpeed               the currentPlaybackSpeed.
     * @param playbackStartOffsetMilliseconds    the playbackStartOffsetMilliseconds.
     * @param initialPlaybackStartDelayMilliseconds    the initialPlaybackStartDelayMilliseconds.
     * @param rebufferDurationMilliseconds       the rebufferDurationMilliseconds.
     * @param rebufferCount                      the rebufferCount.
     * @param updatedTime                        the updatedTime.
     * @param ingressSource                      the ingressSource.
     * @param audioUri                           the audioUri.
     * @param mediaTitle                         the mediaTitle.
     * @param mediaCollectionId                  the mediaCollectionId.
     * @param mediaSubTitle                      the mediaSubTitle.
     * @param errorException                     the errorException.
     * @param processed                          the processed.
     * @param playbackInstanceId                 the playbackInstanceId.
     * @param playbackEngineType                 the playbackEngineType
     * @param selectionSourceSessionId           the selectionSourceSessionId
     */
    public PlaybackMetricOperations(
            @NonNull final String operationId,
            @NonNull final String id,
            @NonNull final String mediaId,
            @NonNull final String mediaCollectionType,
            @NonNull final String playbackSignalType,
            @NonNull final String metricsPreset,
            final long playbackRequestedAtMillisecocnds,
            final long playbackStartedAtMillisecocnds,
            final boolean isMediaDownloaded,
            final long currentProgressMilliseconds,
            final float currentPlaybackSpeed,
            final long playbackStartOffsetMilliseconds,
            final long initialPlaybackStartDelayMilliseconds,
            final long rebufferDurationMilliseconds,
            final int rebufferCount,
            final long updatedTime,
            final String ingressSource,
            final String audioUri,
            final String mediaTitle,
            final String mediaCollectionId,
            final String mediaSubTitle,
            final String errorException,
            final boolean processed,
            final String playbackInstanceId,
            final String playbackEngineType,
            final String selectionSourceSessionId) {
        // operationId is the primary key. Because the Dao inserts with REPLACE, a new operation
        // with an existing operationId overwrites that row instead of failing. The parameter names
        // match the field names, which lets Room use this constructor to rebuild rows on read,
        // since the fields are private and have no setters. Renaming a parameter or a field
        // without the other breaks that mapping.
        this.operationId = operationId;
        // id is the playback id, not the key. No uniqueness is declared for it, so several
        // operations may carry the same id.
        this.id = id;
        this.mediaId = mediaId;
        this.mediaCollectionType = mediaCollectionType;
        this.playbackSignalType = playbackSignalType;
        this.metricsPreset = metricsPreset;
        // The request and start times are stored exactly as passed. Nothing here checks their
        // units or their order, so any delay derived from them relies on the caller.
        this.playbackRequestedAtMillisecocnds = playbackRequestedAtMillisecocnds;
        this.playbackStartedAtMillisecocnds = playbackStartedAtMillisecocnds;
        this.isMediaDownloaded = isMediaDownloaded;
        this.currentProgressMilliseconds = currentProgressMilliseconds;
        // The speed is stored as a float column and kept unchanged.
        this.currentPlaybackSpeed = currentPlaybackSpeed;
        this.playbackStartOffsetMilliseconds = playbackStartOffsetMilliseconds;
        this.initialPlaybackStartDelayMilliseconds = initialPlaybackStartDelayMilliseconds;
        this.rebufferDurationMilliseconds = rebufferDurationMilliseconds;
        // rebufferCount and rebufferDurationMilliseconds are independent values. Nothing here
        // keeps them consistent, so a count of zero with a non-zero duration is accepted.
        this.rebufferCount = rebufferCount;
        this.updatedTime = updatedTime;
        this.ingressSource = ingressSource;
        this.audioUri = audioUri;
        // Fields are assigned by name, so the order of these assignments does not need to follow
        // the parameter order.
        this.errorException = errorException;
        this.mediaTitle = mediaTitle;
        this.mediaCollectionId = mediaCollectionId;
        this.mediaSubTitle = mediaSubTitle;
        // processed drives the Dao's queue. getUnProcessed returns only rows where it is false,
        // and updateToProcessing sets it to true by operationId. Room stores the boolean as an
        // integer, 0 or 1, which is what those queries compare against.
        this.processed = processed;
        this.playbackInstanceId = playbackInstanceId;
        this.playbackEngineType = playbackEngineType;
        this.selectionSourceSessionId = selectionSourceSessionId;
    }

    /**
     * Getter for operationId.
     *
     * @return the operationId
     */
    @NonNull
    public String getOperationId() {
        // This is the value to pass to updateToProcessing and deleteIds, which both match rows on
        // operationId.
        return operationId;
    }

    /**
     * Getter for id.
     *
     * @return the id
     */
    @NonNull
    public String getId() {
        // This returns the playback id, not the row key. Use getOperationId when marking or
        // deleting rows.
        return id;
    }

    /**
     * Getter for mediaId.
     *
     * @return the mediaId
     */
    @NonNull
    public String getMediaId() {
        return mediaId;
    }

    /**
     * Getter for mediaCollectionType.
     *
     * @return the mediaCollectionType
     */
    @NonNull
    public String getMediaCollectionType() {
        return mediaCollectionType;
    }

    /**
     * Getter for playbackSignalType.
     *
     * @return the playbackSignalType
     */
    @NonNull
    public String getPlaybackSignalType() {
        return playbackSignalType;
    }

    /**
     * Getter for metricsPreset.
     *
     * @return the metricsPreset
     */
    @NonNull
    public String getMetricsPreset() {
        return metricsPreset;
    }

    /**
     * Getter for playbackRequestedAtMillisecocnds.
     *
     * @return the playbackRequestedAtMillisecocnds
     */
    public long getPlaybackRequestedAtMillisecocnds() {
        return playbackRequestedAtMillisecocnds;
    }

    /**
     * Getter for playbackStartedAtMillisecocnds.
     *
     * @return the playbackStartedAtMillisecocnds
     */
    public long getPlaybackStartedAtMillisecocnds() {
        return playbackStartedAtMillisecocnds;
    }

    /**
     * Getter for isMediaDownloaded.
     *
     * @return boolean
     */
    public boolean isMediaDownloaded() {
        return isMediaDownloaded;
    }

    /**
     * Getter for currentProgressMilliseconds.
     *
     * @return the currentProgressMilliseconds
     */
    public long getCurrentProgressMilliseconds() {
        return currentProgressMilliseconds;
    }

    /**
     * Getter for currentPlaybackSpeed.
     *
     * @return the currentPlaybackSpeed
     */
    public float getCurrentPlaybackSpeed() {
        return currentPlaybackSpeed;
    }

    /**
     * Getter for playbackStartOffsetMilliseconds.
     *
     * @return the playbackStartOffsetMilliseconds
     */
    public long getPlaybackStartOffsetMilliseconds() {
        return playbackStartOffsetMilliseconds;
    }

    /**
     * Getter for initialPlaybackStartDelayMilliseconds.
     *
     * @return the initialPlaybackStartDelayMilliseconds
     */
    public long getInitialPlaybackStartDelayMilliseconds() {
        return initialPlaybackStartDelayMilliseconds;
    }

    /**
     * Getter for rebufferDurationMilliseconds.
     *
     * @return the rebufferDurationMilliseconds
     */
    public long getRebufferDurationMilliseconds() {
        return rebufferDurationMilliseconds;
    }

    /**
     * Getter for rebufferCount.
     *
     * @return the rebufferCount
     */
    public int getRebufferCount() {
        return rebufferCount;
    }

    /**
     * Getter for updatedTime.
     *
     * @return the updatedTime
     */
    public long getUpdatedTime() {
        return updatedTime;
    }

    /**
     * Getter for ingressSource.
     *
     * @return the ingressSource
     */
    public String getIngressSource() {
        return ingressSource;
    }

    /**
     * Getter for audioUri.
     *
     * @return the audioUri
     */
    public String getAudioUri() {
        return audioUri;
    }

    /**
     * Getter for errorException.
     *
     * @return the errorException
     */
    public String getErrorException() {
        return errorException;
    }

    /**
     * Getter for mediaTitle.
     *
     * @return the mediaTitle
     */
    public String getMediaTitle() {
        return mediaTitle;
    }

    /**
     * Getter for mediaCollectionId.
     *
     * @return the mediaCollectionId
     */
    public String getMediaCollectionId() {
        return mediaCollectionId;
    }

    /**
     * Getter for mediaSubTitle.
     *
     * @return the mediaSubTitle
     */
    public String getMediaSubTitle() {
        return mediaSubTitle;
    }

    /**
     * Getter for processed.
     *
     * @return the processed
     */
    public boolean isProcessed() {
        // True once updateToProcessing has marked the row. Such rows no longer come back from
        // getUnProcessed, but they stay in the table until deleteIds removes them.
        return processed;
    }

    /**
     * Getter for playbackInstanceId.
     *
     * @return the playbackInstanceId
     */
    public String getPlaybackInstanceId() {
        return playbackInstanceId;
    }

    /**
     * Getter for playbackEngineType.
     *
     * @return the playbackEngineType
     */
    @NonNull
    public String getPlaybackEngineType() {
        return playbackEngineType;
    }

    /**
     * Getter for selectionSourceSessionId.
     *
     * @return the selectionSourceSessionId
     */
    public String getSelectionSourceSessionId() {
        return selectionSourceSessionId;
    }
}
