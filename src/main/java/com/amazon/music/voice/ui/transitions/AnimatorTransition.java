package com.amazon.music.voice.ui.transitions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.voice.ui.ControllerTransition;

/**
 * A transition run by an {@link Animator} from the last content view to the new one; the
 * completion listener is told when the animator ends or is cut short.
 */
public abstract class AnimatorTransition implements ControllerTransition {

    private Animator animator;
    private CompletionListener completionListener;

    protected AnimatorTransition() {
    }

    protected AnimatorTransition(Parcel in) {
        // A transition carries no state of its own in a Parcel.
    }

    /**
     * The animator for this change, or null to change without animating.
     */
    @Nullable
    protected abstract Animator getAnimator(@NonNull ViewGroup container, @Nullable View from, @Nullable View to);

    @Override
    public void performTransition(@NonNull ViewGroup container,
                                  @Nullable View contentView,
                                  @Nullable View lastContentView,
                                  @NonNull CompletionListener listener) {
        completionListener = listener;
        animator = getAnimator(container, lastContentView, contentView);
        if (animator == null) {
            completeTransition();
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                completeTransition();
            }
        });
        animator.start();
    }

    /**
     * Ends the animation at once (if running) and tells the completion listener, once.
     */
    @Override
    public void completeTransition() {
        final Animator running = animator;
        animator = null;
        if (running != null && running.isRunning()) {
            running.end();
        }
        final CompletionListener listener = completionListener;
        completionListener = null;
        if (listener != null) {
            listener.completeTransition();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing to write: see the Parcel constructor.
    }
}
