/*
 * Owns the Alexa scrim overlay and everything that runs while it is open. The scrim counts as
 * visible exactly when the router holds a current controller; showAlexaView pushes it, and
 * closeAlexaUi cancels the voice session, plugins and recognition, pops it and stops the speech
 * player. softCloseAlexaUi closes only when nothing is speaking, listening or pinned open, and the
 * main-thread handler runs it after 5000 ms or 300 ms. Hint taps become text requests.
 */
package com.amazon.music.voice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;

import com.amazon.alexa.voice.ExoAudioPlayer;
import com.amazon.alexa.voice.superbowl.Voice;
import com.amazon.alexa.voice.superbowl.plugins.SpeechRecognizerPlugin;
import com.amazon.alexa.voice.superbowl.plugins.SpeechSynthesizerPlugin;
import com.amazon.music.voice.text.TextPlugin;
import com.amazon.music.voice.ui.AlexaHintClickListener;
import com.amazon.music.voice.ui.AlexaHintsViewModelProvider;
import com.amazon.music.voice.ui.AlexaUIStyleProvider;
import com.amazon.music.voice.ui.AlexaUiListener;
import com.amazon.music.voice.ui.ControllerTransaction;
import com.amazon.music.voice.ui.Router;
import com.amazon.music.voice.ui.VoiceComponent;
import com.amazon.music.voice.ui.scrim.ScrimController;
import com.amazon.music.voice.ui.scrim.ScrimProvider;
import com.amazon.music.voice.ui.transitions.ScrimCloseTransition;
import com.amazon.music.voice.ui.transitions.ScrimOpenTransition;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlexaUiController extends AlexaUiListener.SimpleAlexaUiListener implements AlexaHintClickListener {

  private static final Logger LOG = LoggerFactory.getLogger(AlexaUiController.class.getSimpleName());
  private Context context;
  private Voice voice;
  private Activity activity;
  private ScrimProvider scrimProvider;
  private SpeechSynthesizerPlugin speechSynthesizerPlugin;
  private SpeechRecognizerPlugin speechRecognizerPlugin;
  private RecognizeSpeechController recognizeSpeechController;
  private MusicAudioPlayerPlugin audioPlayerPlugin;
  private TextPlugin textPlugin;
  private ExoAudioPlayer alexaSpeechPlayer;
  private EarconSpeechRecordingListener earconSpeechRecordingListener;

  private ScrimController scrimController;

  /**
   * Read only by softCloseAlexaUi; the recognizer and speech-player listeners set it back to false
   * when recognition starts or playback ends.
   */
  private boolean keepUiVisible = false; // Used to specify whether the UI should auto-dismiss

  /**
   * Set by onAlexaHintClicked and cleared when the UI closes; while true,
   * onRecognizeSpeechCancelled returns early.
   */
  private boolean isTextRequestInitiated = false; // whether a user initiated speech recording or is it triggered through Alexa Hint

  private Handler handler;

  private VoiceComponent voiceComponent;
  private Router scrimRouter;
  /**
   * Captured by onSaveInstanceState and restored on each attach; cleared on close so a closed
   * scrim is not restored.
   */
  private Bundle savedState;

  private Runnable softCloseAlexaUiRunnable = new Runnable() {
    @Override
    public void run() {
      // Each check re-reads current state, since the UI may have closed or new directives arrived
      // during the delay; softCloseAlexaUi then applies its own checks.
      if (!isAlexaUiVisible()) {
        return;
      }

      // If Alexa is still sending directive to the client, return.
      if (voice.getNumberOfSequencedDirectives() > 0) {
        return;
      }

      softCloseAlexaUi();
    }
  };

  @UiThread
  public AlexaUiController(
      Context context,
      ScrimProvider scrimProvider,
      SpeechSynthesizerPlugin speechSynthesizerPlugin,
      SpeechRecognizerPlugin speechRecognizerPlugin,
      RecognizeSpeechController recognizeSpeechController,
      MusicAudioPlayerPlugin audioPlayerPlugin,
      TextPlugin textPlugin,
      ExoAudioPlayer alexaSpeechPlayer,
      EarconSpeechRecordingListener earconSpeechRecordingListener) {
    this.context = context;
    this.scrimProvider = scrimProvider;
    this.speechSynthesizerPlugin = speechSynthesizerPlugin;
    this.speechRecognizerPlugin = speechRecognizerPlugin;
    this.recognizeSpeechController = recognizeSpeechController;
    this.audioPlayerPlugin = audioPlayerPlugin;
    this.textPlugin = textPlugin;
    this.alexaSpeechPlayer = alexaSpeechPlayer;
    this.earconSpeechRecordingListener = earconSpeechRecordingListener;

    // One scrim controller is created here and reused for every open.
    voiceComponent = new VoiceComponent(scrimProvider);
    scrimRouter = new Router(this.context, voiceComponent);
    scrimController = new ScrimController(context);

    // Registers itself on the scrim so onAlexaUiClosed can reset the text-request flag.
    addAlexaUiListener(this);
    scrimController.addAlexaHintClickListener(this);
    handler = new Handler(Looper.getMainLooper());
  }

  @UiThread
  public void attach(@NonNull Activity activity,
      @Nullable ViewGroup container,
      @NonNull Voice voice) {
    // The router moves only when the activity changes, so a new container with the same activity
    // is ignored; voice is replaced and saved state restored on every call.
    if (this.activity != activity) {
      scrimRouter.detach();
      scrimRouter.attach(container);
      this.activity = activity;
      scrimController.setActivity(activity);
    }

    this.voice = voice;
    if (savedState != null) {
      scrimController.restoreState(savedState);
    }
  }

  public Activity getActivity() {
    return activity;
  }

  @Override
  public void onPositiveButtonPressed(ScrimController.PositiveButtonDestination positiveButtonDestination) {
    switch (positiveButtonDestination) {
      // Opens the general system Settings screen, then closes the scrim; other destinations are
      // only logged.
      case NETWORK_SETTINGS:
        openSettingsActivity(Settings.ACTION_SETTINGS);
        closeAlexaUi();
        break;
      default:
        LOG.error("Alexa view positive button pressed with an unhandled positiveButtonDestination : " +
            positiveButtonDestination);
        break;
    }
  }

  @Override
  public void onCancelButtonPressed(ScrimController.PositiveButtonDestination destination) {
    closeAlexaUi();
  }

  @Override
  public void onAlexaUiClicked() {
    // Tapping the scrim silences speech already playing, pausing the player and cancelling the
    // audio plugin, before the full close.
    if (isAlexaSpeechPlaying()) {
      alexaSpeechPlayer.pause();
      audioPlayerPlugin.cancel();
    }
    closeAlexaUi();
  }

  @Override
  public void onAlexaUiClosed() {
    isTextRequestInitiated = false;
  }

  private void openSettingsActivity(String intentAction) {
    Intent intent = new Intent();
    intent.setAction(intentAction);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    // FLAG_ACTIVITY_NEW_TASK is required when starting from a context that is not an Activity;
    // NO_HISTORY and EXCLUDE_FROM_RECENTS keep Settings out of the back stack and recents.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    context.startActivity(intent);
  }

  @UiThread
  public void showAlexaView() {
    // Idempotent: when already visible it only logs, so the toggle and animation methods can call
    // it before every update. Opening cancels any pending auto-close.
    if (!isAlexaUiVisible()) {
      hideKeyboard();
      cancelCloseAlexaUiTask();
      scrimRouter.pushController(new ControllerTransaction(scrimController, new ScrimCloseTransition(), new ScrimOpenTransition(), "scrim"));
      scrimController.notifyViewOpened();
    } else {
      LOG.debug("Alexa is already visible.");
    }
  }

  private void hideKeyboard() {
    if (this.activity == null) {
      return;
    }

    // Check if any view has focus. That is needed to grab the window token,
    // which is then used to hide the keyboard.
    View focusView = this.activity.getCurrentFocus();
    if (focusView == null) {
      return;
    }

    InputMethodManager inputMethodManager =
        (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager == null) {
      return;
    }

    inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
  }

  public void onSaveInstanceState() {
    savedState = scrimController.saveState();
  }

  public void addAlexaUiListener(AlexaUiListener alexaUiListener) {
    scrimController.addAlexaUiListener(alexaUiListener);
  }

  public void removeAlexaUiListener(AlexaUiListener alexaUiListener) {
    scrimController.removeAlexaUiListener(alexaUiListener);
  }


  @UiThread
  public boolean isAlexaUiVisible() {
    return (scrimRouter.getCurrentController() != null);
  }

  @UiThread
  private void closeAlexaUiComponents() {
    if (voice != null) {
      voice.cancel();
    }

    // Animations stop before popCurrentController, because stopAllAnimations does nothing once the
    // scrim is no longer the current controller.
    stopAllAnimations();
    savedState = null;

    speechRecognizerPlugin.cancel();
    speechSynthesizerPlugin.cancel();
    textPlugin.cancel();
    recognizeSpeechController.stopRecognizeSpeech();
    scrimRouter.popCurrentController();
    pauseAndStopSpeechMessagesPlayer();
  }

  @UiThread
  public void closeAlexaUi() {
    LOG.debug("Closing Alexa UI");
    closeAlexaUiComponents();
    // Listeners hear of the close only after every component above is torn down.
    scrimController.notifyViewClosed();
  }

  @UiThread
  private void pauseAndStopSpeechMessagesPlayer() {
    alexaSpeechPlayer.pause();
    alexaSpeechPlayer.stop();
  }

  /**
   * After a cancelled recording with the scrim open: restart at once while hints scroll, restart
   * later if they scrolled within 5000 ms, otherwise signal the earcon listener and soft-close.
   */
  public void onRecognizeSpeechCancelled() {
    // We do not want to keep the speech recording going if the Alexa UI is not open
    if (!isAlexaUiVisible()) {
      return;
    }

    // A text request from an Alexa Hint cancelled the recording, nothing more to do
    if (isTextRequestInitiated) {
      return;
    }

    ScrimController.AlexaHintsScrollState hintsScrollState = getHintsScrollState();
    // If the user is scrolling the hints, start the recording immediately.
    if (hintsScrollState.isScrolling()) {
      recognizeSpeechController.startRecognizeSpeech(false);
    } else {
      // Example: a last scroll 2000 ms ago gives 2000 < 5000, so recording restarts after 5000 -
      // 2000 = 3000 ms; at 5000 ms or more the UI soft-closes.
      long timeSinceLastScroll = getTimeSinceLastScroll(hintsScrollState.getLastScrollTime());
      // Since the hints view scrolled less than 5 seconds ago we want to keep the recording
      // going.
      if (timeSinceLastScroll < 5000L) {
        // Start the recording 5s - timeSinceLastScroll seconds from now
        recognizeSpeechController.startRecognizeSpeech(5000L - timeSinceLastScroll, false);
      } else {
        // The soft close may still be skipped if speech plays or keepUiVisible is set.
        earconSpeechRecordingListener.onSpeechRecordingTaskCancelled();
        softCloseAlexaUi();
      }
    }
  }

  @VisibleForTesting
  long getTimeSinceLastScroll(Long lastScrollTimeStamp) {
    return System.currentTimeMillis() - lastScrollTimeStamp;
  }

  @VisibleForTesting
  public ScrimController.AlexaHintsScrollState getHintsScrollState() {
    return scrimController.getAlexaHintsScrollState();
  }

  /**
   * Closes only when no Alexa speech is playing, keepUiVisible is false and the recognizer is not
   * listening; otherwise it only logs and the scrim stays open.
   */
  public void softCloseAlexaUi() {
    if (isAlexaSpeechPlaying() || keepUiVisible || speechRecognizerPlugin.isListening()) {
      LOG.debug("Not closing Alexa UI. isAlexaSpeechPlaying: " + isAlexaSpeechPlaying() +
          " uiVisible: " + keepUiVisible + " isListening: " + speechRecognizerPlugin.isListening());
      return;
    }

    closeAlexaUi();
  }

  public void startCloseAlexaUiTask() {
    // Each call queues another run; cancelCloseAlexaUiTask removes every pending run of the shared
    // runnable, whichever delay queued it.
    handler.postDelayed(softCloseAlexaUiRunnable, 5000L);
  }

  public void startShortCloseAlexaUiTask() {
    handler.postDelayed(softCloseAlexaUiRunnable, 300L);
  }

  public void cancelCloseAlexaUiTask() {
    handler.removeCallbacks(softCloseAlexaUiRunnable);
  }

  /**
   * showAlexaView comes first so the message lands on an open scrim; the other toggles and
   * start-animation methods do the same.
   */
  public void toggleNetworkMessageVisibility(boolean shouldBeVisible) {
    showAlexaView();
    scrimController.toggleNetworkMessageVisibility(shouldBeVisible);
  }

  public void toggleHintsVisibility(boolean shouldBeVisible) {
    showAlexaView();
    scrimController.toggleHintsVisibility(shouldBeVisible);
  }

  public void toggleGenericErrorMessageVisibility(boolean shouldBeVisible) {
    showAlexaView();
    scrimController.toggleGenericErrorMessageVisibility(shouldBeVisible);
  }

  public void notifyOnSsmlSpeechDomain(String ssml) {
    scrimController.notifyOnSsmlSpeechDomain(ssml);
  }

  public void setKeepUiVisible(boolean keepUiVisible) {
    this.keepUiVisible = keepUiVisible;
  }

  public void setAlexaAccessProvider(AlexaAccessProvider alexaAccessProvider) {
    scrimController.setAlexaAccessProvider(alexaAccessProvider);
  }

  public void setAlexaUIStyleProvider(AlexaUIStyleProvider alexaUIStyleProvider) {
    scrimController.setAlexaUIStyleProvider(alexaUIStyleProvider);
  }

  public void setAlexaHintsViewModelProvider(AlexaHintsViewModelProvider alexaHintsViewModelProvider) {
    scrimController.setAlexaHintsViewModelProvider(alexaHintsViewModelProvider);
  }

  public void startProcessingAnimation() {
    showAlexaView();
    scrimController.startProcessingAnimation();
  }

  public void startListeningAnimation() {
    showAlexaView();
    scrimController.startListeningAnimation();
  }

  public void stopProcessingAnimation() {
    // Stop methods only touch the scrim when visible and never open it.
    if (isAlexaUiVisible()) {
      scrimController.stopProcessingAnimation();
    }
  }

  public void startResponseAnimation() {
    showAlexaView();
    scrimController.startResponseAnimation();
  }

  public void stopAllAnimations() {
    if (isAlexaUiVisible()) {
      scrimController.stopAllAnimations();
    }
  }

  private boolean isAlexaSpeechPlaying() {
    return alexaSpeechPlayer.isPlaying();
  }

  public void setRefMarkerAndAssociateTag(String refMarker, String associatedTag) {
    scrimController.setRefMarkerAndAssociateTag(refMarker, associatedTag);
  }

  /**
   * The flag is set before the recognizer is cancelled, so a cancellation reported while it is set
   * returns early in onRecognizeSpeechCancelled instead of restarting recording or closing; the
   * hint text is then sent as a text request.
   */
  @Override
  public void onAlexaHintClicked(@NonNull String hintValue) {
    isTextRequestInitiated = true;
    speechRecognizerPlugin.cancel();
    textPlugin.sendTextMessageEvent(hintValue);
    startProcessingAnimation();
  }
}
