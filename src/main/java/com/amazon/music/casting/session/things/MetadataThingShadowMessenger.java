/*
 * Receives track metadata over MQTT for one casting target and turns it into track-metadata
 * callbacks. The three callbacks handed to the base class decode each payload as UTF-8 JSON. An
 * accepted message holds one shadow, a documents message holds a current and a previous shadow,
 * and a rejected message is only logged. Parsed data is cached for getReportedNode and posted to
 * the background handler, where the now-playing messenger's handleMetadataTSUpdate runs.
 * handleMetadataTSUpdate in this class drops stale versions and unchanged track ids before calling
 * the playback callback.
 */
package com.amazon.music.casting.session.things;

import android.os.Handler;
import android.text.TextUtils;

import com.amazon.music.casting.session.CastingPlaybackCallback;
import com.amazon.music.casting.session.CastingSessionConfig;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal class that is responsible for receiving tracks metadata
 */
public class MetadataThingShadowMessenger extends AbstractThingShadowMessenger {

    private static final Logger LOG = LoggerFactory.getLogger(MetadataThingShadowMessenger.class);
    /**
     * Appended to the target id to form this messenger's identifier, so target "abc" gives
     * "abc-metadata".
     */
    private static final String PREFIX = "-metadata";
    /**
     * Number of tracks handled per update; it sizes both track arrays and is the match count that
     * means nothing changed.
     */
    private static final int NUM_TRACKS = 1;

    private CastingPlaybackCallback playbackCallback;
    private NowPlayingThingShadowMessenger nowPlayingThingShadowMessenger;
    /**
     * Latest shadow from either the accepted or the documents callback, read by getReportedNode;
     * it stays null until the first message parses.
     */
    private MetadataThingShadow cachedCurrentMetadataTS;

    public MetadataThingShadowMessenger(final AWSIotMqttManager awsIotMqttManager,
                                        final String targetId,
                                        final Handler backgroundHandler,
                                        final CastingPlaybackCallback playbackCallback,
                                        final NowPlayingThingShadowMessenger nowPlayingThingShadowMessenger,
                                        final CastingSessionConfig config) {
        // targetId and backgroundHandler, used by the callbacks and getIdentifier below, are
        // fields inherited from the base class rather than declared here.
        super(awsIotMqttManager, null, targetId, backgroundHandler, config);
        this.playbackCallback = playbackCallback;
        this.nowPlayingThingShadowMessenger = nowPlayingThingShadowMessenger;
    }

    @Override
    protected AWSIotMqttNewMessageCallback getMessageAcceptedCallback() {
        return messageAcceptedCallback;
    }

