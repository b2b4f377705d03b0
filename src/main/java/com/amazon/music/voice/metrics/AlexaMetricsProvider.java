package com.amazon.music.voice.metrics;

import androidx.annotation.VisibleForTesting;

import com.amazon.alexa.voice.core.processor.superbowl.directives.AudioPlayDirective;
import com.amazon.alexa.voice.superbowl.plugins.SpeechRecognizerPlugin;
import com.amazon.alexa.voice.superbowl.plugins.SpeechSynthesizerPlugin;
import com.amazon.music.voice.MusicAudioPlayerPlugin;
import com.amazon.music.voice.emp.EMPPlaybackState;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Deque;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collects timing metrics about voice activity (end of utterance, TTS playback, audio playback
 * start) and ties them to the audio items or media content that follow.
 */
public class AlexaMetricsProvider {

  private static final Logger LOG =
      LoggerFactory.getLogger(AlexaMetricsProvider.class.getSimpleName());

  /**
   * A zero in any of these timestamps means "not recorded yet". The delay calculations test for
   * zero before subtracting, and reset() puts all of them back to zero.
   */
  private long endOfUtteranceTimeMilliseconds = 0;
  private long endOfTtsMessageTimeMilliseconds = 0;
  private long beginningOfTtsMessagePlaybackMilliseconds = 0;
  private long audioPlaybackStartedMilliseconds = 0;
  private boolean ttsPresent = false;
  private boolean utterancePresent = false;
  private String synthesizeSpeechToken;

  private SystemTimeProvider timeProvider;

  private Observable<EMPPlaybackState> empPlaybackStateObservable;

  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * A class holding alexa metrics for a given provider. Each AlexaMetrics holds the alexa delay
   * metrics in field form, for either an AudioItem or a media content ID.
   */
  public static class AlexaMetrics {

    /**
     * The number of milliseconds between the time an utterance ends and the time a TTS message
     * starts playing.
     */
    public final long alexaTtsIpdMilliseconds;

    /**
     * AudioItem object for item played
     */
    public final AudioPlayDirective.AudioItem audioItem;

    /**
     * A TTS message was played before the audio playback
     */
    public final boolean ttsPresent;

    /**
     * An utterance was recorded before the audio playback
     */
    public final boolean utterancePresent;


    /**
     * The time in milliseconds at which the TTS message finished playing.
     */
    private long endOfTtsMessageTimeMilliseconds;

    /**
     * The time in milliseconds at which the utterance recording completed.
     */
    public final long endOfUtteranceTimeMilliseconds;
    private long audioPlaybackStartedMilliseconds;
    private String mediaContentId;
    private Map<String, String> metricsContext;

    public final String synthesizeSpeechToken;


    /**
     * Entries created from an EMP PREPARING state pass a null audioItem and are identified by
     * media content ID instead.
     */
    public AlexaMetrics(AudioPlayDirective.AudioItem audioItem, long alexaTtsIpdMilliseconds, boolean ttsPresent, boolean utterancePresent, long endOfUtteranceTimeMilliseconds, long endOfTtsMessageTimeMilliseconds, String synthesizeSpeechToken) {
      this.audioItem = audioItem;
      this.alexaTtsIpdMilliseconds = alexaTtsIpdMilliseconds;
      this.ttsPresent = ttsPresent;
      this.utterancePresent = utterancePresent;
      this.endOfUtteranceTimeMilliseconds = endOfUtteranceTimeMilliseconds;
      this.endOfTtsMessageTimeMilliseconds = endOfTtsMessageTimeMilliseconds;
      this.synthesizeSpeechToken = synthesizeSpeechToken;
    }

    /**
     * Calculates the time difference between endOfTtsMessageMilliseconds and audioPlaybackStartedTimeMilliseconds if ttsPresent is true or
     * between endOfUtteranceMilliseconds and audioPlaybackStartedTimeMilliseconds if utterancePresent is true
     * @param audioPlaybackStartedTimeMilliseconds (long) The time in milliseconds that the audio playback started
     * @return (long) The time difference
     */
    public long getInitialPlaybackDelayMilliseconds(long audioPlaybackStartedTimeMilliseconds) {
      // A zero start time means playback has not been seen, so no delay is reported.
      if (audioPlaybackStartedTimeMilliseconds == 0) {
        return 0;
      }

      // TTS takes precedence over the utterance. With the utterance ending at 1000, TTS ending at
      // 3500 and playback starting at 4200, the result is 700. Without TTS it would be 3200.
      if (ttsPresent) {
        if (this.endOfTtsMessageTimeMilliseconds == 0) {
          return 0;
        }
        return audioPlaybackStartedTimeMilliseconds - this.endOfTtsMessageTimeMilliseconds;
      } else if (utterancePresent && endOfUtteranceTimeMilliseconds != 0) {
        return audioPlaybackStartedTimeMilliseconds - this.endOfUtteranceTimeMilliseconds;
      } else {
        return 0;
      }
    }

