/*
 * Declares a start call and a stop call, neither taking arguments.
 */
package com.amazon.music.voice.ui.scrim;

public interface ScrimContract$Presenter {
  void start();

  void stop();
}
