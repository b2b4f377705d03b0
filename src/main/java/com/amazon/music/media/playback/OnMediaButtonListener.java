/*
 * Callback for transport commands: skip forward or back, play and pause.
 */
package com.amazon.music.media.playback;

public interface OnMediaButtonListener {

  void skipNext();

  void skipPrevious();

  void play();

  void pause();

}