    public void setAudioPlaybackStartedMilliseconds(long audioPlaybackStartedMilliseconds) {
      this.audioPlaybackStartedMilliseconds = audioPlaybackStartedMilliseconds;
    }

    public long getEndOfTtsMessageTimeMilliseconds() {
      return this.endOfTtsMessageTimeMilliseconds;
    }

    public void setEndOfTtsMessageTimeMilliseconds(long endOfTtsMessageTimeMilliseconds) {
      this.endOfTtsMessageTimeMilliseconds = endOfTtsMessageTimeMilliseconds;
    }

    public String getMediaContentId() {
      return mediaContentId;
    }

    public void setMediaContentId(String mediaContentId) {
      this.mediaContentId = mediaContentId;
    }


    @Override
    public String toString() {
      final StringBuilder sb = new StringBuilder("AlexaMetrics{");
      sb.append("alexaTtsIpdMilliseconds=").append(alexaTtsIpdMilliseconds);
      sb.append(", audioItem=").append(audioItem);
      sb.append(", ttsPresent=").append(ttsPresent);
      sb.append(", endOfTtsMessageTimeMilliseconds=").append(endOfTtsMessageTimeMilliseconds);
      sb.append(", audioPlaybackStartedMilliseconds=").append(audioPlaybackStartedMilliseconds);
      sb.append(", endOfUtteranceTimeMilliseconds=").append(endOfUtteranceTimeMilliseconds);
      sb.append(", mediaContentId=").append(mediaContentId);
      sb.append(", metricsContext=").append(metricsContext);
      sb.append('}');
      return sb.toString();
    }

    @Override
    public boolean equals(final Object other) {
      if (this == other) {
        return true;
      }

      if (!(other instanceof AlexaMetrics)) {
        return false;
      }

      final AlexaMetrics that = (AlexaMetrics) other;

      if (this.alexaTtsIpdMilliseconds != that.alexaTtsIpdMilliseconds) {
        return false;
      }

      if (this.ttsPresent != that.ttsPresent) {
        return false;
      }

      if (this.utterancePresent != that.utterancePresent) {
        return false;
      }

      if (this.endOfTtsMessageTimeMilliseconds != that.endOfTtsMessageTimeMilliseconds) {
        return false;
      }

      if (this.endOfUtteranceTimeMilliseconds != that.endOfUtteranceTimeMilliseconds) {
        return false;
      }

      if (this.audioPlaybackStartedMilliseconds != that.audioPlaybackStartedMilliseconds) {
        return false;
      }

      // equals and hashCode include fields changed by the setters, so an instance's hash changes
      // after setAudioPlaybackStartedMilliseconds, setEndOfTtsMessageTimeMilliseconds or
      // setMediaContentId.
      if (this.audioItem != null ? !this.audioItem.equals(that.audioItem) : that.audioItem != null) {
        return false;
      }

      if (this.synthesizeSpeechToken != null ? !this.synthesizeSpeechToken.equals(that.synthesizeSpeechToken) : that.synthesizeSpeechToken != null) {
        return false;
      }

      if (this.mediaContentId != null ? !this.mediaContentId.equals(that.mediaContentId) : that.mediaContentId != null) {
        return false;
      }

      return this.metricsContext != null ? this.metricsContext.equals(that.metricsContext) : that.metricsContext == null;
    }

    @Override
    public int hashCode() {
      // Folds the long into an int the same way Long.hashCode does.
      int result = (int) (this.alexaTtsIpdMilliseconds ^ (this.alexaTtsIpdMilliseconds >>> 32));
      result = 31 * result + (this.audioItem != null ? this.audioItem.hashCode() : 0);
      result = 31 * result + (this.ttsPresent ? 1 : 0);
      result = 31 * result + (this.utterancePresent ? 1 : 0);
      result = 31 * result + (int) (this.endOfTtsMessageTimeMilliseconds ^ (this.endOfTtsMessageTimeMilliseconds >>> 32));
      result = 31 * result + ((int) (this.endOfUtteranceTimeMilliseconds ^ (this.endOfUtteranceTimeMilliseconds >>> 32)));
      result = 31 * result + (this.synthesizeSpeechToken != null ? this.synthesizeSpeechToken.hashCode() : 0);
      result = 31 * result + (int) (this.audioPlaybackStartedMilliseconds ^ (this.audioPlaybackStartedMilliseconds >>> 32));
      result = 31 * result + (this.mediaContentId != null ? this.mediaContentId.hashCode() : 0);
      result = 31 * result + (this.metricsContext != null ? this.metricsContext.hashCode() : 0);
      return result;
    }
  }

