/*
 * Contract for a player screen: it registers click, navigation and vertical-swipe listeners, and
 * takes playback progress and duration in milliseconds, player state, artwork for the current,
 * next and previous items, track-availability flags, library, rating, shuffle, repeat and casting
 * changes, and a PlayerViewConfig for its controls.
 */
package com.amazon.mp3.playback.view;

import android.graphics.Bitmap;

import com.amazon.mp3.playback.PlayerNavigationListener;
import com.amazon.mp3.playback.PlayerVerticalSwipeListener;
import com.amazon.mp3.playback.PlayerViewModel;
import com.amazon.music.media.playback.RepeatMode;

public interface PlayerView {

    void addPlayerClickListener(OnPlayerClickListener listener);

    void addPlayerNavigationListener(PlayerNavigationListener listener);

    void addPlayerVerticalSwipeListener(PlayerVerticalSwipeListener listener);

    void updateProgress(long progressInMillis);

    void updateDuration(long durationInMillis);

    void setPlayerState(PlayerViewModel.PlayerState state);

    void setCurrentBitmap(Bitmap bitmap);

    void setNextBitmap(Bitmap bitmap);

    void setPrevBitmap(Bitmap bitmap);

    void animateToNext();

    void animateToPrev();

    /**
     * The boolean says whether the next-track control should be shown; hasPrevTrack does the same
     * for the previous track.
     */
    void hasNextTrack(boolean shouldShow);

    void hasPrevTrack(boolean shouldShow);

    void addedToLibrary(boolean addedToLibrary);

    void ratingChanged(int value);

    void shuffleStateChanged(boolean isShuffleEnabled);

    void repeatStateChanged(RepeatMode newRepeatMode);

    void castingStateChanged(boolean isCastActive);

    /**
     * Takes the show flags of a PlayerViewConfig; getPlayerViewConfig hands a config back.
     */
    void updatePlaybackControl(PlayerViewConfig playerViewConfig);

    PlayerViewConfig getPlayerViewConfig();

    PlayerContentView getPrevContentView();
    PlayerContentView getNextContentView();
    PlayerContentView getCurrentContentView();
}
