/*
 * Plays short Alexa earcon tones from raw resources in answer to speech, UI and playback
 * callbacks. The getters hand out listener objects. Each of their callbacks records the tone as
 * lastPlayedState and builds a fresh MediaPlayer for it, releasing any previous one. It then
 * lowers the player's volume when the music stream is loud and starts it. The completion listener
 * releases the player once the tone ends, so a player exists only while a tone is playing.
 */
package com.amazon.music.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import androidx.annotation.VisibleForTesting;

import com.amazon.alexa.voice.superbowl.plugins.SpeechRecognizerPlugin;
import com.amazon.music.voice.ui.AlexaUiListener;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlexaEarconToneController {
  private static final Logger LOG = LoggerFactory.getLogger(AlexaEarconToneController.class.getSimpleName());
  private final Context context;
  private final float TONE_VOLUME_MAX_PERCENT_THRESHOLD = 0.3f;
  private final float TONE_VOLUME_LEVEL_AT_MAX_DEVICE_VOLUME = 0.05f;
  public enum EarconTone{
    LISTENING,
    FINISHED_LISTENING,
    CANCELLED,
    ERROR
  }
  private MediaPlayer toneMediaPlayer;
  /**
   * Never cleared, so it holds the most recent tone for the controller's whole life;
   * playCancelledTone compares against it.
   */
  private EarconTone lastPlayedState;

  public AlexaEarconToneController(Context context) {
    Validate.notNull(context);
    this.context = context;
  }

  @VisibleForTesting
  void playListeningTone() {
    lastPlayedState = EarconTone.LISTENING;
    createTonePlayerForEarcon(lastPlayedState);
    startToneMediaPlayer();
  }

  @VisibleForTesting
  void playFinishedListeningTone() {
    lastPlayedState = EarconTone.FINISHED_LISTENING;
    createTonePlayerForEarcon(lastPlayedState);
    startToneMediaPlayer();
  }

  @VisibleForTesting
  void playCancelledTone() {
    //don't replay the cancel tone if it was the last one played
    if (lastPlayedState == EarconTone.CANCELLED) {
      return;
    }

    lastPlayedState = EarconTone.CANCELLED;
    createTonePlayerForEarcon(lastPlayedState);
    startToneMediaPlayer();
  }

  @VisibleForTesting
  void playErrorTone() {
    lastPlayedState = EarconTone.ERROR;
    createTonePlayerForEarcon(lastPlayedState);
    startToneMediaPlayer();
  }

  /**
   * MediaPlayer.create returns null when it cannot build the player; the tone is then skipped with
   * an error log.
   */
  void startToneMediaPlayer() {
    if (toneMediaPlayer == null) {
      LOG.error("toneMediaPlayer is null. Not playing Alexa tone for state :" + lastPlayedState);
      return;
    }
    toneMediaPlayer.start();
  }

  @VisibleForTesting
  void createTonePlayerForEarcon(EarconTone earconTone) {
    Validate.notNull(earconTone);
    switch (earconTone) {
      case LISTENING:
        createTonePlayerWithResourceId(R.raw.earcon_listening);
        break;
      case FINISHED_LISTENING:
        createTonePlayerWithResourceId(R.raw.earcon_finished_listening);
        break;
      // Cancellation and errors share the same cancel earcon.
      case CANCELLED:
      case ERROR:
        createTonePlayerWithResourceId(R.raw.earcon_cancel);
        break;
      default:
        LOG.debug("Trying to set dataSource for unhandled EarCon " + earconTone);
        break;
    }
  }

  @VisibleForTesting
  void createTonePlayerWithResourceId(int resId) {
    // Releases a tone still playing, so a new tone cuts off the previous one instead of
    // overlapping it and leaving its player unreleased.
    if (toneMediaPlayer != null) {
      resetToneMediaPlayer();
    }
    toneMediaPlayer = MediaPlayer.create(context, resId);
    if (toneMediaPlayer != null){
      toneMediaPlayer.setOnCompletionListener(onCompletionListener);
      //scale the tone's volume down when the device volume is high
      setTonePlayerVolume();
    }
  }

  private void setTonePlayerVolume() {
    try {
      AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

      if (audioManager == null) {
        LOG.warn("Audio Manager is null. Exiting.");
        return;
      }
      float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      float currentVolume = ((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / maxVolume;

      // The volume is the stream level as a fraction of its maximum, e.g. 10 of 15 gives 0.667; at
      // 0.3 or below the player keeps its default volume.
      if (currentVolume > TONE_VOLUME_MAX_PERCENT_THRESHOLD) {
        // Approximate numerical solution.
        float volume = (float) (1 / (1 - Math.log(1 - currentVolume) + Math.pow(currentVolume + 1, 4) / 4));
        if (volume == 0) {
          volume = TONE_VOLUME_LEVEL_AT_MAX_DEVICE_VOLUME;
        }
        toneMediaPlayer.setVolume(volume, volume);
      }
    } catch (NullPointerException ex) {
      LOG.error("Setting Tone Player volume caused a NPE. Ex: " + ex);
    }
  }

  void resetToneMediaPlayer() {
    if (toneMediaPlayer == null) {
      return;
    }
    toneMediaPlayer.stop();
    toneMediaPlayer.release();
    toneMediaPlayer = null;
  }

  private SpeechRecognizerPlugin.SimpleRecognizeSpeechListener simpleRecognizeSpeechListener = new SpeechRecognizerPlugin.SimpleRecognizeSpeechListener() {
    @Override
    public void onRecognizeSpeechRecordingCompleted() {
      playFinishedListeningTone();
    }

    @Override
    public void onRecognizeSpeechFailed(Throwable cause) {
      playCancelledTone();
    }
  };

  private GUIPlaybackPlugin.SimpleUnsupportedActionHandler simpleUnsupportedActionHandler = new GUIPlaybackPlugin.SimpleUnsupportedActionHandler() {
    @Override
    public void onUnsupportedActionReceived() {
      playErrorTone();
    }
  };

  private EarconSpeechRecordingListener earconSpeechRecordingListener = new EarconSpeechRecordingListener() {
    @Override
    public void onSpeechRecordingTaskStarted(boolean shouldPlayEarcon) {
      if (shouldPlayEarcon) {
        playListeningTone();
      }
    }

    @Override
    public void onSpeechRecordingTaskCancelled() {
      playCancelledTone();
    }
  };

  private AlexaUiListener.SimpleAlexaUiListener simpleAlexaUiListener = new AlexaUiListener.SimpleAlexaUiListener() {
    @Override
    public void onAlexaUiClicked() {
      playCancelledTone();
    }
  };

  /**
   * Releases the player after each tone finishes; every play method creates a new one before
   * starting it.
   */
  private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
    @Override
    public void onCompletion(MediaPlayer mp) {
      if (toneMediaPlayer == null) {
        return;
      }
      resetToneMediaPlayer();
    }
  };

  public SpeechRecognizerPlugin.SimpleRecognizeSpeechListener getSimpleRecognizeSpeechListener() {
    return simpleRecognizeSpeechListener;
  }

  public GUIPlaybackPlugin.SimpleUnsupportedActionHandler getSimpleUnsupportedActionHandler() {
    return simpleUnsupportedActionHandler;
  }

  public EarconSpeechRecordingListener getEarconSpeechRecordingListener() {
    return earconSpeechRecordingListener;
  }

  public AlexaUiListener.SimpleAlexaUiListener getSimpleAlexaUiListener() {
    return simpleAlexaUiListener;
  }
}
