/*
 * Applies background images from the dynamic background publisher to a now-playing image view. It
 * hides the view when updates pause and shows it again on resume. The view and context are held
 * weakly, so each callback does nothing once they have been collected.
 */
package com.amazon.mp3.playback.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.dynamicbackground.DynamicBackgroundImagePublisher;

import java.lang.ref.WeakReference;

class NowPlayingDynamicBgSubscriber implements DynamicBackgroundImagePublisher.DynamicBackgroundSubscriber {
    WeakReference<ImageView> mDynamicBackgroundImage;
    WeakReference<Context> context;

    NowPlayingDynamicBgSubscriber(WeakReference<ImageView> backgroundImage, WeakReference<Context> mContext) {
        mDynamicBackgroundImage = backgroundImage;
        context = mContext;
    }

    @Override
    public void onPauseBackgroundImageUpdate() {
        if (mDynamicBackgroundImage.get() != null) {
            mDynamicBackgroundImage.get().setVisibility(View.GONE);
        }
    }

    @Override
    public void onResumeBackgroundImageUpdate() {
        // The view stays hidden on resume while the immersive capability checked by isStage is on.
        if (mDynamicBackgroundImage.get() != null && !isStage()) {
            mDynamicBackgroundImage.get().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackgroundImageUpdate(Bitmap backgroundImage) {
        // Both references must still be alive, because the context supplies the application
        // context and resources for the transition.
        if(mDynamicBackgroundImage.get() != null && context.get() != null) {
            if (backgroundImage != null) {
                DynamicBackgroundImagePublisher.getInstance().setBackgroundWithTransition(context.get().getApplicationContext(), context.get().getResources(),
                        mDynamicBackgroundImage.get(), backgroundImage);
            } else {
                // A null image clears the view's drawable instead of animating.
                mDynamicBackgroundImage.get().setImageDrawable(null);
            }
        }
    }

    public boolean isStage() {
        return AmazonApplication.getCapabilities().isYAImmerseEnabled();
    }

}
