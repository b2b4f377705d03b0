/*
 * A full-screen view that shows a playback template (background image, three text lines, icon
 * action buttons) and runs a progress bar, a pause overlay and an upward swipe gesture while audio
 * plays. The constructor inflates the layout, wires the sub-views, binds the template content and
 * starts the intro animations. The swipe listener is only installed when startProgressBar is
 * called, so the swipeable area has no handler before playback starts. A far enough swipe or fling
 * up, or the end of the audio, clears canSwipe and sends the template's method lists to
 * methodsDispatcher under ownerId. Pause, resume and seeking keep the countdown timer, the
 * playback provider and the overlay fade in step.
 */
package com.amazon.music.explore.views.playback;

import DrateNo.v1_0.TriggerExternalGenericPlaybackMethod;

import Touch.PlaybackTemplateInterface.v1_0.PlaybackTemplate;
import Touch.WidgetsInterface.v1_0.ButtonElement;
import Touch.WidgetsInterface.v1_0.IconButtonElement;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import com.amazon.music.explore.ExploreStyleSheet;
import com.amazon.music.explore.R;
import com.amazon.music.explore.fragment.PlaybackFragment;
import com.amazon.music.explore.metrics.SpotlightImageLatencyFlexEventEmitter;
import com.amazon.music.explore.providers.AnimationProvider;
import com.amazon.music.explore.views.swipeablePages.TouchEventHandler;
import com.amazon.music.platform.providers.MetricsProvider;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.skyfire.ui.callback.PlaybackViewCallback;
import com.amazon.music.skyfire.ui.managers.CountDownTimerManager;
import com.amazon.music.skyfire.ui.managers.ObjectAnimatorManager;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.utils.ScreenUtils;
import com.amazon.music.skyfire.ui.widgets.views.IconButtonView;
import com.google.android.gms.common.util.CollectionUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PlaybackView extends FrameLayout implements PlaybackViewCallback {
    private static final long PAUSE_OVERLAY_FADE_DURATION_MS = 200L;
    private static final long SLIDING_DURATION_MS = 200L;
    private static final float CAPTION_SCREEN_WIDTH_PERCENTAGE = 0.6f;
    private static final float CAPTION_MAX_SCALE_FACTOR = 0.7f;
    /**
     * Each tick adds exactly this amount to the bar, so progress follows elapsed timer time, not
     * the real playback position.
     */
    private static final int TIMER_INTERVAL_MS = 100;

    private ImageView backgroundImage;
    private ImageView placeholderImage;
    private TextView caption;
    private TextView secondaryText;
    private TextView overlineText;

    private IconButtonView closeButton;
    private RelativeLayout pausedOverlay;
    private IconButtonView pausedOverlayButton;
    private ObjectAnimatorManager pauseAnimator;
    private ObjectAnimatorManager playAnimator;
    private SeekBar progressBar;
    private CountDownTimerManager progressBarManager;
    private LinearLayout actionButtons;

    private FrameLayout viewContainer;
    private RelativeLayout swipeableArea;
    private LinearLayout pausePlaybackArea;

    private final MetricsProvider metricsProvider;
    private final PlaybackTemplate template;
    private final PlaybackFragment playbackFragment;
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final AnimationProvider animationProvider;
    private final PlaybackProvider playbackProvider;
    private final ObjectAnimatorManager slidingAnimator;
    private final TouchEventHandler touchEventHandler;

    /**
     * Local Y of the tracked pointer at ACTION_DOWN, or at a pointer hand-over. It is not updated
     * on move, so each move's delta is measured from this anchor.
     */
    private float onTouchedPointerY;
    private int activePointerId;
    /**
     * Starts true and nothing in this class sets it back. Once false, onInterceptTouchEvent takes
     * every touch away from the children, including the buttons and the progress bar.
     */
    private boolean canSwipe = true;
    private boolean willBeRemoved = false;
    private boolean hasPlaybackStarted = false;
    private boolean hasPlaybackFinished = false;


    public PlaybackView(Context context,
                        String ownerId,
                        MethodsDispatcher methodsDispatcher,
                        PlaybackTemplate template,
                        PlaybackFragment playbackFragment,
                        PlaybackProvider playbackProvider,
                        AnimationProvider animationProvider,
                        MetricsProvider metricsProvider) {
        super(context);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.template = template;
        this.playbackFragment = playbackFragment;
        this.playbackProvider = playbackProvider;
        this.animationProvider = animationProvider;
        this.metricsProvider = metricsProvider;
        // Animates this view's own y property. It is used both to slide the view off in
        // dismissAndPlay and to snap it back after a short drag.
        slidingAnimator = new ObjectAnimatorManager(this, "y");
        touchEventHandler = new TouchEventHandler(context);
        init(context);
    }

    private void init(Context context) {
        // Inflating into this view makes the findViewById lookups below resolve against the
        // playback layout.
        inflate(context, R.layout.playback_view, this);
        backgroundImage = findViewById(R.id.playback_background_image);
        placeholderImage = findViewById(R.id.playback_placeholder_background);
        viewContainer = findViewById(R.id.playback_view_container);
        caption = findViewById(R.id.playback_caption);
        overlineText = findViewById(R.id.playback_overline_text);
        secondaryText = findViewById(R.id.playback_secondary_text);
        swipeableArea = findViewById(R.id.playback_swipeable_area);
        actionButtons = findViewById(R.id.playback_action_buttons);

        // The sub-views, including the caption width, are set up before bind() fits the caption
        // font and before the intro animations start.
        initializeSubViews();
        bind();
        IntroAnimations.start(viewContainer, caption, backgroundImage);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true here sends all later gestures to this view instead of its children.
        return !canSwipe;
    }

    /**
     * Marks the view for removal and slides it up by its full height. When the slide ends, it
     * leaves the screen through the activity's back press if the fragment is not stopped, then
     * plays the first content item. Null or empty content plays nothing. The host context must be
     * an Activity for the cast to work.
     */
    public void dismissAndPlay(TriggerExternalGenericPlaybackMethod action) {
        setWillBeRemoved(true);
        // With a single target value the animator runs from the current y to -height, which moves
        // the view fully above its top edge.
        slidingAnimator.setFloatValues(-getHeight());
        slidingAnimator.setDuration(SLIDING_DURATION_MS);
        slidingAnimator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                Activity context = (Activity) getContext();
                if (!playbackFragment.isStopped()) {
                    context.onBackPressed();
                }
                if (!CollectionUtils.isEmpty(action.content())) {
                    playbackProvider.play(action.content().get(0), getContext());
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        slidingAnimator.start();
    }

    @Override
    public void startProgressBar(long durationMS) {
        hasPlaybackStarted = true;
        handleSwipe();
        progressBar.setMax((int) durationMS);
        progressBarManager = new CountDownTimerManager(progressBar.getMax(), TIMER_INTERVAL_MS) {
            @Override
            public void onTicked(long ms) {
                // Adds the fixed interval rather than using the ms argument, so the bar advances
                // by 100 per tick.
                progressBar.setProgress(progressBar.getProgress() + TIMER_INTERVAL_MS);
            }

            @Override
            public void onFinished() {
                // Snaps to max when the timer finishes, covering any ticks the timer did not
                // deliver.
                progressBar.setProgress(progressBar.getMax());
            }
        };
        progressBarManager.start();
    }

    public void onRotate() {
        IntroAnimations.onRotate(backgroundImage);
        setCaptionWidth();
    }

    /**
     * The timer exists only after startProgressBar, hence the null check. The overlay is made
     * visible before its alpha fades from 0 to 1.
     */
    public void pause() {
        if (progressBarManager != null) {
            progressBarManager.stop();
        }
        playbackProvider.pause();
        pausedOverlay.setVisibility(View.VISIBLE);
        pauseAnimator.start();
    }

    /**
     * Playback resumes first. The overlay then fades out, and playAnimator's listener hides it
     * when the fade ends.
     */
    public void resume() {
        playbackProvider.resume();
        if (progressBarManager != null) {
            progressBarManager.start();
        }
        playAnimator.start();
    }

    @Override
    public void onAudioEnded() {
        // Swiping is disabled before the template's end-of-audio methods are dispatched.
        canSwipe = false;
        methodsDispatcher.dispatchMethods(ownerId, template.onAudioEnded());
        hasPlaybackFinished = true;
    }

    @Override
    public boolean willBeRemoved() {
        return willBeRemoved;
    }

    public boolean hasPlaybackStarted() {
        return hasPlaybackStarted;
    }

    public boolean hasPlaybackFinished() {
        return hasPlaybackFinished;
    }

    public void setWillBeRemoved(boolean willBeRemoved) {
        this.willBeRemoved = willBeRemoved;
    }

    /**
     * Stops playback and clears the queue, then finishes the activity and applies the slide-out
     * transition to it.
     */
    public void close() {
        setWillBeRemoved(true);
        playbackProvider.stopPlaybackAndClearQueue();
        ((Activity) getContext()).finish();
        animationProvider.slideOut((Activity) getContext());
    }

    /**
     * Stops every animator and the timer, so no callback touches the view after it is cleared.
     */
    public void clear() {
        slidingAnimator.stop();
        if (progressBarManager != null) {
            progressBarManager.stop();
        }
        IntroAnimations.removeAnimators();
    }

    private void onSwipedUp() {
        // Set first so that later touches are intercepted and a second swipe cannot dispatch
        // onSwipedUp again.
        canSwipe = false;
        methodsDispatcher.dispatchMethods(ownerId, template.onSwipedUp());
    }

    private void bind() {
        // Each setter hides its view when the template value is null or empty. The caption font is
        // fitted last because it reads the caption text and typeface set just before it.
        setImage(backgroundImage, template.backgroundImage());
        setText(caption, template.primaryText());
        setText(secondaryText, template.secondaryText());
        setText(overlineText, template.tertiaryText());
        setActionButtons(template.actionButtons());
        setFontFamily();
        useOptimallySizedFontForCaption();
    }

    /**
     * A null or empty URL hides the view. Otherwise latency timing starts before the Picasso load,
     * and the latency event is only emitted on success. Load errors are ignored and the view stays
     * visible.
     */
    private void setImage(ImageView imageView, String url) {
        if (StringUtils.isEmpty(url)) {
            imageView.setVisibility(GONE);
        } else {
            IntroAnimations.resizeBackgroundImage(imageView);
            SpotlightImageLatencyFlexEventEmitter imageLatencyTracker = new SpotlightImageLatencyFlexEventEmitter(metricsProvider);
            imageLatencyTracker.startTiming();
            Picasso.get().load(url).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    imageLatencyTracker.emitFlexEvent();
                }

                @Override
                public void onError(Exception e) {
                }
            });
            // Made visible right away, before the image has loaded.
            imageView.setVisibility(VISIBLE);
        }
    }

    private void setText(TextView textView, String text) {
        if (StringUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
        }
    }

    private void setFontFamily() {
        // Both typefaces are loaded from asset paths held in string resources. The caption gets
        // the condensed face, and the other two lines get the bold one.
        Typeface interTypeface = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.font_amazon_ember_bold));
        Typeface spaceGroteskTypeface = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.font_amazon_ember_display_condensed));
        caption.setTypeface(spaceGroteskTypeface);
        overlineText.setTypeface(interTypeface);
        secondaryText.setTypeface(interTypeface);
    }

    /**
     * Only IconButtonElement entries are rendered, but the content description uses the list index
     * i. For [Icon, Plain, Icon] the views are Icon, Space, Icon, described as _0 and _2. A
     * weight-1 Space follows each rendered button except at the last index, so the buttons are
     * spread evenly.
     */
    private void setActionButtons(List<ButtonElement> buttons) {
        if (!CollectionUtils.isEmpty(buttons)) {
            for (int i = 0; i < buttons.size(); i++) {
                if (buttons.get(i) instanceof IconButtonElement) {
                    IconButtonView iconButtonView = new IconButtonView(getContext(), getResources().getDimensionPixelSize(R.dimen.playback_icon_button_size));
                    iconButtonView.bind((IconButtonElement) buttons.get(i), ownerId, methodsDispatcher);
                    iconButtonView.setButtonContentDescription("playback_action_button_" + i);

                    setIconButtonLabelStyle(iconButtonView);
                    actionButtons.addView(iconButtonView);

                    if (i < (buttons.size() - 1)) {
                        Space space = new Space(getContext());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                1.0f
                        );
                        space.setLayoutParams(layoutParams);

                        actionButtons.addView(space);
                    }
                }
            }

            // A skipped last element can leave a trailing Space. For [Icon, Plain] the views are
            // Icon, Space, and that Space is removed here so the row ends on a button.
            int lastChildIndex = actionButtons.getChildCount() - 1;
            if (lastChildIndex >= 0 && actionButtons.getChildAt(lastChildIndex) instanceof Space) {
                actionButtons.removeViewAt(lastChildIndex);
            }

            // Only called for a non-empty list. Even so, no children may have been added, and then
            // both lookups in centerMiddleButtonAndLabel return null.
            centerMiddleButtonAndLabel();
        }
    }

    private void setIconButtonLabelStyle(IconButtonView iconButtonView) {
        TextView textView = iconButtonView.getLabel();
        textView.setTypeface(Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.font_amazon_ember_regular)));
        // The dimension is already in pixels, so the unit is PX to avoid scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.playback_icon_button_label_size));
        // Adds the spacing dimension in pixels and keeps the line height multiplier at 1.
        textView.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.playback_icon_button_line_spacing), 1.00f);

        // Only in landscape does the label get a small top margin above it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams labelLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            labelLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.spacer_mini);
        }
    }

    /**
     * Widths are only known after layout, so this waits for one global layout pass and then
     * removes itself. It widens the narrower of the first and last buttons to match the other. The
     * equal spacers then leave the middle button centered. With one button, or no children, the
     * first and last lookups are the same, so nothing is resized.
     */
    private void centerMiddleButtonAndLabel() {
        actionButtons.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                IconButtonView firstButton = (IconButtonView) actionButtons.getChildAt(0);
                IconButtonView lastButton = (IconButtonView) actionButtons.getChildAt(actionButtons.getChildCount() - 1);

                if (firstButton != lastButton) {
                    if (firstButton.getWidth() > lastButton.getWidth()) {
                        lastButton.setMinimumWidth(firstButton.getWidth());
                    } else {
                        firstButton.setMinimumWidth(lastButton.getWidth());
                    }
                }
                actionButtons.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void useOptimallySizedFontForCaption() {
        // The caption is upper-cased before sizing, so the fit is measured on the text as
        // displayed.
        caption.setText(caption.getText().toString().toUpperCase());
        float originalFontSize = getResources().getDimensionPixelOffset(R.dimen.playback_caption_size);
        // The font can shrink to 70% of the base size. For example, a 40 px base gives a 28 px
        // lower bound.
        float reducedFontSize = originalFontSize * CAPTION_MAX_SCALE_FACTOR;
        ExploreStyleSheet.getOptimallySizedFontForLongestWord(caption, originalFontSize, reducedFontSize);
    }

    private void initializeSubViews() {
        initializeCloseButton();
        initalizePauseArea();
        initializePausedOverlay();
        initializeProgressBar();
        setCaptionWidth();
        // The fragment fills the placeholder image view that sits behind the background image.
        playbackFragment.applyLoadingImage(placeholderImage);
    }

    private void initializeCloseButton() {
        closeButton = findViewById(R.id.playback_close);
        closeButton.setOnClickListener(e -> close());
        closeButton.setImage("https://media.example/images/ic_action_cancel.png");
    }

    private void initalizePauseArea() {
        pausePlaybackArea = findViewById(R.id.pause_playback_area);
        pausePlaybackArea.setOnClickListener(e -> pause());
    }

    private void setCaptionWidth() {
        // The caption takes 60% of the screen width. For example, a 1080 px screen gives 648 px.
        // onRotate calls this again.
        caption.setWidth((int) (ScreenUtils.getScreenWidth(getContext()) * CAPTION_SCREEN_WIDTH_PERCENTAGE));
    }

    private void initializePausedOverlay() {
        pausedOverlay = findViewById(R.id.playback_paused_overlay);
        pausedOverlayButton = findViewById(R.id.playback_paused_overlay_button);
        createPauseAnimator();
        createPlayAnimator();
        pausedOverlay.setOnClickListener(v -> resume());
        pausedOverlayButton.setOnClickListener(v -> {
            resume();
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initializeProgressBar() {
        progressBar = findViewById(R.id.playback_progress_bar);
        progressBar.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                if (progressBarManager != null) {
                    progressBarManager.stop();
                }
            } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                int currentProgress = progressBar.getProgress();
                int millisRemaining = progressBar.getMax() - currentProgress;
                playbackProvider.seekTo(currentProgress);
                if (progressBarManager != null) {
                    if (pausedOverlay.getVisibility() == VISIBLE) {
                        progressBarManager.reset(millisRemaining);
                    } else {
                        progressBarManager.restart(millisRemaining);
                    }
                }
            }
            return false;
        });
    }

    private void createPauseAnimator() {
        // Fades the pause overlay in from transparent to opaque.
        pauseAnimator = new ObjectAnimatorManager(pausedOverlay, "alpha");
        pauseAnimator.setDuration(PAUSE_OVERLAY_FADE_DURATION_MS);
        pauseAnimator.setFloatValues(0f, 1f);
    }

    private void createPlayAnimator() {
        playAnimator = new ObjectAnimatorManager(pausedOverlay, "alpha");
        playAnimator.setDuration(PAUSE_OVERLAY_FADE_DURATION_MS);
        playAnimator.setFloatValues(1f, 0f);
        playAnimator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the overlay once it is fully transparent, so it no longer catches taps.
                pausedOverlay.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void handleSwipe() {
        swipeableArea.setOnTouchListener((listener, event) -> {
            touchEventHandler.onTouch(listener, event);
            if (touchEventHandler.wasFlingedUp()) {
                onSwipedUp();
                return false;
            }
            if (touchEventHandler.wasSingleTapped()) {
                pause();
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchedPointerY = event.getY();
                    activePointerId = event.getPointerId(0);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    handleMultiTouch(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    translateView(event);
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing past 20% of the height counts as a swipe. For example, with a
                    // height of 2000 the view must be at y of -400 or less; otherwise it animates
                    // back to 0.
                    if (getY() <= (-getHeight() * 0.2f)) {
                        onSwipedUp();
                    } else {
                        slidingAnimator.setFloatValues(0);
                        slidingAnimator.setDuration(SLIDING_DURATION_MS);
                        slidingAnimator.start();
                    }
                    break;
            }
            return true;
        });
    }

    private void translateView(MotionEvent event) {
        // The view moves with the finger, so after each step the pointer's local Y returns to the
        // anchor. For example, touching at 500 and moving up 30 px reads 470, gives delta -30, and
        // moves the view up 30.
        float delta = (event.getY(event.findPointerIndex(activePointerId)) - onTouchedPointerY);
        // Clamping at 0 keeps the view from being dragged below its resting position, so only
        // upward drags move it.
        if (getY() + delta > 0) {
            setY(0);
        } else {
            setY(getY() + delta);
        }
    }

    /**
     * When the tracked pointer lifts, tracking moves to the other pointer at index 0 or 1. Its Y
     * becomes the new anchor, so the view does not jump.
     */
    private void handleMultiTouch(MotionEvent event) {
        int pointerIndex = event.getActionIndex();
        int secondPointerId = event.getPointerId(pointerIndex);
        if (secondPointerId == activePointerId) {
            int newPointerIndex = 0;
            if (pointerIndex == 0) {
                newPointerIndex = 1;
            }
            onTouchedPointerY = event.getY(newPointerIndex);
            activePointerId = event.getPointerId(newPointerIndex);
        }
    }
}
