/*
 * Static helpers between the play queue service's client types and playback: one copies the four
 * connection fields of a GetConnectionInfoResponse into a ConnectionInfoMetadata, the other hands
 * its arguments to a new FreeTierSequencer. Neither keeps any state.
 */
package com.amazon.mp3.cloudqueue;

import android.content.Context;

import androidx.annotation.Nullable;

import com.amazon.mp3.cloudqueue.model.ConnectionInfoMetadata;
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier;
import com.amazon.mp3.cloudqueue.sequencer.FreeTierSequencer;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.sequencer.Sequencer;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.musicplayqueueservice.client.common.GetConnectionInfoResponse;

import java.util.List;

/**
 * Converts play queue service (MPQS) answers to the app's models and builds the sequencers that
 * play MPQS queues.
 */
public final class QueueEntityUtil {

    /**
     * Private so the class is used only through its static methods.
     */
    private QueueEntityUtil() {
    }

    /**
     * A null response gives null.
     */
    @Nullable
    public static ConnectionInfoMetadata convertConnectionInfoMetadata(@Nullable final GetConnectionInfoResponse response) {
        if (response == null) {
            return null;
        }
        // Fields go in the order the constructor takes them: endpoint, identity pool, client id,
        // region; none is checked here, so whatever the response holds passes through.
        return new ConnectionInfoMetadata(response.getIotEndpoint(), response.getIdentityPoolId(),
                response.getClientId(), response.getRegion());
    }

    /**
     * The sequencer creates the queue from the first identifier on its first fetch, or, given a
     * page token, goes on from that page of an existing queue.
     */
    public static Sequencer createCloudQueueSequencer(final Context context,
                                                      final PlaybackPageType playbackPageType,
                                                      final boolean allowSkipping,
                                                      final List<PlayableEntityIdentifier> playableEntityIdentifierList,
                                                      @Nullable final String pageToken,
                                                      @Nullable final MediaCollectionType mediaCollectionType,
                                                      final boolean isVoiceInitiated,
                                                      final boolean isCollectionShuffled,
                                                      @Nullable final String startAtIdentifier,
                                                      @Nullable final List<MediaCollectionId> additionalMediaCollectionIds,
                                                      @Nullable final String queueDisplayName) {
        // Every argument is passed on unchanged and the constructor makes no service call; with an
        // empty identifier list and no page token, the failure comes only on the first fetch, as
        // INVALID_STATION_SEED.
        return new FreeTierSequencer(context, playbackPageType, allowSkipping, playableEntityIdentifierList,
                pageToken, mediaCollectionType, isVoiceInitiated, isCollectionShuffled, startAtIdentifier,
                additionalMediaCollectionIds, queueDisplayName);
    }
}