    protected AWSIotMqttNewMessageCallback messageAcceptedCallback = new AWSIotMqttNewMessageCallback() {
        @Override
        public synchronized void onMessageArrived(final String topic, final byte[] data) {
            try {
                String dataDeserialized = new String(data, "UTF-8");
                LOG.debug("onMessageArrived from topic: " + topic + " dataDeserialized: " + dataDeserialized);

                // A payload that is not valid JSON for this shape throws JsonSyntaxException,
                // which is only logged, and the cache is left unchanged.
                final MetadataThingShadow metadataTS = new GsonBuilder().create().fromJson(dataDeserialized, MetadataThingShadow.class);
                LOG.debug("MetadataThingShadow received: " + metadataTS);

                cachedCurrentMetadataTS = metadataTS;

                backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Null is passed as previous because an accepted message carries only the
                        // current shadow.
                        nowPlayingThingShadowMessenger.handleMetadataTSUpdate(metadataTS /*current*/, null /*previous*/);
                    }
                });
            } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                LOG.error("Received exception while executing onMessageArrived ", e);
            }
        }
    };

    @Override
    protected AWSIotMqttNewMessageCallback getMessageRejectedCallback() {
        return messageRejectedCallback;
    }

    private AWSIotMqttNewMessageCallback messageRejectedCallback = new AWSIotMqttNewMessageCallback() {
        @Override
        public void onMessageArrived(final String topic, final byte[] data) {
            try {
                String dataDeserialized = new String(data, "UTF-8");
                LOG.warn("Message was rejected from " +
                        "topic = " + topic +
                        " dataDeserialized = " + dataDeserialized + " this can happen on first time playback. Ignoring it.");
            } catch (UnsupportedEncodingException e) {
                LOG.error("Received exception while executing onMessageArrived ", e);
            }
        }
    };

    @Override
    protected AWSIotMqttNewMessageCallback getMessageDocumentsCallback() {
        return messageDocumentsCallback;
    }

    protected AWSIotMqttNewMessageCallback messageDocumentsCallback = new AWSIotMqttNewMessageCallback() {
        @Override
        public void onMessageArrived(final String topic, final byte[] data) {
            try {
                String dataDeserialized = new String(data, "UTF-8");
                LOG.debug("Message arrived on messageDocumentsCallback! from topic = " + topic + " data = " + dataDeserialized);
                final MetadataThingShadowDocument metadataTSDoc = new Gson().fromJson(dataDeserialized, MetadataThingShadowDocument.class);
                LOG.debug("MetadataThingShadowDocument received: " + metadataTSDoc);

                // Gson returns null for an empty payload, so this check keeps an empty message
                // from clearing the cache or posting an update.
                if (metadataTSDoc != null) {
                    cachedCurrentMetadataTS = metadataTSDoc.getCurrent();

                    backgroundHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            nowPlayingThingShadowMessenger.handleMetadataTSUpdate(metadataTSDoc.getCurrent(), metadataTSDoc.getPrevious());
                        }
                    });
                }

            } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                LOG.error("Received exception while executing messageDocumentsCallback ", e);
            }
        }
    };

    @Override
    protected String getIdentifier() {
        return targetId + PREFIX;
    }

    /**
     * @return part of the cached metadata thing shadow associated with the currently playing track.
     */
    public MetadataThingShadow.State.ReportedNode getReportedNode() {
        // Reads the field once into a local, so the null check and the return use the same shadow
        // even if a callback replaces the cache in between.
        final MetadataThingShadow currentMetadataTS = cachedCurrentMetadataTS;
        if (currentMetadataTS != null && currentMetadataTS.getState() != null) {
            return currentMetadataTS.getState().getReportedNode();
        }
        return null;
    }

    /**
     * Notifies the playback callback of changed track metadata
     *
     * @param current  the updated track metadata
     * @param previous the previous track metadata
     */
    protected void handleMetadataTSUpdate(final MetadataThingShadow current, final MetadataThingShadow previous) {
        // Returns without any callback when there is no current shadow or no listener to notify.
        if (current == null || playbackCallback == null) {
            LOG.error("handleMetadataTSUpdate failed, currentThingShadow = " + current + " playbackCallback = " + playbackCallback);
            return;
        }
        // updateVersion comes from the base class; when it returns false the message is treated as
        // older than one already handled and is dropped before any track is read.
        if (!updateVersion(current.getVersion())) {
            LOG.error("Cannot execute an older version of the message!");
            return;
        }

        MetadataThingShadow.Track[] tracks = new MetadataThingShadow.Track[NUM_TRACKS];
        if (current.getState() != null && current.getState().getReportedNode() != null) {
            // If the shadow has no state or reported node, tracks[0] stays null and a null track
            // is still delivered unless the skip check below fires.
            tracks[0] = current.getState().getReportedNode().getCurrentTrack();
        }

        MetadataThingShadow.Track[] previousTracks = new MetadataThingShadow.Track[NUM_TRACKS];
        int matchingTrackCount = 0;
        // With no usable previous shadow the comparison is skipped and the update always goes out.
        if (previous != null && previous.getState() != null && previous.getState().getReportedNode() != null) {
            previousTracks[0] = previous.getState().getReportedNode().getCurrentTrack();
            // check each track in the array
            for (int i = 0; i < NUM_TRACKS; i++) {
                // TextUtils.equals treats two null ids as equal, so tracks that both lack an id
                // count as matching. For example, current id "B" against previous "A" gives a
                // count of 0 and the update is sent, while "A" against "A" gives 1, equal to
                // NUM_TRACKS, and returns early.
                if (tracks[i] != null && previousTracks[i] != null
                        && TextUtils.equals(tracks[i].trackId, previousTracks[i].trackId)) {
                    matchingTrackCount++;
                }
            }

            // If all tracks are a match, do not update.
            if (matchingTrackCount == NUM_TRACKS) {
                LOG.debug("handleMetadataTsUpdate skipping update for same tracks");
                return;
            }
        }

        LOG.debug("handleMetadataTsUpdate extracted: \n" +
                "track[0]: " + tracks[0]);
        if (playbackCallback != null) {
            playbackCallback.onTracksMetadataUpdated(tracks);
        }
    }
}
