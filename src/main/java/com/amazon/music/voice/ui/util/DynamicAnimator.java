package com.amazon.music.voice.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import org.apache.commons.lang3.Validate;

/**
 * Dynamically animates one value to follow another.
 */
public class DynamicAnimator {

    /**
     * Callback invoked when the value that we are animating changes.
     */
    public interface Callback {

        /**
         * Called when the value changes.
         *
         * @param previousPosition Value before the change occurred.
         * @param newPosition      Value after the change occurred.
         */
        void onPositionChanged(float previousPosition, float newPosition);
    }

    private final Callback mCallback;
    /**
     * Posting to the main looper means every animation step, and so every callback, runs on the
     * main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final float mMaxSpeed;
    private final int mUpdateInterval;

    private float mCurrentPosition;
    private float mTargetPosition;
    private float mVelocity;

    private long mLastUpdateTime;
    private boolean mAnimate;
    private boolean mMessagePosted;
    private final Runnable mAnimationRunner = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before animate() so that animate() can post the next step. While
            // a step is pending, setTargetPosition and setAnimate do not start a second loop, so
            // at most one runnable is queued.
            mMessagePosted = false;
            if (mAnimate) {
                animate();
            }
        }
    };

    /**
     * @param callback       Callback invoked when the value changes.
     * @param maxSpeed       velocity, in units/ms, which this animator will approach the target value at.
     * @param updateInterval time, in ms, between each value update.
     */
    public DynamicAnimator(@NonNull Callback callback, float maxSpeed, int updateInterval) {

        Validate.notNull(callback);
        Validate.isTrue(maxSpeed > 0);
        Validate.isTrue(updateInterval > 0);

        mCallback = callback;
        mMaxSpeed = maxSpeed;
        mUpdateInterval = updateInterval;
    }

    /**
     * Immediately update the current value being animated to set value and set velocity to 0.
     */
    public void snapToPosition(float value) {
        // The target is moved too, so a pending step finds current equal to target, sets velocity
        // 0 and posts nothing further.
        mTargetPosition = value;
        mVelocity = 0;
        setPosition(value);
    }

    /**
     * Set the target value to animate towards.
     */
    public void setTargetPosition(float value) {
        mTargetPosition = value;
        if (mAnimate && !mMessagePosted) {
            // The clock is reset before stepping so the idle time since the last step is not
            // counted. Otherwise the first step would cover that whole gap and jump straight to
            // the target.
            mLastUpdateTime = SystemClock.elapsedRealtime();
            animate();
        }
    }

    /**
     * Set whether or not to animate the value.
     */
    public void setAnimate(boolean animate) {
        if (mAnimate != animate) {
            mAnimate = animate;
            if (mAnimate && !mMessagePosted) {
                mLastUpdateTime = SystemClock.elapsedRealtime();
                animate();
            }
        }
    }

    /**
     * @return current value
     */
    public float getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * @return target value
     */
    public float getTargetPosition() {
        return mTargetPosition;
    }

    /**
     * @return current velocity, in units/ms.
     */
    public float getVelocity() {
        return mVelocity;
    }

    /**
     * Advances by the real time elapsed since the last step, then schedules another step until the
     * target is reached.
     */
    private void animate() {
        final long currentTime = SystemClock.elapsedRealtime();
        // Uses measured time rather than mUpdateInterval, so a late message still moves the value
        // at mMaxSpeed. For example, 0.5 units/ms over 16 ms moves 8 units.
        final long elapsedMillis = currentTime - mLastUpdateTime;
        advanceMillis(elapsedMillis);
        mLastUpdateTime = currentTime;

        if (mCurrentPosition != mTargetPosition || mVelocity != 0) {
            mMessagePosted = true;
            mHandler.postDelayed(mAnimationRunner, mUpdateInterval);
        }
    }

    private void advanceMillis(long deltaMillis) {
        final float deltaPosition = deltaMillis * mMaxSpeed;
        // A full step is taken only if it stays short of the target; otherwise the value lands on
        // the target with velocity 0, so it never overshoots. For example, current 0, target 10
        // and step 8 give 8, then 10.
        if (mCurrentPosition < mTargetPosition - deltaPosition) {
            mVelocity = mMaxSpeed;
            setPosition(mCurrentPosition + deltaPosition);
        } else if (mCurrentPosition > mTargetPosition + deltaPosition) {
            mVelocity = -mMaxSpeed;
            setPosition(mCurrentPosition - deltaPosition);
        } else {
            mVelocity = 0;
            setPosition(mTargetPosition);
        }
    }

    private void setPosition(float position) {
        // The callback fires only on a real change, so repeated equal positions report nothing.
        if (mCurrentPosition != position) {
            final float previousPosition = mCurrentPosition;
            mCurrentPosition = position;
            mCallback.onPositionChanged(previousPosition, position);
        }
    }
}
