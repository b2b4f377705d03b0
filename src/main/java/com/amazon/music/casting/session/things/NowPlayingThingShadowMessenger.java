/*
 * Keeps a local copy of a remote player's now-playing state, kept in step over AWS IoT MQTT, and
 * sends control requests back to that player. Accepted and document messages are parsed with Gson,
 * cached, and then processed on backgroundHandler, where the reported node replaces reportedNode
 * and each changed field is passed to CastingPlaybackCallback; play-state updates also re-arm an
 * inactivity timer. Each control method posts a job that builds a desired node stamped with the
 * current time and publishes it at QoS 0 to the update topic for targetId plus "-now-playing". A
 * companion metadata messenger is subscribed and unsubscribed together with this one. A metadata
 * shadow is passed on to it only once the cached now-playing track id matches; until then it waits
 * in cachedCurrentMetadataTS and is tried again after each now-playing update.
 */
package com.amazon.music.casting.session.things;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.casting.CastingMetricsLogger;
import com.amazon.music.casting.session.CastingPlaybackCallback;
import com.amazon.music.casting.session.CastingSessionConfig;
import com.amazon.music.casting.session.CastingSessionTimer;
import com.amazon.music.casting.session.things.NowPlayingThingShadow.State;
import com.amazon.music.casting.util.ClockUtil;
import com.amazon.music.casting.util.VolumeUtil;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazonaws.AmazonClientException;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NowPlayingThingShadowMessenger extends AbstractThingShadowMessenger {

  private static final Logger LOG = LoggerFactory.getLogger(NowPlayingThingShadowMessenger.class);
  /**
   * Appended to targetId by getIdentifier, so target "abc" yields identifier "abc-now-playing",
   * which every control method passes to ThingShadowFactory.getUpdateTopic.
   */
  private static final String PREFIX = "-now-playing";

  private final CastingPlaybackCallback playbackCallback;
  /**
   * Passed to each CastingSessionTimer that updateDisconnectTimer creates; it is not final, so a
   * new value affects only timers created after the change.
   */
  protected CastingSessionTimer.CastingSessionTimerListener inactivityTimerListener;
  /**
   * Created in the constructor with this instance passed in; subscribe, unsubscribe and matched
   * metadata updates are all forwarded to it.
   */
  private final MetadataThingShadowMessenger metadataThingShadowMessenger;

  /**
   * Latest now-playing shadow parsed from MQTT, set on the callback thread before the background
   * job runs; isSameTrackId reads its track id when matching metadata.
   */
  private NowPlayingThingShadow cachedCurrentNowPlayingTS;
  /**
   * Metadata shadow whose track did not match the now-playing track when it arrived; it is cleared
   * to null once it has been forwarded, and a newer unmatched shadow replaces it.
   */
  private MetadataThingShadow cachedCurrentMetadataTS;

  /**
   * Last reported state that passed the version and null checks; it is null until the first valid
   * update, and while it is null, volume and feature requests do nothing.
   */
  protected State.ReportedNode reportedNode;
  /**
   * Replaced on every play-state update and stopped by resetDisconnectTimer; null until the first
   * timer is started.
   */
  protected CastingSessionTimer inactivityTimer;

  public NowPlayingThingShadowMessenger(
      final AWSIotMqttManager awsIotMqttManager,
      final String targetId,
      final Handler backgroundHandler,
      final CastingPlaybackCallback playbackCallback,
      final CastingSessionConfig castingSessionConfig,
      final CastingSessionTimer.CastingSessionTimerListener inactivityTimerListener) {
    super(awsIotMqttManager, null, targetId, backgroundHandler, castingSessionConfig);

    this.playbackCallback = playbackCallback;
    this.inactivityTimerListener = inactivityTimerListener;

    // Built last, after playbackCallback and inactivityTimerListener are set, so those fields are
    // already assigned when this instance is handed to the factory.
    this.metadataThingShadowMessenger = ThingShadowFactory.createMetadataThingShadowMessenger(
        awsIotMqttManager,
        targetId,
        backgroundHandler,
        playbackCallback,
        this,
        castingSessionConfig
    );
  }

  @Override
  public void subscribe(final boolean useWebSocket) throws AmazonClientException {
    // Own topics are subscribed first; if that throws, the metadata messenger is never subscribed.
    super.subscribe(useWebSocket);
    this.metadataThingShadowMessenger.subscribe(useWebSocket);
  }

  @Override
  public void unsubscribe() throws AmazonClientException {
    // Same order as subscribe; an exception from the base class leaves the metadata messenger
    // subscribed.
    super.unsubscribe();
    this.metadataThingShadowMessenger.unsubscribe();
  }

  /**
   * Handles full accepted shadow payloads. The synchronized modifier locks this callback object,
   * so it orders calls to this callback only, not to the messenger's other methods.
   */
  protected AWSIotMqttNewMessageCallback messageAcceptedCallback = new AWSIotMqttNewMessageCallback() {
    @Override
    public synchronized void onMessageArrived(final String topic, final byte[] data) {
      try {
        String dataDeserialized = new String(data, "UTF-8");
        LOG.debug("onMessageArrived from topic: " + topic + " dataDeserialized: " + dataDeserialized);

        // Malformed JSON throws JsonSyntaxException, which the catch below logs; the message is
        // then dropped and no cached or reported state changes.
        final NowPlayingThingShadow nowPlayingTS = new Gson().fromJson(dataDeserialized, NowPlayingThingShadow.class);
        LOG.debug("NowPlayingThingShadow received: " + nowPlayingTS);
        // Caching happens right away rather than in the posted job, so a metadata shadow handled
        // before the job runs already compares against the newest track id.
        setNowPlayingThingShadow(nowPlayingTS);

        backgroundHandler.post(new Runnable() {
          @Override
          public void run()
          {
            // No previous shadow is supplied here; change detection compares against the stored
            // reportedNode.
            handleNowPlayingTSUpdate(nowPlayingTS, null);
            // A newer now-playing track may now match the waiting metadata, so it is retried; if
            // it matches, it is forwarded and the cache is cleared.
            if (cachedCurrentMetadataTS != null) {
              handleMetadataTSUpdate(cachedCurrentMetadataTS, null);
            }
          }
          });
      } catch (final UnsupportedEncodingException | JsonSyntaxException e) {
        LOG.error("Received exception while executing onMessageArrived ", e);
      }
    }
  };

  /**
   * Rejections are only logged; they change no state and trigger no callback.
   */
  private AWSIotMqttNewMessageCallback messageRejectedCallback = new AWSIotMqttNewMessageCallback() {
    @Override
    public void onMessageArrived(final String topic, final byte[] data) {
      try {
        String dataDeserialized = new String(data, "UTF-8");
        LOG.warn("Message was rejected from topic = " + topic + " dataDeserialized = " + dataDeserialized + " this can happen on first time playback. Ignoring it.");
      } catch (final UnsupportedEncodingException e) {
        LOG.error("Received exception while executing onMessageArrived ", e);
      }
    }
  };

  /**
   * Document messages carry both a current and a previous shadow; only the current one is cached
   * and used for track matching.
   */
  private AWSIotMqttNewMessageCallback messageDocumentsCallback = new AWSIotMqttNewMessageCallback() {
    @Override
    public void onMessageArrived(final String topic, final byte[] data) {
      try {
        String dataDeserialized = new String(data, "UTF-8");
        LOG.debug("Message arrived on messageDocumentsCallback! from topic = " + topic + " data = " + dataDeserialized);

        final NowPlayingThingShadowDocument nowPlayingTSDoc = new Gson().fromJson(dataDeserialized, NowPlayingThingShadowDocument.class);
        LOG.debug("NowPlayingThingShadowDocument received: " + nowPlayingTSDoc);
        setNowPlayingThingShadow(nowPlayingTSDoc.getCurrent());

        backgroundHandler.post(new Runnable() {
          @Override
          public void run()
          {
            handleNowPlayingTSUpdate(nowPlayingTSDoc.getCurrent(), nowPlayingTSDoc.getPrevious());
            if (cachedCurrentMetadataTS != null) {
              handleMetadataTSUpdate(cachedCurrentMetadataTS, null);
            }
          }
          });
      } catch (final UnsupportedEncodingException | JsonSyntaxException e) {
        LOG.error("Received exception while executing messageDocumentsCallback ", e);
      }
    }
  };

  /**
   * These overrides give the base class the three message handlers defined above.
   */
  @Override protected AWSIotMqttNewMessageCallback getMessageAcceptedCallback() { return messageAcceptedCallback; }
  @Override protected AWSIotMqttNewMessageCallback getMessageRejectedCallback() { return messageRejectedCallback; }
  @Override protected AWSIotMqttNewMessageCallback getMessageDocumentsCallback() { return messageDocumentsCallback; }

  /**
   * Every control method follows this pattern: post to backgroundHandler, build a desired node
   * holding one field plus the current time, wrap it in a shadow, serialize it with Gson and
   * publish it to this messenger's update topic.
   */
  public void play() {
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        final NowPlayingThingShadow.State.DesiredNode desiredNode = new NowPlayingThingShadow.State.DesiredNode.Builder()
          .withPlayState(NowPlayingThingShadow.State.PlayState.PLAY, ClockUtil.getCurrentTimeMillis())
          .build();
        final NowPlayingThingShadow nowPlayingThingShadow = new NowPlayingThingShadow.Builder()
          .withDesiredNode(desiredNode)
          .build();
        final String message = new Gson().toJson(nowPlayingThingShadow, NowPlayingThingShadow.class);
        final String topic = ThingShadowFactory.getUpdateTopic(getIdentifier());
        publish(message, topic);
      }
    });
  }

  /**
   * Same as play, except the desired play state is PAUSE.
   */
  public void pause() {
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        final NowPlayingThingShadow.State.DesiredNode desiredNode = new NowPlayingThingShadow.State.DesiredNode.Builder()
          .withPlayState(NowPlayingThingShadow.State.PlayState.PAUSE, ClockUtil.getCurrentTimeMillis())
          .build();
        final NowPlayingThingShadow nowPlayingThingShadow = new NowPlayingThingShadow.Builder()
          .withDesiredNode(desiredNode)
          .build();
        final String message = new Gson().toJson(nowPlayingThingShadow, NowPlayingThingShadow.class);
        final String topic = ThingShadowFactory.getUpdateTopic(getIdentifier());
        publish(message, topic);
      }
    });
  }

  /**
   * Requests a transport action instead of a play state; NEXT below differs only in the enum
   * value.
   */
  public void previous() {
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        final NowPlayingThingShadow.State.DesiredNode desiredNode = new NowPlayingThingShadow.State.DesiredNode.Builder()
          .withTransport(NowPlayingThingShadow.State.Transport.PREVIOUS, ClockUtil.getCurrentTimeMillis())
          .build();
        final NowPlayingThingShadow nowPlayingThingShadow = new NowPlayingThingShadow.Builder()
          .withDesiredNode(desiredNode)
          .build();
        final String message = new Gson().toJson(nowPlayingThingShadow, NowPlayingThingShadow.class);
        final String topic = ThingShadowFactory.getUpdateTopic(getIdentifier());
        publish(message, topic);
      }
    });
  }

  public void next() {
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        final NowPlayingThingShadow.State.DesiredNode desiredNode = new NowPlayingThingShadow.State.DesiredNode.Builder()
          .withTransport(NowPlayingThingShadow.State.Transport.NEXT, ClockUtil.getCurrentTimeMillis())
          .build();
        final NowPlayingThingShadow nowPlayingThingShadow = new NowPlayingThingShadow.Builder()
          .withDesiredNode(desiredNode)
          .build();
        final String message = new Gson().toJson(nowPlayingThingShadow, NowPlayingThingShadow.class);
        final String topic = ThingShadowFactory.getUpdateTopic(getIdentifier());
        publish(message, topic);
      }
    });
  }

  /**
   * Only positionInMs is set on the new TrackInfo, so seek(90000) asks the player to jump to 90
   * seconds and leaves all other track fields unset.
   */
  public void seek(final long seekPositionMillis) {
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        final NowPlayingThingShadow.State.DesiredNode.TrackInfo trackInfo = new NowPlayingThingShadow.State.DesiredNode.TrackInfo();
        trackInfo.positionInMs = seekPositionMillis;
        final NowPlayingThingShadow.State.DesiredNode desiredNode = new NowPlayingThingShadow.State.DesiredNode.Builder()
          .withTrackInformation(trackInfo, ClockUtil.getCurrentTimeMillis())
          .build();
        final NowPlayingThingShadow nowPlayingThingShadow = new NowPlayingThingShadow.Builder()
          .withDesiredNode(desiredNode)
          .build();
        final String message = new Gson().toJson(nowPlayingThingShadow, NowPlayingThingShadow.class);
        final String topic = ThingShadowFactory.getUpdateTopic(getIdentifier());
        publish(message, topic);
      }
    });
  }

  /**
   * The loop mode is sent as given; nothing checks it against the modes the player reports as
   * available.
   */
  public void setLoopMode(final State.LoopMode loopMode) {
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        final NowPlayingThingShadow.State.DesiredNode desiredNode = new NowPlayingThingShadow.State.DesiredNode.Builder()
          .withLoopMode(loopMode, ClockUtil.getCurrentTimeMillis())
          .build();
        final NowPlayingThingShadow nowPlayingThingShadow = new NowPlayingThingShadow.Builder()
          .withDesiredNode(desiredNode)
          .build();
        final String message = new Gson().toJson(nowPlayingThingShadow, NowPlayingThingShadow.class);
        final String topic = ThingShadowFactory.getUpdateTopic(getIdentifier());
        publish(message, topic);
      }
    });
  }

  /**
   * Sends the requested shuffle flag with the current time, without checking the current reported
   * value.
   */
  public void setShuffleEnabled(final boolean isShuffling) {
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        final NowPlayingThingShadow.State.DesiredNode desiredNode = new NowPlayingThingShadow.State.DesiredNode.Builder()
          .withIsShuffling(isShuffling, ClockUtil.getCurrentTimeMillis())
          .build();
        final NowPlayingThingShadow nowPlayingThingShadow = new NowPlayingThingShadow.Builder()
          .withDesiredNode(desiredNode)
          .build();
        final String message = new Gson().toJson(nowPlayingThingShadow, NowPlayingThingShadow.class);
        final String topic = ThingShadowFactory.getUpdateTopic(getIdentifier());
        publish(message, topic);
      }
    });
  }

  /**
   * volumeLevel is on a 0–100 scale and is mapped into the player's reported min, max and stepSize
   * before sending. With no reported volume yet, the request is dropped without notice.
   */
  public void setVolume(final float volumeLevel) {
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        if (reportedNode != null && reportedNode.getVolume() != null) {
          final NowPlayingThingShadow.State.ReportedNode.Volume reportedVolume = reportedNode.getVolume();

          final NowPlayingThingShadow.State.DesiredNode.Volume desiredVolume = new NowPlayingThingShadow.State.DesiredNode.Volume();
          desiredVolume.level = VolumeUtil.mapVolumeLevel(volumeLevel, 0.0F, 100.0F, reportedVolume.min, reportedVolume.max, reportedVolume.stepSize);

          final NowPlayingThingShadow.State.DesiredNode desiredNode = new NowPlayingThingShadow.State.DesiredNode.Builder()
            .withVolumeLevel(desiredVolume, ClockUtil.getCurrentTimeMillis())
            .build();
          final NowPlayingThingShadow nowPlayingThingShadow = new NowPlayingThingShadow.Builder()
            .withDesiredNode(desiredNode)
            .build();
          final String message = new Gson().toJson(nowPlayingThingShadow, NowPlayingThingShadow.class);
          final String topic = ThingShadowFactory.getUpdateTopic(getIdentifier());
          publish(message, topic);
        }
      }
    });
  }

  /**
   * QoS 0 means MQTT at-most-once delivery with no acknowledgement. A client exception is logged
   * and swallowed, so a failed publish never throws out of the posted job.
   */
  private void publish(final String message, final String updateTopic){
    try {
      LOG.debug("publish message: " + message);
      awsIotMqttManager.publishString(message, updateTopic, AWSIotMqttQos.QOS0);
    } catch (final AmazonClientException e) {
      LOG.error("publish failed", e);
    }
  }

  /**
   * Maps in the reverse direction, from the player's min–max range back to 0–100 with step 1; it
   * returns 0 when no volume has been reported, which callers cannot tell apart from a reported
   * zero.
   */
  public float getVolume() {
    if (reportedNode == null || reportedNode.getVolume() == null) {
      return 0;
    }

    final NowPlayingThingShadow.State.ReportedNode.Volume reportedVolume = reportedNode.getVolume();
    final float volumeLevel = VolumeUtil.mapVolumeLevel(reportedVolume.level, reportedVolume.min, reportedVolume.max, 0.0F, 100.0F, 1.0F);
    return volumeLevel;
  }

  /**
   * Sent only when the player lists VOLUME_DIRECTIONAL among its available features. The request
   * carries a direction and request id instead of a level; without that feature nothing is sent.
   */
  public void onVolumeUp() {
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        if (supportsFeature(NowPlayingThingShadow.State.Transport.VOLUME_DIRECTIONAL)) {
          final NowPlayingThingShadow.State.DesiredNode.Volume desiredVolume = new NowPlayingThingShadow.State.DesiredNode.Volume();
          desiredVolume.changeDirection = NowPlayingThingShadow.State.VolumeDirection.UP;
          desiredVolume.changeDirectionRequestId = VolumeUtil.generateDirectionRequestId();

          final NowPlayingThingShadow.State.DesiredNode desiredNode = new NowPlayingThingShadow.State.DesiredNode.Builder()
            .withVolumeLevel(desiredVolume, ClockUtil.getCurrentTimeMillis())
            .build();
          final NowPlayingThingShadow nowPlayingThingShadow = new NowPlayingThingShadow.Builder()
            .withDesiredNode(desiredNode)
            .build();
          final String message = new Gson().toJson(nowPlayingThingShadow, NowPlayingThingShadow.class);
          final String topic = ThingShadowFactory.getUpdateTopic(getIdentifier());
          publish(message, topic);
        }
      }
    });
  }

  /**
   * Mirror of onVolumeUp with direction DOWN, gated by the same feature.
   */
  public void onVolumeDown() {
    backgroundHandler.post(new Runnable() {
      @Override
      public void run() {
        if (supportsFeature(NowPlayingThingShadow.State.Transport.VOLUME_DIRECTIONAL)) {
          final NowPlayingThingShadow.State.DesiredNode.Volume desiredVolume = new NowPlayingThingShadow.State.DesiredNode.Volume();
          desiredVolume.changeDirection = NowPlayingThingShadow.State.VolumeDirection.DOWN;
          desiredVolume.changeDirectionRequestId = VolumeUtil.generateDirectionRequestId();

          final NowPlayingThingShadow.State.DesiredNode desiredNode = new NowPlayingThingShadow.State.DesiredNode.Builder()
            .withVolumeLevel(desiredVolume, ClockUtil.getCurrentTimeMillis())
            .build();
          final NowPlayingThingShadow nowPlayingThingShadow = new NowPlayingThingShadow.Builder()
            .withDesiredNode(desiredNode)
            .build();
          final String message = new Gson().toJson(nowPlayingThingShadow, NowPlayingThingShadow.class);
          final String topic = ThingShadowFactory.getUpdateTopic(getIdentifier());
          publish(message, topic);
        }
      }
    });
  }

  /**
   * Returns the live field, which is null before the first valid update.
   */
  public State.ReportedNode getReportedNode() {
    return reportedNode;
  }

  /**
   * Returns null if the metadata messenger is absent or has no reported node yet.
   */
  public com.amazon.music.casting.session.things.MetadataThingShadow.State.ReportedNode getMetadataReportedNode() {
    return metadataThingShadowMessenger == null ? null : metadataThingShadowMessenger.getReportedNode();
  }

  /**
   * Only stops the current timer; it neither clears the reference nor starts a new one.
   * updateDisconnectTimer calls it before creating a replacement.
   */
  public synchronized void resetDisconnectTimer() {
    LOG.debug("resetDisconnectTimer()");

    if (inactivityTimer != null) {
      inactivityTimer.stop();
    }
  }

  @Override
  protected String getIdentifier() {
    return targetId + PREFIX;
  }

  /**
   * Example: if the cached now-playing track is "A" and metadata for "B" arrives, the metadata is
   * stored. When a later now-playing update reports "B", the background job calls this again with
   * the stored shadow, the ids match, the cache is cleared and the shadow is forwarded with a null
   * previous.
   */
  protected synchronized void handleMetadataTSUpdate(@NonNull final MetadataThingShadow newCurrent, @Nullable final MetadataThingShadow previous) {
    if (isSameTrackId(cachedCurrentNowPlayingTS, newCurrent)) {

      setMetadataThingShadow(null);
      metadataThingShadowMessenger.handleMetadataTSUpdate(newCurrent, previous);

    } else {

      setMetadataThingShadow(newCurrent);
    }
  }

  protected synchronized void setNowPlayingThingShadow(final NowPlayingThingShadow nowPlayingThingShadow) {
    cachedCurrentNowPlayingTS = nowPlayingThingShadow;
  }

  protected synchronized void setMetadataThingShadow(final MetadataThingShadow metadataThingShadow) {
    cachedCurrentMetadataTS = metadataThingShadow;
  }

  /**
   * Linear scan of the reported feature array; it returns false when nothing has been reported or
   * the array is null.
   */
  private boolean supportsFeature(final State.Transport feature) {
    if (reportedNode != null) {
      final State.Transport[] availableFeatures = reportedNode.getAvailableFeatures();

      if (availableFeatures != null) {
        for (final State.Transport availableFeature : availableFeatures) {
          if (availableFeature.equals(feature)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Runs on backgroundHandler. The version check comes before the state check, so a message with
   * no reported node still goes through updateVersion before it is rejected.
   */
  private void handleNowPlayingTSUpdate(final NowPlayingThingShadow newCurrent, final NowPlayingThingShadow previous) {
    if (playbackCallback == null) {
      LOG.error("handleNowPlayingTSUpdate failed, playbackCallback = " + playbackCallback);
      return;
    }

    if (!updateVersion(newCurrent.getVersion())) {
      LOG.error("Cannot execute an older version of the message!");
      return;
    }

    if (newCurrent.getState() == null || newCurrent.getState().getReportedNode() == null) {
      LOG.error("handleNowPlayingTSUpdate failed, reportedNode = " + reportedNode);
      return;
    }

    // The old node is kept so each update step below can compare old and new values and fire
    // callbacks only on a change.
    final State.ReportedNode previousReportedNode = reportedNode;
    reportedNode = newCurrent.getState().getReportedNode();

    // The latency metric is sent before any playback callback runs.
    logLatencyMetric(reportedNode);

    LOG.debug("handleNowPlayingTSUpdate extracted: \nreportedNode = " + reportedNode + "\npreviousReportedNode = " + previousReportedNode);

    // Play state goes first because it also re-arms the inactivity timer; the remaining steps only
    // notify playbackCallback.
    updatePlayState(reportedNode, previousReportedNode);
    updateShuffle(reportedNode, previousReportedNode);
    updateLoopMode(reportedNode, previousReportedNode);
    updateAvailableFeatures(reportedNode, previousReportedNode);
    updateAvailableLoopModes(reportedNode, previousReportedNode);
    updateRating(reportedNode, previousReportedNode);
    updateVolume(reportedNode, previousReportedNode);
  }

  /**
   * A missing play state returns early, which also leaves the inactivity timer untouched.
   * Otherwise the timer is re-armed on every update, even when no callback fires.
   */
  private void updatePlayState(
    @NonNull final State.ReportedNode reportedNode,
    @Nullable final State.ReportedNode previousReportedNode
  ) {
    final State.PlayState playState = reportedNode.getPlayState();

    if (playState == null) {
      return;
    }

    if (shouldUpdatePlayState(reportedNode, previousReportedNode)) {
      switch (playState) {
        case PLAY:
          playbackCallback.onPlay();
          break;

        case PAUSE:
          playbackCallback.onPause();
          break;

        case STOP:
          playbackCallback.onStop();
          break;
      }
    }

    updateDisconnectTimer(playState);
  }

  /**
   * Example: previous PLAY with timestamp 1000 and new PLAY with timestamp 5000 gives true, so
   * onPlay fires again, as after a seek. Equal timestamps give false, and missing track info on
   * either side gives false unless the state itself changed.
   */
  private boolean shouldUpdatePlayState(
      @NonNull final State.ReportedNode reportedNode,
      @Nullable final State.ReportedNode previousReportedNode
  ) {
    final State.PlayState newPlayState = reportedNode.getPlayState();
    final State.ReportedNode.TrackInfo trackInformation = reportedNode.getTrackInformation();

    return previousReportedNode == null ||
        !newPlayState.equals(previousReportedNode.getPlayState()) ||
        (trackInformation != null &&
        previousReportedNode.getTrackInformation() != null &&
        trackInformation.positionInMsTimeStamp != null &&
        previousReportedNode.getTrackInformation().positionInMsTimeStamp != null &&
        !trackInformation.positionInMsTimeStamp.equals(previousReportedNode.getTrackInformation().positionInMsTimeStamp));
  }

  /**
   * Example: a 30-second offline limit gives 30000. A track with maximum 240000 at position 60000
   * leaves 180000. A timestamp 10000 ms old gives timeout 180000 − 10000 + 30000 = 200000. Any
   * other play state, or PLAY without complete track info, leaves the timeout at 0 and starts no
   * timer.
   */
  private void updateDisconnectTimer(final State.PlayState playState) {
    // The old timer is stopped first, so once a new one is created it replaces the previous
    // reference.
    resetDisconnectTimer();

    long timeoutMillis = 0;
    TerminationReason terminationReason = null;

    switch (playState) {
      case PLAY:
        final State.ReportedNode.TrackInfo trackInfo = getTrackInfo(reportedNode);

        if (reportedNode != null && trackInfo != null) {
          final long deviceOfflineTimeoutMillis = TimeUnit.SECONDS.toMillis(castingSessionConfig.getMaxDeviceOfflineTimeoutSeconds());
          final long timeRemainingMillis = trackInfo.maximumPositionInMs - trackInfo.positionInMs;
          final long offsetMillis = ClockUtil.getCurrentTimeMillis() - trackInfo.positionInMsTimeStamp;
          timeoutMillis = timeRemainingMillis - offsetMillis + deviceOfflineTimeoutMillis;

          LOG.debug("updateDisconnectTimer() playState = " + playState + " deviceOfflineTimeoutMillis = " + deviceOfflineTimeoutMillis + " timeRemainingMillis = " + timeRemainingMillis + " offsetMillis = " + offsetMillis + " timeoutMillis = " + timeoutMillis);

          // A value below the offline limit means remaining time minus elapsed time is negative,
          // so the track should already have ended; no timer is started then.
          if (timeoutMillis < deviceOfflineTimeoutMillis) {
            LOG.error("updateDisconnectTimer() failed to start as timeoutMillis = " + timeoutMillis);
            timeoutMillis = 0;
            break;
          }

          terminationReason = TerminationReason.SERVICE_UPDATE_TIMEOUT;
        }
        break;

      case PAUSE:
      case STOP:
        // Paused or stopped playback gets the fixed session timeout, regardless of track position.
        timeoutMillis = TimeUnit.SECONDS.toMillis(castingSessionConfig.getMaxTimeoutSeconds());
        LOG.debug("updateDisconnectTimer() playState = " + playState + " timeoutMillis = " + timeoutMillis);
        terminationReason = TerminationReason.PLAYBACK_INACTIVITY;
        break;
    }

    // Only positive timeouts start a timer; for example, a configured max timeout of 0 seconds
    // starts none.
    if (timeoutMillis > 0) {
      inactivityTimer = new CastingSessionTimer(inactivityTimerListener, timeoutMillis, terminationReason);
      inactivityTimer.start();
    }
  }

  /**
   * onSetShuffled fires on the first reported node or when the value differs from the previous
   * node's; a missing value sends nothing.
   */
  private void updateShuffle(
    @NonNull final State.ReportedNode reportedNode,
    @Nullable final State.ReportedNode previousReportedNode
  ) {
    final Boolean isShuffling = reportedNode.getIsShuffling();

    if (isShuffling == null) {
      return;
    }

    if (previousReportedNode == null || isShuffling != previousReportedNode.getIsShuffling()) {
      playbackCallback.onSetShuffled(isShuffling);
    }
  }

  /**
   * Loop modes are enum values, so != compares them directly; a missing mode is skipped.
   */
  private void updateLoopMode(
    @NonNull final State.ReportedNode reportedNode,
    @Nullable final State.ReportedNode previousReportedNode
  ) {
    final State.LoopMode loopMode = reportedNode.getActiveLoopMode();

    if (loopMode == null) {
      return;
    }

    if (previousReportedNode == null || loopMode != previousReportedNode.getActiveLoopMode()) {
      playbackCallback.onSetLoopMode(loopMode);
    }
  }

  /**
   * An empty feature array is ignored just like null. Arrays.equals depends on order, so the same
   * features listed in a different order count as a change.
   */
  private void updateAvailableFeatures(
      @NonNull final State.ReportedNode reportedNode,
      @Nullable final State.ReportedNode previousReportedNode
  ) {
    final State.Transport[] availableFeatures = reportedNode.getAvailableFeatures();
    if (availableFeatures == null || availableFeatures.length == 0) {
      return;
    }

    if (previousReportedNode == null || !Arrays.equals(availableFeatures, previousReportedNode.getAvailableFeatures())) {
      playbackCallback.onSetAvailableFeatures(availableFeatures);
    }
  }

  /**
   * Unlike features, an empty loop-mode array is still forwarded, because only null is skipped.
   */
  private void updateAvailableLoopModes(
      @NonNull final State.ReportedNode reportedNode,
      @Nullable final State.ReportedNode previousReportedNode
  ) {
    final State.LoopMode[] availableLoopModes = reportedNode.getAvailableLoopModes();
    if (availableLoopModes == null) {
      return;
    }

    if (previousReportedNode == null || !Arrays.equals(availableLoopModes, previousReportedNode.getAvailableLoopModes())) {
      playbackCallback.onSetAvailableLoopModes(availableLoopModes);
    }
  }

  /**
   * The rating is sent on the first node, when the previous node had no track info, or when the
   * previous rating differs, including when it was null.
   */
  private void updateRating(
      @NonNull final State.ReportedNode reportedNode,
      @Nullable final State.ReportedNode previousReportedNode
  ) {
    final State.ReportedNode.TrackInfo trackInformation = reportedNode.getTrackInformation();

    if (trackInformation == null || trackInformation.trackRating == null) {
      return;
    }

    if (previousReportedNode == null ||
        previousReportedNode.getTrackInformation() == null ||
        !trackInformation.trackRating.equals(previousReportedNode.getTrackInformation().trackRating)) {
      playbackCallback.onSetRating(trackInformation.trackRating);
    }
  }

  /**
   * Only level is compared, so a change to min, max or stepSize alone does not fire
   * onVolumeUpdated.
   */
  private void updateVolume(
      @NonNull final State.ReportedNode reportedNode,
      @Nullable final State.ReportedNode previousReportedNode
  ) {
    final State.ReportedNode.Volume volume = reportedNode.getVolume();

    if (volume == null) {
      return;
    }

    if (previousReportedNode == null ||
        previousReportedNode.getVolume() == null ||
        volume.level != previousReportedNode.getVolume().level) {
      playbackCallback.onVolumeUpdated(volume);
    }
  }

  /**
   * Any null along either chain throws a NullPointerException, which is caught and gives false.
   * TextUtils.equals treats two null ids as equal, so two shadows that both lack a track id match.
   */
  private boolean isSameTrackId(
    final NowPlayingThingShadow nowPlayingThingShadow,
    final MetadataThingShadow metadataThingShadow
  ) {
    try {
      if (TextUtils.equals(
        nowPlayingThingShadow.getState().getReportedNode().getTrackInformation().trackId,
        metadataThingShadow.getState().getReportedNode().getCurrentTrack().trackId)) {
        return true;
      }
    } catch (NullPointerException e) {
      // Ignore
    }

    return false;
  }

  /**
   * Returns track info only when position, timestamp and maximum are all present, since
   * updateDisconnectTimer does arithmetic on all three.
   */
  private NowPlayingThingShadow.State.ReportedNode.TrackInfo getTrackInfo(final NowPlayingThingShadow.State.ReportedNode reportedNode) {
    if (reportedNode == null) {
      return null;
    }

    final NowPlayingThingShadow.State.ReportedNode.TrackInfo trackInfo = reportedNode.getTrackInformation();
    if (trackInfo != null &&
        trackInfo.positionInMs != null &&
        trackInfo.positionInMsTimeStamp != null &&
        trackInfo.maximumPositionInMs != null) {
      return trackInfo;
    }
    return null;
  }

  /**
   * Example: now 10500 and optimistic timestamp 10200 give 300 ms. The metric is skipped for an
   * empty track id or a non-positive timestamp, and missing track info is caught as a
   * NullPointerException and ignored.
   */
  private void logLatencyMetric(final NowPlayingThingShadow.State.ReportedNode reportedNode) {
    if (reportedNode == null) {
      return;
    }

    try {
      final String trackId = reportedNode.getTrackInformation().trackId;
      final long optimisticUpdateTimeStampInMs = reportedNode.getOptimisticUpdateTimeStampInMs();

      if (!TextUtils.isEmpty(trackId) && optimisticUpdateTimeStampInMs > 0) {
        final long delayMs = ClockUtil.getCurrentTimeMillis() - optimisticUpdateTimeStampInMs;

        CastingMetricsLogger.sendLatencyMetric(delayMs);
        NowPlayingThingShadowMessenger.LOG.debug("NowPlayingTS update latency: " + delayMs);
      }
    } catch (NullPointerException e) {
      // Ignore
    }
  }
}
