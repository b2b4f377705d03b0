package com.amazon.mp3.animation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import com.amazon.mp3.automotiveOS.R;

/**
 * An AddButtonAnimation animates two views from addButton initial state to addButtonSuccessful state
 */
public class AddButtonAnimation {

    /**
     * @param context A Context of the application package implementing this class.
     * @param parentView Parent of the add button; hidden together with it when the animation ends.
     * @param addButton Add button or plus button views.
     * @param addSuccessfulView Add button successful or check button views.
     * @param animationFinishedListener Listeners for events at the AnimationFinished method.
     *
     * @return The started AnimatorSet.
     */
    public static Animator startAnimation(Context context,
                                      final View parentView,
                                      final View addButton,
                                      final View addSuccessfulView,
                                      AnimationFinishedListener animationFinishedListener) {
        // Defaults to hiding the button and its parent once the animation ends.
        return startAnimation(context, parentView, addButton, addSuccessfulView, animationFinishedListener, true);
    }

    /**
     *
     * @param context A Context of the application package implementing this class.
     * @param parentView Parent of the add button; hidden together with it when the animation ends.
     * @param addButton Add button or plus button views.
     * @param addSuccessfulView Add button successful or check button views.
     * @param animationFinishedListener Listener for events at the AnimationFinished method.
     * @param hideOnComplete Set if the addButton will be visible after the animation ends.
     *
     * @return The started AnimatorSet.
     */
    public static Animator startAnimation(Context context,
                                      final View parentView,
                                      final View addButton,
                                      final View addSuccessfulView,
                                      AnimationFinishedListener animationFinishedListener,
                                      boolean hideOnComplete) {
        // Uses the default animator resources and does not keep the add button visible.
        return startAnimation(context, parentView, addButton, addSuccessfulView, animationFinishedListener, hideOnComplete, false,
                R.animator.add_button_animation, R.animator.add_successful_animation);
    }

    /**
     *
     * @param context A Context of the application package implementing this class.
     * @param parentView Parent of the add button; hidden together with it when the animation ends.
     * @param addButton Add button or plus button views.
     * @param addSuccessfulView Add button successful or check button views.
     * @param animationFinishedListener Listener for events at the AnimationFinished method.
     * @param hideOnComplete Set if the addButton will be visible after the animation ends.
     * @param keepAddButtonVisible Set if both the addButton and its parent will be visible after the animation ends.
     * @param animationId Animator resource applied to the add button.
     * @param animationSuccessfulId Animator resource applied to the add successful view.
     *
     * @return The started AnimatorSet.
     */
    public static Animator startAnimation(Context context, final View parentView,
                                      final View addButton,
                                      final View addSuccessfulView,
                                      AnimationFinishedListener animationFinishedListener,
                                      boolean hideOnComplete,
                                      final boolean keepAddButtonVisible,
                                      int animationId,
                                      int animationSuccessfulId) {
        // Disabled so the button cannot be tapped again while the animation runs. Only the end
        // handler re-enables it; the cancel handler does not.
        addButton.setEnabled(false);
        addSuccessfulView.setVisibility(View.VISIBLE);

        // Both views draw into hardware layers only while animating. Both the end and the cancel
        // handlers reset them to LAYER_TYPE_NONE.
        addButton.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        addSuccessfulView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // The cast requires the animator resource's root element to be a set. Any other root type
        // throws ClassCastException.
        AnimatorSet plussButtonAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, animationId);
        plussButtonAnimator.setTarget(addButton);

        AnimatorSet plussSuccessAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, animationSuccessfulId);
        plussSuccessAnimator.setTarget(addSuccessfulView);

        final AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.play(plussButtonAnimator);
        // The success animation begins 150 ms after the set starts, so it overlaps the tail of the
        // add button animation.
        animatorSet.play(plussSuccessAnimator).after(150);
        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reacts only to the end of the combined set, not to the end of either child
                // animator.
                if (animation == animatorSet) {
                    addSuccessfulView.setVisibility(View.GONE);
                    // Restores alpha and scale to their defaults so the button looks normal if it
                    // is shown again.
                    addButton.setAlpha(1);
                    addButton.setScaleX(1);
                    addButton.setScaleY(1);
                    addButton.setEnabled(true);
                    // hideOnComplete takes precedence over keepAddButtonVisible. GONE frees the
                    // layout space, while INVISIBLE keeps it.
                    if (hideOnComplete) {
                        addButton.setVisibility(View.GONE);
                        parentView.setVisibility(View.GONE);
                    } else {
                        if(!keepAddButtonVisible){
                            addButton.setVisibility(View.INVISIBLE);
                            parentView.setVisibility(View.INVISIBLE);
                        }
                    }
                    // The listener runs before the hardware layers are released.
                    if (animationFinishedListener != null) {
                        animationFinishedListener.onAnimationFinished();
                    }
                    addButton.setLayerType(View.LAYER_TYPE_NONE, null);
                    addSuccessfulView.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
                // Cancelling hides everything regardless of hideOnComplete or
                // keepAddButtonVisible. Animator.cancel() also fires onAnimationEnd afterwards, so
                // the end handler still runs after this one.
                addSuccessfulView.setAlpha(0);
                addSuccessfulView.setVisibility(View.GONE);
                addButton.setVisibility(View.GONE);
                parentView.setVisibility(View.GONE);
                if (animationFinishedListener != null) {
                    animationFinishedListener.onAnimationCanceled();
                }
                addButton.setLayerType(View.LAYER_TYPE_NONE, null);
                addSuccessfulView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });

        return animatorSet;
    }
    /**
     * Receives exactly one of the two callbacks from the handlers above, apart from the end event
     * that follows a cancel.
     */
    public interface AnimationFinishedListener {
        void onAnimationFinished();
        void onAnimationCanceled();
    }
}
