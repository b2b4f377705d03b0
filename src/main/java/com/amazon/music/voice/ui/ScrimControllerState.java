/*
 * Holds one snapshot of scrim UI values: a chrome animation state, five int visibility codes, a
 * list of hint strings, and the error message and positive button texts. The constructor takes
 * every value at once and the getters only read them back; with no setters, a built state cannot
 * be changed field by field. Serializing it succeeds only if the hint list and animation state
 * objects it holds are serializable too.
 */
package com.amazon.music.voice.ui;

import com.amazon.music.voice.ui.scrim.ScrimController;

import java.io.Serializable;
import java.util.List;

public class ScrimControllerState implements Serializable {
  private ScrimController.AnimationState chromeAnimationState;
  private int hintsContainerVisibility;
  private List<String> hints;
  private int errorMessageContainerVisibility;
  private int messageTextViewVisibility;
  private String errorMessageText;
  private String positiveButtonText;
  private int dialogButtonsContainerVisibility;
  private int chromeVisibility;

  public ScrimControllerState(ScrimController.AnimationState chromeAnimationState,
                       int hintsContainerVisibility, List<String> hints, int errorMessageContainerVisibility,
                       int messageTextViewVisibility, String errorMessageText, String positiveButtonText,
                       int dialogButtonsContainerVisibility, int chromeVisibility) {
    this.chromeAnimationState = chromeAnimationState;
    this.hintsContainerVisibility = hintsContainerVisibility;
    // Keeps the caller's list reference as given, so later changes to that list show through
    // getHints.
    this.hints = hints;
    this.errorMessageContainerVisibility = errorMessageContainerVisibility;
    this.messageTextViewVisibility = messageTextViewVisibility;
    this.errorMessageText = errorMessageText;
    this.positiveButtonText = positiveButtonText;
    this.dialogButtonsContainerVisibility = dialogButtonsContainerVisibility;
    this.chromeVisibility = chromeVisibility;
  }

  public ScrimController.AnimationState getChromeAnimationState() {
    return chromeAnimationState;
  }

  public int getHintsContainerVisibility() {
    return hintsContainerVisibility;
  }

  public List<String> getHints() {
    return hints;
  }

  public int getErrorMessageContainerVisibility() {
    return errorMessageContainerVisibility;
  }

  public int getMessageTextViewVisibility() {
    return messageTextViewVisibility;
  }

  public String getErrorMessageText() {
    return errorMessageText;
  }

  public String getPositiveButtonText() {
    return positiveButtonText;
  }

  public int getDialogButtonsContainerVisibility() {
    return dialogButtonsContainerVisibility;
  }

  public int getChromeVisibility() {
    return chromeVisibility;
  }
}
