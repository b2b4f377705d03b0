/*
 * Reacts to Alexa voice directives by driving the Alexa UI and the audio queue.
 * onDirectiveReceived dispatches on the directive's type. Expect-speech directives keep the UI
 * open and raise a flag, and audio play and clear-queue directives go to the queue listener.
 * Speech synthesis directives are parsed for an SSML namespace domain, which is passed to the UI
 * controller. onDirectivesResponded consumes the flag; without it, the UI is closed once the
 * recognizer has stopped listening, while the remaining callbacks only log.
 */
package com.amazon.music.voice;

import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.processor.superbowl.directives.AudioClearQueueDirective;
import com.amazon.alexa.voice.core.processor.superbowl.directives.AudioPlayDirective;
import com.amazon.alexa.voice.core.processor.superbowl.directives.ExpectSpeechDirective;
import com.amazon.alexa.voice.core.processor.superbowl.directives.SynthesizeSpeechDirective;
import com.amazon.alexa.voice.superbowl.Voice;
import com.amazon.alexa.voice.superbowl.plugins.SpeechRecognizerPlugin;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlexaDirectiveProcessingListener extends Voice.SimpleDirectiveProcessingListener {
  private static final Logger LOG = LoggerFactory.getLogger(AlexaDirectiveProcessingListener.class.getSimpleName());
  /**
   * Set when an ExpectSpeechDirective arrives and cleared by the next onDirectivesResponded, which
   * then skips closing the UI once.
   */
  private boolean receivedExpectedSpeechDirective = false;
  private AlexaUiController alexaUiController;
  private AlexaErrorHandler alexaErrorHandler;
  private AudioPlayerQueueListener audioPlayerQueueListener;
  private SpeechRecognizerPlugin speechRecognizerPlugin;

  public AlexaDirectiveProcessingListener(AlexaUiController alexaUiController,
      AlexaErrorHandler alexaErrorHandler,
      AudioPlayerQueueListener audioPlayerQueueListener,
      SpeechRecognizerPlugin speechRecognizerPlugin) {
    this.alexaUiController = alexaUiController;
    this.alexaErrorHandler = alexaErrorHandler;
    this.audioPlayerQueueListener = audioPlayerQueueListener;
    this.speechRecognizerPlugin = speechRecognizerPlugin;
  }

  @Override
  public void onDirectivesScheduled() {
    LOG.debug("onDirectivesScheduled");
  }

  @Override
  public void onDirectiveReceived(Directive directive) {
    LOG.debug("onDirectiveReceived");
    if (directive instanceof ExpectSpeechDirective) {
      //the flag is reset in onDirectivesResponded
      alexaUiController.setKeepUiVisible(true);
      receivedExpectedSpeechDirective = true;
    } else if (directive instanceof AudioPlayDirective) {
      audioPlayerQueueListener.onAudioItemEnqueued(((AudioPlayDirective)directive).getAudioItem());
    } else if (directive instanceof SynthesizeSpeechDirective) {
      handleSynthesizeSpeechDirective((SynthesizeSpeechDirective) directive);
    } else if (directive instanceof AudioClearQueueDirective) {
      audioPlayerQueueListener.clearQueue();
    }
  }

  /**
   * An empty domain means the SSML could not be parsed, so the UI is neither kept open nor
   * notified.
   */
  private void handleSynthesizeSpeechDirective(SynthesizeSpeechDirective synthesizeSpeechDirective) {
    String domain = getDomainFromDirective(synthesizeSpeechDirective);
    if (domain.isEmpty()) {
      return;
    }
    if (alexaUiShouldStayOpenAfterSpeech(domain)) {
      alexaUiController.setKeepUiVisible(true);
    }
    alexaUiController.notifyOnSsmlSpeechDomain(domain);
  }

  /**
   * For "<speak><namespace>DAILYBRIEFING</namespace>" the open tag is at 7, so the domain starts
   * at 7 + 11 = 18; the close tag is at 31, and substring(18, 31) is "DAILYBRIEFING". Null SSML, a
   * missing tag or an empty "<namespace></namespace>" (end equal to begin) all log an error and
   * yield an empty string.
   */
  private String getDomainFromDirective(SynthesizeSpeechDirective synthesizeSpeechDirective) {
    String ssml = synthesizeSpeechDirective.getSsml();
    if (ssml != null) {
      // the domain is the text between the namespace tags of the SSML
      String namespaceOpenTag = "<namespace>";
      String namespaceCloseTag = "</namespace>";
      int namespaceBeginIndex = ssml.indexOf(namespaceOpenTag);
      if (namespaceBeginIndex >= 0) {
        namespaceBeginIndex += namespaceOpenTag.length();
        // Searching from after the open tag stops an earlier close tag from matching; if none
        // follows, indexOf gives -1, which fails the check below.
        int namespaceEndIndex = ssml.indexOf(namespaceCloseTag, namespaceBeginIndex);
        if (namespaceEndIndex > namespaceBeginIndex) {
          return ssml.substring(namespaceBeginIndex, namespaceEndIndex);
        }
      }
    }

    LOG.error("Cannot parse SynthesizeSpeechDirective's ssml string to get its domain.");
    return "";
  }

  /**
   * Only the DAILYBRIEFING domain keeps the UI visible after speech; every other domain leaves
   * closing to onDirectivesResponded.
   */
  private boolean alexaUiShouldStayOpenAfterSpeech(String domain) {
    switch (domain) {
      case "DAILYBRIEFING":
        return true;
      default:
        return false;
    }
  }

  @Override
  public void onDirectiveAccepted(Directive directive) {
    LOG.debug("onDirectiveAccepted");
  }

  @Override
  public void onDirectiveRejected(Directive directive, Throwable e) {
    LOG.debug("onDirectiveRejected");
  }

  @Override
  public void onDirectivesReceived(Directive[] directives) {
    LOG.debug("onDirectivesReceived");
  }

  @Override
  public void onDirectivesResponded() {
    LOG.debug("onDirectivesResponded");
    //an expectSpeech directive keeps the Alexa UI open for this response
    if (receivedExpectedSpeechDirective) {
      receivedExpectedSpeechDirective = false;
      return;
    }

    //don't close the UI while still listening
    if (speechRecognizerPlugin.isListening()) {
      return;
    }

    // Reached only when no expect-speech directive came in this response and the recognizer is
    // idle.
    alexaUiController.stopAllAnimations();

    if (alexaUiController.isAlexaUiVisible()) {
      alexaUiController.startShortCloseAlexaUiTask();
    }
  }
}