  private Deque<AlexaMetrics> metricsDeque;


  /**
   * Subscribes to the observable to listen to playback events
   */
  public AlexaMetricsProvider(SystemTimeProvider timeProvider, Observable<EMPPlaybackState> empPlaybackStateObservable) {
    // LinkedBlockingDeque is used because the plugin listeners and the EMP subscription on the
    // computation scheduler both add to and read this deque. Its iterators are weakly consistent
    // and never throw ConcurrentModificationException.
    this.metricsDeque = new LinkedBlockingDeque<>();
    this.timeProvider = timeProvider;
    this.empPlaybackStateObservable = empPlaybackStateObservable;
    subscribeToEmpPlaybackStateObservable();
  }

  /**
   * Returns the AlexaMetrics corresponding with the media request with the given Url or token
   * @param mediaRequestUrl The url of the request that we want to query
   * @return (AlexaMetrics) AlexaMetrics corresponding with the media request with the given Url
   */
  public AlexaMetrics getMetricsByMpqsUrl(String mediaRequestUrl, String mediaRequestToken) {
    // Both values must be non-null even though a match needs only one of them.
    if (mediaRequestUrl == null || mediaRequestToken == null) {
      return null;
    }
    // Scans oldest first and returns the first entry whose stream URL or stream token matches.
    // Entries without an audio item, such as those from PREPARING, are never matched here.
    for (AlexaMetrics alexaMetrics : metricsDeque) {
      AudioPlayDirective.AudioItem audioItem = alexaMetrics.audioItem;
      if (audioItem != null && audioItem.getStream() != null) {
        if (mediaRequestUrl.equals(alexaMetrics.audioItem.getStream().getUrl()) || mediaRequestToken.equals(alexaMetrics.audioItem.getStream().getToken())) {
          return alexaMetrics;
        }
      }
    }
    return null;
  }

  /**
   * Returns the AlexaMetrics corresponding to a given media content ID
   * @param mediaContentId (String) The content ID to query
   * @return (AlexaMetrics) alexaMetrics The AlexaMetrics object of the query
   */
  public AlexaMetrics getMetricsByMediaContentId(String mediaContentId) {
    // Only entries created from PREPARING carry a media content ID, so only those can match.
    if (mediaContentId == null) return null;

    for (AlexaMetrics alexaMetrics : metricsDeque) {
      if (mediaContentId.equals(alexaMetrics.getMediaContentId())) {
        return alexaMetrics;
      }
    }
    return null;
  }

  @VisibleForTesting
  int getMetricsDequeSize() {
    return this.metricsDeque.size();
  }

  public AlexaMetrics getMetricsByToken(String token) {
    if (token == null) {
      return null;
    }
    // Scans newest first, so if the same token was enqueued more than once, the most recent entry
    // wins.
    Iterator<AlexaMetrics> iterator = this.metricsDeque.descendingIterator();
    while(iterator.hasNext()) {
      AlexaMetrics metrics = iterator.next();
      if (metrics.synthesizeSpeechToken != null && metrics.synthesizeSpeechToken.equals(token)) {
        return metrics;
      }
    }
    return null;
  }

  /**
   * Removes all AlexaMetrics elements from deque up till the given matching item. The item will also be removed.
   * @param mediaRequestUrl (String) Url query
   */
  public void drainMetrics(String mediaRequestUrl, String mediaRequestToken) {
    // Nothing is drained unless both values are given.
    if (mediaRequestUrl == null || mediaRequestToken == null) {
      return;
    }
    // Entries are removed from the head, including the matching one. If nothing matches, the deque
    // ends up empty.
    AlexaMetrics am = metricsDeque.pollFirst();

    while (am != null) {
      AudioPlayDirective.AudioItem audioItem = am.audioItem;
      if (audioItem != null && audioItem.getStream() != null) {
        if (mediaRequestUrl.equals(am.audioItem.getStream().getUrl()) || mediaRequestToken.equals(am.audioItem.getStream().getToken())) {
          return;
        }
      }
      am = metricsDeque.pollFirst();
    }
  }

  public SpeechRecognizerPlugin.RecognizeSpeechListener getRecognizeSpeechListener() {
    return recognizeSpeechListener;
  }

