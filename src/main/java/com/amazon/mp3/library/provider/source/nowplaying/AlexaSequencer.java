package com.amazon.mp3.library.provider.source.nowplaying;

import android.content.Context;

import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation;
import com.amazon.mp3.util.AlexaTrackRater;
import com.amazon.mp3.voice.AlexaTrack;
import com.amazon.mp3.voice.StreamInfo;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.sequencer.IndexedSequencer;
import com.amazon.music.media.playback.util.ThreadUtils;

import java.util.List;

/**
 * Plays the tracks Alexa asks for. Each request comes as an {@link AlexaTrackProvider}; once it
 * has loaded its track, the track joins the queue right after the current one.
 */
public class AlexaSequencer extends IndexedSequencer {

    /** What {@link #getIndexOfTrackInQueue(StreamInfo)} answers for a stream that isn't queued. */
    private static final int NOT_IN_QUEUE = -9999;

    private final AlexaTrackRater mAlexaTrackRater;
    private final PlaybackMetricInformation mMetricInformation;

    public AlexaSequencer(final Context context, final AlexaTrackProvider trackProvider,
                          final PlaybackMetricInformation information) {
        super(false);
        mAlexaTrackRater = new AlexaTrackRater(context);
        mMetricInformation = information;
        final SequencerInfo sequencerInfo = copySequencerInfo();
        final MediaCollectionInfo mediaCollectionInfo = new MediaCollectionInfo(null, null, null, null, null);
        mediaCollectionInfo.addId(getPlaybackSessionId());
        sequencerInfo.setMediaCollectionInfo(mediaCollectionInfo);
        setSequencerInfo(sequencerInfo);
        queueNextTrack(trackProvider);
    }

    /** Loads the provider's track and puts it right after the current item. */
    public void queueNextTrack(final AlexaTrackProvider trackProvider) {
        if (trackProvider == null) {
            return;
        }
        final MusicTrack loaded = trackProvider.getTrack(0);
        if (loaded != null) {
            insertAfterCurrent(loaded);
            return;
        }
        trackProvider.registerListener(new TrackProviderListener() {
            @Override
            public void onCollectionLoaded(final LoadCookie cookie) {
                trackProvider.deregisterListener(this);
                insertAfterCurrent(trackProvider.getTrack(0));
            }

            @Override
            public void onCollectionNameLoaded(final String collectionName) {
            }

            @Override
            public void onCollectionChanged() {
            }

            @Override
            public void onCollectionRefreshed(final boolean changed) {
            }

            @Override
            public void onCountChanged(final int count) {
            }

            @Override
            public void onPositionChanged(final int position) {
            }
        });
        trackProvider.loadCollection(new LoadCookie(0, 0, 0, mMetricInformation, false, false, false));
    }

    private void insertAfterCurrent(final MusicTrack track) {
        if (!(track instanceof AlexaTrack)) {
            return;
        }
        final MediaItem item = MediaItemHelper.createAlexaMediaItem((AlexaTrack) track, mMetricInformation,
                getMediaCollectionInfo(), mAlexaTrackRater, getRatingsProvider());
        ThreadUtils.runOnMainThread(() -> {
            final SequencerInfo sequencerInfo = copySequencerInfo();
            final List<MediaItem> queue = sequencerInfo.getQueue();
            final int position = Math.min(Math.max(getCurrentIndex() + 1 - sequencerInfo.getQueueStartPosition(), 0),
                    queue.size());
            queue.add(position, item);
            setSequencerInfo(sequencerInfo);
        });
    }

    public boolean isUrlInQueue(final StreamInfo streamInfo) {
        return getIndexOfTrackInQueue(streamInfo) != NOT_IN_QUEUE;
    }

    /** @return the queue index of the stream's track, or -9999 when it isn't queued */
    public int getIndexOfTrackInQueue(final StreamInfo streamInfo) {
        final List<MediaItem> queue = copySequencerInfo().getQueue();
        for (int i = 0; i < queue.size(); i++) {
            final MediaItem item = queue.get(i);
            if (item instanceof AlexaMediaItem && streamInfo != null
                    && streamInfo.equals(((AlexaMediaItem) item).getStreamInfo())) {
                return copySequencerInfo().getQueueStartPosition() + i;
            }
        }
        return NOT_IN_QUEUE;
    }

    /** Alexa answered with the track at this index: it plays now. */
    public void onAVSResponse(final int index) {
        ThreadUtils.runOnMainThread(() -> setCurrentIndex(index, ChangeReason.INDEX_REQUESTED));
    }
}
