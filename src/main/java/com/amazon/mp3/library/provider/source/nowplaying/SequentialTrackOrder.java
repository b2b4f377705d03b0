/*
 * Steps through track positions one at a time, wrapping around at either end when repeat is on and
 * clamping to 0 and max - 1 when it is off. Playback and collection positions are always the same
 * value.
 */
package com.amazon.mp3.library.provider.source.nowplaying;

public class SequentialTrackOrder implements TrackOrder {
    private int mPosition;
    private int mMax;

    private boolean mRepeat;

    public SequentialTrackOrder(int currentPosition, int max, boolean repeat) {
        mMax = max;
        mRepeat = repeat;
        mPosition = currentPosition;
    }

    @Override
    public void setCurrentPosition(int currentPos) {
        mPosition = currentPos;
    }

    @Override
    public int getCurrentPlaybackPosition() {
        return mPosition;
    }

    @Override
    public int getCurrentCollectionPosition() {
        return getCurrentPlaybackPosition();
    }

    @Override
    public int getNextPosition() {
        // Increment position, and unless repeat is on, bound it by max
        if ((++mPosition >= mMax) && mRepeat) {
            mPosition = 0;

        } else if (mPosition >= mMax) {
            mPosition = mMax - 1;
        }
        return mPosition;
    }

    @Override
    public int getPreviousPosition() {
        // Decrement position, and unless repeat is on, bound it by 0
        if ((--mPosition < 0) && mRepeat) {
            mPosition = mMax - 1;

        } else if (mPosition < 0) {
            mPosition = 0;
        }
        return mPosition;
    }

    @Override
    public void setRepeat(boolean repeat) {
        mRepeat = repeat;
    }

    @Override
    public void setMax(int max) {
        mMax = max;
    }

    @Override
    public int getMax() {
        return mMax;
    }

    @Override
    public void reset() {

        // After reset both fields are -1, so setMax and setCurrentPosition should be called before
        // stepping again.
        mPosition = -1;
        mMax = -1;
    }

    @Override
    public void onPositionChanged(int position) {
        setCurrentPosition(position);
    }
}
