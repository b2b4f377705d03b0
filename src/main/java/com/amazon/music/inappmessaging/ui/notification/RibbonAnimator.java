/*
 * Shows and hides a Ribbon with appear and disappear animations and, unless the duration is
 * INDEFINITE, hides it on a timer once it has fully appeared. A three-value state moves from
 * INVISIBLE through TRANSITION to VISIBLE and back, so calls made during an animation or in the
 * wrong state are ignored. The public methods throw when called off the main thread, and the timer
 * is posted to a main-looper Handler.
 */
package com.amazon.music.inappmessaging.ui.notification;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.amazon.music.inappmessaging.R;
import com.amazon.music.inappmessaging.ui.notification.Ribbon.Duration;

public final class RibbonAnimator
{
    private final Handler handler;
    private final Duration duration;
    private final Ribbon ribbon;
    private Runnable animation;
    private State state;

    public RibbonAnimator(final Ribbon ribbon, final Duration duration)
    {
        // Bound to the main looper so the delayed dismissal runs on the UI thread regardless of
        // which thread built this object.
        this.handler = new Handler(Looper.getMainLooper());
        this.state = State.INVISIBLE;
        this.ribbon = ribbon;
        this.duration = duration;
    }

    public void showRibbon()
    {
        ensureUIThread();
        if (state == State.INVISIBLE)
        {
            // Made visible before the animation starts so the appear animation is drawn.
            ribbon.setVisibility(View.VISIBLE);
            state = State.TRANSITION;
            Animation animation = AnimationUtils.loadAnimation(ribbon.getContext(), R.anim.ribbon_animation_appear);
            animation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(final Animation animation) { /* no-op */ }

                @Override
                public void onAnimationEnd(final Animation animation)
                {
                    // The timer starts only after the appear animation ends, so SHORT keeps the
                    // ribbon fully shown for 5 seconds.
                    scheduleRibbonDismissal();
                    state = State.VISIBLE;
                }

                @Override
                public void onAnimationRepeat(final Animation animation) { /* no-op */ }
            });
            ribbon.startAnimation(animation);
        }
    }

    public void dismissRibbon()
    {
        ensureUIThread();
        // Only a fully shown ribbon can be dismissed; a call during the appear animation does
        // nothing.
        if (State.VISIBLE == state)
        {
            state = State.TRANSITION;
            Animation animation = AnimationUtils.loadAnimation(ribbon.getContext(), R.anim.ribbon_animation_disappear);
            ribbon.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(final Animation animation) { /* no-op */ }

                @Override
                public void onAnimationEnd(final Animation animation)
                {
                    // Removes any pending timer so a manual dismissal is not followed by another
                    // one after the next show.
                    cancelScheduledRibbonDismissal();
                    state = State.INVISIBLE;
                    // GONE rather than INVISIBLE, so the ribbon also gives up its layout space.
                    ribbon.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(final Animation animation)
                {
                }
            });
        }
    }

    private void scheduleRibbonDismissal()
    {
        if (Duration.INDEFINITE != duration)
        {
            animation = new Runnable()
            {
                @Override
                public void run()
                {
                    dismissRibbon();
                }
            };
            // Converts seconds to milliseconds, so LONG's 10 gives a 10000 ms delay.
            handler.postDelayed(animation, duration.time * 1000);
        }
    }

    private void cancelScheduledRibbonDismissal()
    {
        handler.removeCallbacks(animation);
        animation = null;
    }

    private void ensureUIThread()
    {
        // Comparing loopers detects the main thread without needing a view.
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            throw new RuntimeException("RibbonAnimator must be used in UI Thread");
        }
    }

    private enum State
    {
        VISIBLE,
        INVISIBLE,
        TRANSITION
    }
}
