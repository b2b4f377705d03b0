/*
 * Follow state of a prime playlist, with integer codes 0 for unfollowed and 1 for following.
 */
package com.amazon.mp3.playlist;

public enum PrimePlaylistFollowState {
  UNFOLLOWED(0),
  FOLLOWING(1);

  private int mState;

  PrimePlaylistFollowState(final int state) {
    mState = state;
  }

  public int getState() {
    return mState;
  }
}