  public SpeechSynthesizerPlugin.SynthesizeSpeechListener getSynthesizeSpeechListener() {
    return synthesizeSpeechListener;
  }

  public MusicAudioPlayerPlugin.AudioPlayerListener getAudioPlayerListener() {
    return audioPlayerListener;
  }

  private SpeechRecognizerPlugin.RecognizeSpeechListener recognizeSpeechListener = new SpeechRecognizerPlugin.SimpleRecognizeSpeechListener() {
    @Override
    public void onRecognizeSpeechStarted(boolean startedHotWord) {
      // A new recognition discards any state not yet attached to an enqueued item.
      reset();
    }

    @Override
    public void onRecognizeSpeechCancelled() {
      reset();
    }

    @Override
    public void onRecognizeSpeechRecordingCompleted() {
      synchronized (AlexaMetricsProvider.this) {
        utterancePresent = true;
        endOfUtteranceTimeMilliseconds = timeProvider.getCurrentTimeMilliseconds();
        LOG.debug("endOfUtteranceTimeMilliseconds: {}", endOfUtteranceTimeMilliseconds);
      }
    }

    @Override
    public void onRecognizeSpeechFailed(Throwable e) {
      reset();
    }
  };

  private SpeechSynthesizerPlugin.SynthesizeSpeechListener synthesizeSpeechListener = new SpeechSynthesizerPlugin.SimpleSynthesizeSpeechListener() {

    /**
     * Fires when Alexa Synthesized Speech begins playback
     */
    @Override
    public void onSynthesizeSpeechStarted(String token) {
      // A non-zero start time also marks the TTS state as not yet enqueued.
      // onSynthesizeSpeechCompleted relies on this to decide where to store the end time.
      synchronized (AlexaMetricsProvider.this) {
        beginningOfTtsMessagePlaybackMilliseconds = timeProvider.getCurrentTimeMilliseconds();
        ttsPresent = true;
        synthesizeSpeechToken = token;
        LOG.debug("onSynthesizeSpeechStarted: {}, beginningOfTtsMessagePlaybackMilliseconds: {}",
                token, beginningOfTtsMessagePlaybackMilliseconds);
      }
    }

    @Override
    public void onSynthesizeSpeechCancelled(String token) {
      reset();
    }

    @Override
    public void onSynthesizeSpeechFailed(String token, Throwable e) {
      reset();
    }

    /**
     * Fires when Alexa Synthesized Speech playback finishes
     */
    @Override
    public void onSynthesizeSpeechCompleted(String token) {
      // Zero here means the state was reset after the item was enqueued or PREPARING was seen,
      // while TTS was still playing. In that case the end time goes onto the queued entry, not the
      // provider fields.
      synchronized (AlexaMetricsProvider.this) {
      if (beginningOfTtsMessagePlaybackMilliseconds == 0) {
        // The state was already reset after enqueueing; update the enqueued metrics for this token
        AlexaMetrics am = getMetricsByToken(token);
        if (am != null) {
          // The first completion time is kept; later calls for the same token only log a warning.
          if (am.getEndOfTtsMessageTimeMilliseconds() == 0) {
            am.setEndOfTtsMessageTimeMilliseconds(timeProvider.getCurrentTimeMilliseconds());
          } else {
            LOG.warn("The onSynthesizeSpeechCompleted is called more than once for the same token");
          }
        }
      } else {
        // Stored on the provider so it is copied into the next entry created.
        endOfTtsMessageTimeMilliseconds = timeProvider.getCurrentTimeMilliseconds();
      }
      }
      LOG.debug("onSynthesizeSpeechCompleted: {}", token);
    }
  };

