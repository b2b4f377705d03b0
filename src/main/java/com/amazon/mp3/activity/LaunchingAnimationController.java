/*
 * Drives the launch screen's logo and subscription badge inside a given activity.
 * initLoadingScreen makes the window fullscreen, shows the first logo frame and hides the badge;
 * showSubscriptionBadge later picks a badge image from the user's subscription and fades it in.
 * Both look views up by ID in the activity, so its layout must contain them.
 */
package com.amazon.mp3.activity;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.account.DataNotReadyException;
import com.amazon.music.subscription.UserSubscription;

public class LaunchingAnimationController {
    private Activity mActivity;

    public LaunchingAnimationController(final Activity activity, final boolean playVideo) {
        mActivity = activity;
    }

    public void showSubscriptionBadge() throws DataNotReadyException {
        final UserSubscription userSubscription = UserSubscriptionUtil.getUserSubscription();
        final ImageView subscriptionBadgeImage = ((ImageView) mActivity.findViewById(R.id.subscription_badge));
        // The first matching check wins, so a user who is both Katana and Prime gets the unlimited
        // badge; if none match, the image is left unchanged yet still made visible below.
        if (userSubscription.isKatana() || userSubscription.isHawkfireAllDevices()) {
            subscriptionBadgeImage.setImageResource(R.drawable.unlimited);
        } else if (userSubscription.isPrime()) {
            subscriptionBadgeImage.setImageResource(R.drawable.prime);
        } else if (UserSubscriptionUtil.isNightwingOnly()) {
            subscriptionBadgeImage.setImageResource(R.drawable.free);
        }
        // Fades from transparent to opaque over 400 ms; fillAfter keeps the final alpha of 1 once
        // the animation ends.
        final Animation  alpha = new AlphaAnimation(0F, 1F);
        alpha.setDuration(400L);
        alpha.setFillAfter(true);
        // Made visible before animating because initLogoScreen set it to GONE.
        subscriptionBadgeImage.setVisibility(View.VISIBLE);
        subscriptionBadgeImage.startAnimation(alpha);
    }

    /**
     * Init or reset the loading screen to it's initial loading state.
     */
    public void initLoadingScreen() {
        // Fullscreen is set on the window here, so it applies to the whole activity.
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initLogoScreen();
    }

    private void initLogoScreen() {
        final ImageView imageView = (ImageView)mActivity.findViewById(R.id.logo_animation_iv);
        imageView.setImageResource(R.drawable.logo_amazonmusic_00000);
        // Hidden until showSubscriptionBadge makes it visible again.
        mActivity.findViewById(R.id.subscription_badge).setVisibility(View.GONE);
    }
}
