/*
 * Draws three concentric coach-mark circles sized as fractions of the screen width and keeps the
 * largest one pulsing. init inflates the layout, reads the screen width, sizes each circle and
 * then starts the animation. Sizing has to come after screenWidth is read, because every diameter
 * is derived from it.
 */
package com.amazon.music.explore.views.videoPreview;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.amazon.music.explore.R;
import com.amazon.music.skyfire.ui.utils.ScreenUtils;

public class CoachMarkCircleView extends FrameLayout {
    private final Context context;
    private final int PULSE_ANIMATION_DURATION = 1000;
    private final double SMALL_CIRCLE_RATIO = 0.01449d;
    private final double MEDIUM_CIRCLE_RATIO = 0.0628d;
    private final double LARGE_CIRCLE_RATIO = 0.1256d;
    private final double EXPANDED_LARGE_CIRCLE_RATIO = 0.13526d;
    private float screenWidth;
    private ImageView largeCircle;

    public CoachMarkCircleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CoachMarkCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        View.inflate(this.context, R.layout.coach_mark_circle_layout, this);
        this.screenWidth = ScreenUtils.getScreenWidth(this.context);
        this.largeCircle = (ImageView) findViewById(R.id.coach_mark_large_circle);
        // Each diameter is screenWidth times the ratio, truncated to int. On a 1080 px wide screen
        // the large circle is 146 px, the medium 67 px and the small 15 px.
        setCircleView(this.largeCircle, 0.13526d);
        setCircleView((ImageView) findViewById(R.id.coach_mark_medium_circle), 0.0628d);
        setCircleView((ImageView) findViewById(R.id.coach_mark_small_circle), 0.01449d);
        animateLargeCircle();
    }

    private void setCircleView(ImageView circleImageView, double diameterPercentage) {
        // Width and height get the same value, so each circle stays square.
        circleImageView.getLayoutParams().height = (int) (this.screenWidth * diameterPercentage);
        circleImageView.getLayoutParams().width = (int) (this.screenWidth * diameterPercentage);
    }

    // Pulses the large circle between its expanded size and the regular large size
    private void animateLargeCircle() {
        // 0.928582 is 0.1256 / 0.13526, the regular large ratio over the expanded one. The circle
        // is laid out at the expanded size and shrinks to the regular large size, about 146 px
        // down to about 136 px on a 1080 px screen.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.928582F);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.928582F);
        ObjectAnimator scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(this.largeCircle, pvhScaleX, pvhScaleY);
        scaleAnimation.setDuration(1000L);
        scaleAnimation.setInterpolator(new FastOutSlowInInterpolator());
        // With REVERSE the circle shrinks and grows back, one second each way.
        scaleAnimation.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimation.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimation.start();
    }
}