  /**
   * Creates a new AlexaMetrics object from the stored metric details when an audio item is enqueued,
   * appends it to the deque and resets the stored details.
   */
  private MusicAudioPlayerPlugin.AudioPlayerListener audioPlayerListener = new MusicAudioPlayerPlugin.SimpleAudioPlayerListener() {
    @Override
    public void onAudioItemEnqueued(AudioPlayDirective.AudioItem item) {
      LOG.debug("onAudioItemEnqueued: {}", item);
      // A null item enqueues nothing and keeps the accumulated state for the next item.
      if (item != null) {
        synchronized (AlexaMetricsProvider.this) {
        // Snapshots the current voice state into a new entry, then resets it so the next item
        // starts clean. The IPD is computed before the reset because the reset zeroes its inputs.
        final AlexaMetrics metrics = new AlexaMetrics(
                item,
                getAlexaTtsIpdMilliseconds(),
                ttsPresent,
                utterancePresent,
                endOfUtteranceTimeMilliseconds,
                endOfTtsMessageTimeMilliseconds,
                synthesizeSpeechToken
        );
        metricsDeque.addLast(metrics);
        LOG.debug("metrics: {}", metrics);

        reset();
        }
      }
    }


    /**
     * Stores the time in milliseconds where the current audio item starts playback.
     */
    @Override
    public void onAudioPlaybackStarted(AudioPlayDirective.AudioItem item) {
      audioPlaybackStartedMilliseconds = timeProvider.getCurrentTimeMilliseconds();

      // Only items with a stream URL are matched. The provider field is updated either way.
      if (item != null && item.getStream() != null && item.getStream().getUrl() != null) {
        AlexaMetrics alexaMetrics = getMetricsByMpqsUrl(item.getStream().getUrl(), item.getStream().getToken());
        if (alexaMetrics != null) {
          // Stamps the oldest entry matching the URL or token.
          alexaMetrics.setAudioPlaybackStartedMilliseconds(audioPlaybackStartedMilliseconds);
        }
        LOG.debug("onAudioPlaybackStarted: {}, alexaMetrics: {}", audioPlaybackStartedMilliseconds, alexaMetrics);
      }
    }
  };

  /**
   * The IPD represents the time delay between the user finishing the utterance and the start of
   * the TTS playback.
   * @return the delay in milliseconds, or 0 if either time is unknown.
   */
  protected long getAlexaTtsIpdMilliseconds() {
    long ipd = 0;

    // With the utterance ending at 1000 and TTS starting at 1800, the IPD is 800. If either time
    // is zero, the IPD stays 0.
    if (beginningOfTtsMessagePlaybackMilliseconds != 0 && endOfUtteranceTimeMilliseconds != 0) {
      ipd = beginningOfTtsMessagePlaybackMilliseconds - endOfUtteranceTimeMilliseconds;
    }

    LOG.debug("alexaTtsIpdMilliseconds: {}", ipd);

    return ipd;
  }


  /**
   * Resets the class variables after the AlexaMetrics instance has been pushed onto
   * the deque. These class variables can then be reset and applied to the next AlexaMetrics
   * instance so metrics can be captured for the next audioItem.
   */
  private synchronized void reset() {
    LOG.debug("reset");
    endOfUtteranceTimeMilliseconds = 0L;
    endOfTtsMessageTimeMilliseconds = 0L;
    beginningOfTtsMessagePlaybackMilliseconds = 0L;
    audioPlaybackStartedMilliseconds = 0L;
    ttsPresent = false;
    utterancePresent = false;
    synthesizeSpeechToken = null;
  }

  /**
   * Sets up the changes to the stored metrics depending on the current playback state emitted
   */
  private void subscribeToEmpPlaybackStateObservable() {
    // An error is logged and, under RxJava rules, ends this subscription, so no later playback
    // states are processed.
    disposables.add(empPlaybackStateObservable
            .subscribeOn(Schedulers.computation())
            .subscribe(empPlaybackState -> {
              final String mediaContentId = empPlaybackState.getMediaItemId();

              switch (empPlaybackState.getPlayStatus()) {
                case PREPARING:
                  // Same snapshot-and-reset as onAudioItemEnqueued, but the entry is keyed by the
                  // EMP media item ID and has no audio item.
                  synchronized (AlexaMetricsProvider.this) {
                  final AlexaMetrics metrics = new AlexaMetrics(
                          null,
                          getAlexaTtsIpdMilliseconds(),
                          ttsPresent,
                          utterancePresent,
                          endOfUtteranceTimeMilliseconds,
                          endOfTtsMessageTimeMilliseconds,
                          synthesizeSpeechToken
                  );
                  metrics.setMediaContentId(mediaContentId);
                  metricsDeque.addLast(metrics);
                  LOG.debug("metrics: {}", metrics);
                  reset();
                  }
                  break;
                case PLAYBACK_STARTED: {
                  // Stamps the oldest entry with this media content ID. If there is none, only the
                  // provider field changes.
                  audioPlaybackStartedMilliseconds = timeProvider.getCurrentTimeMilliseconds();

                  final String mediaItemId = empPlaybackState.getMediaItemId();

                  AlexaMetrics alexaMetrics = getMetricsByMediaContentId(mediaItemId);

                  if (alexaMetrics != null) {
                    alexaMetrics.setAudioPlaybackStartedMilliseconds(audioPlaybackStartedMilliseconds);
                  }
                  LOG.debug("onEmpPlaybackStarted: {}, alexaMetrics: {}", audioPlaybackStartedMilliseconds, alexaMetrics);
                  break;
                }
              }
            }, e -> LOG.error(e.getLocalizedMessage()))
    );
  }
}
