package com.amazon.music.skyfire.ui.managers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;

/**
 * ObjectAnimatorManager as a wrapper around {@link ObjectAnimator} that is responsible for
 * setting all properties/listeners/values of the animation and provides all means to
 * start/stop/recreate an animation from one single place
 */
public class ObjectAnimatorManager {
    /** An object that needs the {@link android.animation.ObjectAnimator} to be applied */
    private Object target;
    /** Name of the property that will change, this exact property needs to have a setter in target object */
    private String propertyName;
    private ObjectAnimator animator;
    private Animator.AnimatorListener animatorListener;
    private TimeInterpolator interpolator;
    private int[] intValues;
    private float[] floatValues;
    private ValueType valueType;
    private long totalDurationMs;

    private enum ValueType { FLOAT, INT }

    public ObjectAnimatorManager(Object target, String propertyName) {
        this.target = target;
        this.propertyName = propertyName;
        this.intValues = new int[] { 0, 0 };
        this.floatValues = new float[] { 0, 0 };
    }

    public void start() {
        recreateAnimator();
        animator.start();
    }

    /**
     * Listeners are removed before cancel so that the registered listener gets no cancel or end
     * callback for a deliberate stop.
     */
    public void stop() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    public void setListener(Animator.AnimatorListener listener) {
        this.animatorListener = listener;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * The array is stored as given. Whichever of setIntValues or setFloatValues was called last
     * decides whether an int or float animator is built. Changes take effect on the next start.
     */
    public void setIntValues(int... value) {
        this.intValues = value;
        this.valueType = ValueType.INT;
    }

    public void setFloatValues(float... value) {
        this.floatValues = value;
        this.valueType = ValueType.FLOAT;
    }

    public void setDuration(long totalDurationMs) {
        this.totalDurationMs = totalDurationMs;
    }

    private void recreateAnimator() {
        stop();
        if (valueType == ValueType.FLOAT) {
            animator = ObjectAnimator.ofFloat(target, propertyName, floatValues);
        } else {
            animator = ObjectAnimator.ofInt(target, propertyName, intValues);
        }
        animator.setDuration(totalDurationMs);
        // A null interpolator leaves ObjectAnimator's default in place.
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
    }
}
