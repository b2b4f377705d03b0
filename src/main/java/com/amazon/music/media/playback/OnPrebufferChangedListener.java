/*
 * Reports prebuffer progress as a percent, together with the duration and track position.
 */
package com.amazon.music.media.playback;

public interface OnPrebufferChangedListener {

  void prebufferChanged(int percent, long duration, long trackPosition);

}
