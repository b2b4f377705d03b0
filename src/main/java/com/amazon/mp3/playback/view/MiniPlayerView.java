/*
 * Drives a compact playback bar that inflates one layout holding three content panels (current,
 * previous, next) and a row of control buttons, and forwards taps, long presses and swipes to
 * listeners supplied from outside. Callers push playback state in through the PlayerView methods:
 * progress, duration, play state, shuffle, repeat, rating, library, casting, artwork and button
 * configuration; these only restyle views. A finished move to the next or previous item rotates
 * the three panel references, so the same three views are reused, and refreshTouchListener then
 * moves the horizontal touch handler onto whichever panel is now current. A style sheet
 * subscription restyles the play button while the view is attached and is released on detach. The
 * navigation listener is expected to be set before a context menu opens or the play button is
 * tapped while video is playing, since those paths call it directly.
 */
package com.amazon.mp3.playback.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.catalog.fragment.PlayQueueFragment;
import com.amazon.mp3.cloudqueue.CloudQueuePlaybackUtil;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.fragment.navigation.NavigationProvider;
import com.amazon.mp3.haptics.HapticsUtil;
import com.amazon.mp3.playback.PlayerNavigationListener;
import com.amazon.mp3.playback.PlayerVerticalSwipeListener;
import com.amazon.mp3.playback.PlayerViewModel;
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.fragment.NowPlayingFragment;
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.previews.PreviewPlaybackManager;
import com.amazon.mp3.styles.StyleSheetProvider;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.view.MiniPlayerContentView;
import com.amazon.mp3.view.OnDragEventListener;
import com.amazon.mp3.view.OnSwipeEventListener;
import com.amazon.mp3.view.TouchEventHandler;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.RepeatMode;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.platform.data.WeblabTreatment;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.IconSizeKey;
import com.amazon.music.views.library.styles.keys.IconStyleKey;
import com.amazon.ui.foundations.views.BaseButton;

import rx.Subscription;

/**
 * The MiniPlayer is a UI component displayed at the bottom of activities when playback is active.
 * It has three MiniPlayerContentViews:
 *      previous and next start out INVISIBLE, the current one is shown.
 * The views are rotated when the player moves to the next or previous item.
 */
public class MiniPlayerView extends FrameLayout implements PlayerView {
    private static final String TAG = MiniPlayerView.class.getSimpleName();

    /**
     * Supplied from outside through setProgressBar and null until then; progress, duration and
     * loading updates are silently ignored while it is null.
     */
    private ProgressBar mProgressBar;

    private BaseButton mPlayButton;

    /**
     * Protected so subclasses can adjust these buttons. Each is found by id in initView and can be
     * null if the layout lacks that id, which is why the state setters and visibility helpers
     * check for null first.
     */
    protected ImageButton mNextButton;
    protected ImageButton mPrevButton;
    protected ImageButton mRepeatButton;
    protected ImageButton mShuffleButton;
    private ImageButton mThumbsUpButton;
    private ImageButton mThumbsDownButton;

    protected ImageButton mPlayQueueButton;
    protected ImageButton mCastingButton;
    protected ImageButton mAddToLibraryButton;
    protected ImageButton mContextMenuButton;


    /**
     * Listeners and models provided externally
     */
    private OnPlayerClickListener mOnPlayerClickListener;
    /**
     * Receives context-menu, play-queue, casting, add-to-library and now-playing requests;
     * onCreateContextMenu calls it without a null check.
     */
    private PlayerNavigationListener mPlayerNavigationListener;
    private PlayerVerticalSwipeListener mPlayerVerticalSwipeListener;
    private Context mContext;

    /**
     * Cached by hasNextTrack and hasPrevTrack so the swipe handlers can decide between advancing
     * and calling the swipe error hooks, even when the matching button is absent.
     */
    private boolean mHasNext;
    private boolean mHasPrev;

    /**
     * Controller for the APP_UI source, queried only for skip and restart permissions when the
     * next and previous icons are chosen.
     */
    final ActionValidatedPlaybackController mPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI);

    /**
     * These references rotate after every completed move, so the view object in each slot changes;
     * always go through the getters rather than holding a panel.
     */
    private MiniPlayerContentView mMiniPlayerContentViewCurrent;
    private MiniPlayerContentView mMiniPlayerContentViewPrev;
    private MiniPlayerContentView mMiniPlayerContentViewNext;

    /**
     * Runs the programmatic slide for animateToNext and animateToPrev; built in init only after
     * inflation, because it needs the current panel.
     */
    private ViewSlideAnimator mViewSlideAnimator;
    /**
     * Follows the finger during a horizontal drag on the current panel and is reset after every
     * swipe and tap.
     */
    private ViewHorizontalDragAnimator mViewHorizontalDragAnimator;

    /**
     * Null until the first updatePlaybackControl call; the long-press menu and the pause button's
     * content description both wait for it.
     */
    private PlayerViewConfig mPlayerViewConfig;

    /**
     * One handler shared by all three panels and moved onto the current one by
     * refreshTouchListener; the field initializer runs before the constructor body, so it already
     * exists when initView attaches it.
     */
    private TouchEventHandler mTouchEventHandler = new TouchEventHandler();

    /**
     * Held so onDetachedFromWindow can unsubscribe from the style sheet stream.
     */
    private Subscription mStyleSheetSubscription;

    /**
     * Listener responsible for clicking the mini player
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // A tap does nothing until a click listener is registered; when it acts, it also
            // resets the drag animator's views so a tap after a partial drag leaves no panel
            // displaced.
            if (mOnPlayerClickListener != null) {
                mOnPlayerClickListener.onPlayerClicked();
                mViewHorizontalDragAnimator.resetViews();
            }
        }
    };

    /**
     * Long press is shared by both touch handlers and opens the context menu only when a config
     * exists and enables it, so before updatePlaybackControl a long press has no effect.
     */
    private Runnable mOnLongClickListener = new Runnable() {
        @Override
        public void run() {
            if (mPlayerViewConfig != null && mPlayerViewConfig.isShowContextMenu()) {
                showContextMenu();
            }
        }
    };

    public MiniPlayerView(final Context context) {
        // Delegates with no attributes, so both constructors end in the same init path.
        this(context, null);
    }

    public MiniPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created before init so it exists by the time any listener attached during initView
        // fires.
        mViewHorizontalDragAnimator = new ViewHorizontalDragAnimator();
        init(context);
    }

    /**
     * Initializes the mini player view
     *
     * @param context The context used for the view
     */
    private void init(final Context context) {
        // Stored before initView, which attaches listeners and a style callback that read
        // mContext.
        mContext = context;
        initView(context);
        // Must follow initView, because getCurrentContentView returns null until the panels have
        // been looked up.
        mViewSlideAnimator = new ViewSlideAnimator(getCurrentContentView());
    }

    /**
     * Init MiniPlayerView
     *
     * @param context Context used for the view
     */
    private void initView(final Context context) {
        // Inflates the layout directly into this FrameLayout, so the findViewById calls below
        // search this view's own children.
        inflate(context, R.layout.mini_player_view, this);

        mMiniPlayerContentViewCurrent = (MiniPlayerContentView) findViewById(R.id.MiniPlayerContentCurrent);
        mMiniPlayerContentViewPrev = (MiniPlayerContentView) findViewById(R.id.MiniPlayerContentPrev);
        mMiniPlayerContentViewNext = (MiniPlayerContentView) findViewById(R.id.MiniPlayerContentNext);

        mPlayButton = (BaseButton) findViewById(R.id.MiniPlayerPlayButton);
        mNextButton = (ImageButton) findViewById(R.id.MiniPlayerNextButton);
        mPrevButton = (ImageButton) findViewById(R.id.MiniPlayerPrevButton);
        mRepeatButton = (ImageButton) findViewById(R.id.MiniPlayerRepeatButton);
        mShuffleButton = (ImageButton) findViewById(R.id.MiniPlayerShuffleButton);
        mThumbsUpButton = (ImageButton) findViewById(R.id.MiniPlayerThumbsUpButton);
        mThumbsDownButton = (ImageButton) findViewById(R.id.MiniPlayerThumbsDownButton);
        mPlayQueueButton = (ImageButton) findViewById(R.id.MiniPlayerQueueButton);
        mCastingButton = (ImageButton) findViewById(R.id.MiniPlayerCastingButton);
        mAddToLibraryButton = (ImageButton) findViewById(R.id.MiniPlayerAddToLibraryButton);
        mContextMenuButton = (ImageButton) findViewById(R.id.MiniPlayerContextMenuButton);

        // Each style sheet the provider emits reapplies the play button style, so theme changes
        // reach the button without rebuilding the view.
        observeStyleSheetChangesAndInitialize();

        // Only the current panel starts visible; the previous and next panels stay hidden until a
        // slide or drag brings them on screen.
        getPrevContentView().setVisibility(View.INVISIBLE);
        getNextContentView().setVisibility(View.INVISIBLE);


        attachClickListeners();
        attachVerticalDragAnimatorListener();
        attachHorizontalDragAnimatorListener();
        // Gives the horizontal drag handler to the current panel and removes it from the other
        // two.
        refreshTouchListener();
    }

    public void observeStyleSheetChangesAndInitialize(){
        // The lambda runs for every emission, not just the first, and the returned subscription
        // replaces whatever the field held.
        mStyleSheetSubscription = StyleSheetProvider.getStyleSheetObservable().subscribe(styleSheet -> initPlayPauseButton(styleSheet));
    }

    private void initPlayPauseButton( StyleSheet styleSheet){
        // Padding is cleared before styling so the builder's icon sizing is not offset by layout
        // padding.
        mPlayButton.setPadding(0,0,0,0);
        // use the glass style in stage when shown in the now playing activity
        if (isStage() && isLyricsSharingEnabled() && mContext instanceof NowPlayingFragmentActivity
        ) {
            // The glass branch needs all three conditions: stage mode, lyrics sharing, and hosting
            // inside NowPlayingFragmentActivity. If the builder is null, the button keeps its
            // current style but still gets the margin below.
            final BaseButton.StyleBuilder builder = styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.GLASS);
            if (builder != null) {
                builder.withIcon(getResources().getDrawable(R.drawable.mini_player_btn_pause_tray)).applyStyle(mPlayButton);

            }
            // LinearLayout parameters with a spacer_12 right margin are built fresh each time, so
            // repeated style emissions do not add margins on top of each other.
            final LinearLayout.LayoutParams miniPlayerPlayButtonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            miniPlayerPlayButtonLayoutParams.setMargins(0,0,getResources().getDimensionPixelSize(com.amazon.music.find.R.dimen.spacer_12),0);
            mPlayButton.setLayoutParams(miniPlayerPlayButtonLayoutParams);

        }else {
            // Outside the glass case the builder gets a null style key; both branches start from
            // the pause icon, and setPlayerState swaps it afterwards.
            final BaseButton.StyleBuilder builder = styleSheet.getIconBuilder(IconSizeKey.MEDIUM, null);
            if (builder != null) {
                builder.withIcon(getResources().getDrawable(R.drawable.mini_player_btn_pause_tray)).applyStyle(mPlayButton);
            }
        }
    }

    private boolean isStage(){
        // Read from the capabilities on every call rather than cached, so the result follows the
        // flag's current value.
        return AmazonApplication.getCapabilities().isYAImmerseEnabled();
    }

    private boolean isLyricsSharingEnabled(){
        return AmazonApplication.getCapabilities().isLyricsSharingEnabled();

    }

    /**
     * Expects a non-null bar and replaces both the determinate and indeterminate drawables with
     * the same mini-player drawable, then dims the bar to 60% opacity.
     */
    public void setProgressBar(final ProgressBar progressBar) {
        mProgressBar = progressBar;
        mProgressBar.setProgressDrawable(mContext.getDrawable(R.drawable.mini_player_progress_bar));
        mProgressBar.setIndeterminateDrawable(mContext.getDrawable(R.drawable.mini_player_progress_bar));
        mProgressBar.setAlpha(0.6f);
    }

    public int getMinimizeViewVisibility() {
        // Reads only the current panel; setMinimizeViewVisibility keeps all three panels in step,
        // so any of them would give the same answer.
        return mMiniPlayerContentViewCurrent.getMinimizeViewVisibility();
    }

    public void setMinimizeViewVisibility(final int visibility) {
        // Applied to all three panels so a panel rotated into the current slot already matches.
        mMiniPlayerContentViewCurrent.setMinimizeViewVisibility(visibility);
        mMiniPlayerContentViewPrev.setMinimizeViewVisibility(visibility);
        mMiniPlayerContentViewNext.setMinimizeViewVisibility(visibility);
    }

    @Override
    protected void onCreateContextMenu(final ContextMenu menu) {
        super.onCreateContextMenu(menu);
        // Adds the navigation listener's items after the framework's own and needs that listener
        // to be set.
        mPlayerNavigationListener.onCreateContextMenu(menu);
    }

    @Override
    public void addPlayerClickListener(final OnPlayerClickListener listener) {
        // Each add method keeps a single listener and replaces any earlier one; passing null turns
        // off the matching actions.
        mOnPlayerClickListener = listener;
    }

    @Override
    public void addPlayerNavigationListener(final PlayerNavigationListener listener) {
        mPlayerNavigationListener = listener;
    }

    @Override
    public void addPlayerVerticalSwipeListener(final PlayerVerticalSwipeListener listener) {
        mPlayerVerticalSwipeListener = listener;
    }

    @Override
    public void updateProgress(final long progress) {
        if (mProgressBar != null) {
            // Cast to int, so values beyond the int range wrap. Progress is read against the max
            // set by updateDuration, so a duration of 200000 and a progress of 50000 fill a
            // quarter of the bar.
            mProgressBar.setProgress((int) progress);
        }
    }

    @Override
    public void updateDuration(final long duration) {
        if (mProgressBar != null) {
            // Sets the bar maximum in the same units as updateProgress, with the same int cast.
            mProgressBar.setMax((int) duration);
        }
    }

    @Override
    public void setPlayerState(final PlayerViewModel.PlayerState playerState) {
        // A null state is ignored, and states other than the three handled below leave the view
        // unchanged.
        if (playerState == null) {
            return;
        }

        switch (playerState) {
            // Loading turns the bar indeterminate but shows the pause icon, so the button already
            // reads as pause while the item starts.
            case LOADING:
                setLoading(true);
                showPauseIcon();

                break;
            case PAUSED:
                setLoading(false);
                showPlayIcon();
                break;
            case PLAYING:
                setLoading(false);
                showPauseIcon();
                break;
            default:
                // do nothing
        }
    }

    @Override
    public void hasNextTrack(final boolean hasNext) {
        // The flag is stored before the button check so swipes still respect it when the layout
        // has no next button.
        mHasNext = hasNext;

        if (mNextButton == null) {
            return;
        }

        // Enabled state follows hasNext with the normal icon first; the block below may then
        // override both.
        mNextButton.setEnabled(hasNext);
        mNextButton.setImageResource(R.drawable.mini_player_btn_next_tray);

        // When the controller forbids skipping, the button is forced enabled but shows the
        // disabled icon, so a tap still reaches onNextClicked through next().
        if (!mPlaybackController.canSkipNext()) {
            mNextButton.setEnabled(true);
            mNextButton.setImageResource(com.amazon.music.find.R.drawable.ic_playback_next_disabled);
        }
    }

    @Override
    public void hasPrevTrack(final boolean hasPrev) {
        mHasPrev = hasPrev;

        if (mPrevButton == null) {
            return;
        }

        // Same two-step pattern as the next button, with the normal icon applied first.
        mPrevButton.setEnabled(hasPrev);
        mPrevButton.setImageResource(R.drawable.mini_player_btn_previous_tray);

        // The disabled icon appears only when both skipping back and restarting the item are
        // forbidden; if either is allowed, the enabled state from hasPrev stands.
        if (!mPlaybackController.canSkipPrevious() && !mPlaybackController.canRestartItem()) {
            mPrevButton.setEnabled(true);
            mPrevButton.setImageResource(com.amazon.music.find.R.drawable.ic_playback_previous_disabled);
        }
    }

    @Override
    public void shuffleStateChanged(final boolean shuffleOn) {
        if (mShuffleButton == null) {
            return;
        }
        // Icon and activated state change together so styling that depends on state matches the
        // drawable.
        mShuffleButton.setImageDrawable(mContext.getDrawable(shuffleOn
                ? com.amazon.music.find.R.drawable.ic_playback_shuffle_active
                : com.amazon.music.find.R.drawable.ic_playback_shuffle));
        mShuffleButton.setActivated(shuffleOn);
    }

    @Override
    public void repeatStateChanged(final RepeatMode repeatMode) {
        if (mRepeatButton == null) {
            return;
        }

        // REPEAT_ONE and REPEAT_ALL each get their own icon and activate the button; any other
        // mode, including null, shows the plain icon and deactivates it.
        if (repeatMode == RepeatMode.REPEAT_ONE) {
            mRepeatButton.setImageDrawable(mContext.getDrawable(com.amazon.music.find.R.drawable.ic_playback_repeat_one));
            mRepeatButton.setActivated(true);
        } else if (repeatMode == RepeatMode.REPEAT_ALL) {
            mRepeatButton.setImageDrawable(mContext.getDrawable(com.amazon.music.find.R.drawable.ic_playback_repeat_all));
            mRepeatButton.setActivated(true);
        } else {
            mRepeatButton.setImageDrawable(mContext.getDrawable(com.amazon.music.find.R.drawable.ic_playback_repeat));
            mRepeatButton.setActivated(false);
        }
    }

    @Override
    public void ratingChanged(int starRating) {
        if (mThumbsUpButton == null || mThumbsDownButton == null) {
            return;
        }

        // Rating 1 activates thumbs up, 2 activates thumbs down, and 0 clears both; any other
        // value leaves both buttons as they were. Both buttons must exist or nothing changes.
        switch (starRating) {
            case 1:
                mThumbsDownButton.setImageDrawable(mContext.getDrawable(com.amazon.music.find.R.drawable.ic_action_dislike));
                mThumbsUpButton.setImageDrawable(mContext.getDrawable(com.amazon.music.find.R.drawable.ic_action_like_active));
                mThumbsUpButton.setActivated(true);
                mThumbsDownButton.setActivated(false);
                break;
            case 2:
                mThumbsDownButton.setImageDrawable(mContext.getDrawable(com.amazon.music.find.R.drawable.ic_action_dislike_active));
                mThumbsUpButton.setImageDrawable(mContext.getDrawable(com.amazon.music.find.R.drawable.ic_action_like));
                mThumbsUpButton.setActivated(false);
                mThumbsDownButton.setActivated(true);
                break;
            case 0:
                mThumbsDownButton.setImageDrawable(mContext.getDrawable(com.amazon.music.find.R.drawable.ic_action_dislike));
                mThumbsUpButton.setImageDrawable(mContext.getDrawable(com.amazon.music.find.R.drawable.ic_action_like));
                mThumbsUpButton.setActivated(false);
                mThumbsDownButton.setActivated(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void addedToLibrary(final boolean addedToLibrary) {
        if (mAddToLibraryButton == null) {
            return;
        }

        // Once the item is in the library, the button shows the disabled icon and is disabled, so
        // it cannot be added a second time.
        mAddToLibraryButton.setImageDrawable(mContext.getDrawable(addedToLibrary
                ? com.amazon.music.find.R.drawable.ic_action_add_disabled
                : com.amazon.music.find.R.drawable.ic_action_add));
        mAddToLibraryButton.setEnabled(!addedToLibrary);
    }

    @Override
    public void castingStateChanged(final boolean isConnected) {
        // The icon changes only if the button exists, but the device-name labels below are updated
        // either way.
        if (mCastingButton != null) {
            mCastingButton.setImageDrawable(mContext.getDrawable(isConnected
                    ? com.amazon.music.find.R.drawable.ic_casting_active
                    : com.amazon.music.find.R.drawable.ic_casting_inactive));
            mCastingButton.setActivated(isConnected);
        }

        final String castingDeviceName = CastingUtil.getCastingDeviceName(getContext());
        final WeblabTreatment castingTreatment = AmazonApplication.getCapabilities().getCastingIngressExperimentTreatment();
        // The label is shown only for treatments C or T1 while connected and with a non-empty
        // device name; in every other case all three panels are cleared, so a panel rotated into
        // view never keeps a stale name.
        if ((castingTreatment == WeblabTreatment.C || castingTreatment == WeblabTreatment.T1)
                && isConnected && !TextUtils.isEmpty(castingDeviceName)) {
            final String deviceName = getResources().getString(R.string.cloudqueue_playing_on_device, castingDeviceName);
            getNextContentView().setDeviceName(deviceName);
            getCurrentContentView().setDeviceName(deviceName);
            getPrevContentView().setDeviceName(deviceName);
        } else {
            getNextContentView().setDeviceName("");
            getCurrentContentView().setDeviceName("");
            getPrevContentView().setDeviceName("");
        }
    }

    @Override
    public MiniPlayerContentView getCurrentContentView() {
        // The slot getters return whichever view holds that slot now, which changes after each
        // rotation.
        return mMiniPlayerContentViewCurrent;
    }

    @Override
    public MiniPlayerContentView getPrevContentView() {
        return mMiniPlayerContentViewPrev;
    }

    @Override
    public MiniPlayerContentView getNextContentView() {
        return mMiniPlayerContentViewNext;
    }

    @Override
    public void animateToPrev() {
        // Any running slide is cancelled first, and the animator is given the views before the
        // references rotate; rotating first would slide the wrong panel in.
        mViewSlideAnimator.cancelAnimations();
        mViewSlideAnimator.setCurrentView(getCurrentContentView());
        mViewSlideAnimator.setReplacementView(getPrevContentView());
        mViewSlideAnimator.executeSwipe(ViewSlideAnimator.ViewSlideAction.RIGHT);
        // After the rotation the old previous panel is current and receives the touch handler.
        updateContentViewsOnPrevious();
    }

    @Override
    public void animateToNext() {
        // Mirror of animateToPrev: slides left so the next panel takes the current slot, then
        // rotates the references.
        mViewSlideAnimator.cancelAnimations();
        mViewSlideAnimator.setCurrentView(getCurrentContentView());
        mViewSlideAnimator.setReplacementView(getNextContentView());
        mViewSlideAnimator.executeSwipe(ViewSlideAnimator.ViewSlideAction.LEFT);
        updateContentViewsOnNext();
    }

    @Override
    public void setCurrentBitmap(final Bitmap bitmap) {
        if (mMiniPlayerContentViewCurrent != null) {
            // Artwork goes to whichever panel holds the slot at call time. After a next rotation,
            // the old previous panel's artwork sits in the next slot until it is set again.
            mMiniPlayerContentViewCurrent.setArtworkBitmap(bitmap);
        }
    }

    @Override
    public void setNextBitmap(final Bitmap bitmap) {
        if (mMiniPlayerContentViewNext != null) {
            mMiniPlayerContentViewNext.setArtworkBitmap(bitmap);
        }
    }

    @Override
    public void setPrevBitmap(final Bitmap bitmap) {
        if (mMiniPlayerContentViewPrev != null) {
            mMiniPlayerContentViewPrev.setArtworkBitmap(bitmap);
        }
    }

    @Override
    public void updatePlaybackControl(final PlayerViewConfig playerViewConfig) {
        // The config is stored before the visibility pass so the long-press and pause-description
        // checks see it at once.
        mPlayerViewConfig = playerViewConfig;
        final boolean shouldShowBtnPlayQueue = !isInPlayQueuePage(mContext);
        Configuration configuration = getResources().getConfiguration();

        // Next needs the config flag and, when the casting experiment is on, a smallest width of
        // at least 480dp; a 360dp phone with the experiment on hides the button.
        setImageButtonVisibility(mNextButton, playerViewConfig.isShowNext()
                        && (!AmazonApplication.getCapabilities().isCastingIngressExperimentEnabled()
                            || configuration.smallestScreenWidthDp >= 480));
        setImageButtonVisibility(mPrevButton, playerViewConfig.isShowPrevious());
        setBaseButtonVisibility(mPlayButton, playerViewConfig.isShowPlayPause());
        setImageButtonVisibility(mAddToLibraryButton, playerViewConfig.isShowAddToLibrary());
        setImageButtonVisibility(mContextMenuButton, playerViewConfig.isShowContextMenu());
        // Casting needs all four: the config flag, not being in the Nightwing-only case, the
        // casting experiment enabled, and not a child user.
        setImageButtonVisibility(mCastingButton,
                playerViewConfig.isShowCasting()
                        && !UserSubscriptionUtil.isNightwingOnly()
                        && AmazonApplication.getCapabilities().isCastingIngressExperimentEnabled()
                        && !ChildUserUtil.INSTANCE.isChildUser(getContext())
        );
        // The queue button is hidden on the play queue page itself or when the
        // Hide_Mini_Player_PlayQueue feature is on.
        setImageButtonVisibility(mPlayQueueButton, playerViewConfig.isShowPlayQueue()
                && !Feature.Hide_Mini_Player_PlayQueue.isEnabled()
                && shouldShowBtnPlayQueue);
        setImageButtonVisibility(mShuffleButton, playerViewConfig.isShowShuffle());
        setImageButtonVisibility(mRepeatButton, playerViewConfig.isShowRepeat());
        // One rating flag controls both thumbs buttons, so they always show or hide together.
        setImageButtonVisibility(mThumbsUpButton, playerViewConfig.isShowRating());
        setImageButtonVisibility(mThumbsDownButton, playerViewConfig.isShowRating());

        // Runs last so its stage overrides win over the visibility just set above.
        showHideButtonsForStage();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The subscription is cleared on detach and is made only in the constructor path or by
        // calling observeStyleSheetChangesAndInitialize, so a reattached view receives no style
        // updates unless that method is called again.
        if (mStyleSheetSubscription != null && !mStyleSheetSubscription.isUnsubscribed()) {
            mStyleSheetSubscription.unsubscribe();
        }
        mStyleSheetSubscription = null;
    }

    @Override
    public PlayerViewConfig getPlayerViewConfig() {
        // Null until updatePlaybackControl has run once.
        return mPlayerViewConfig;
    }

    /**
     * Sets click listener on each button of the mini player
     */
    private void attachClickListeners() {
        // The tap passes null, which next() turns into a TAP interaction.
        setImageButtonClickListener(mNextButton, view -> next(null));

        // The play button is wired directly, without the null guard the other buttons get, so the
        // layout must contain it.
        mPlayButton.setOnClickListener(view -> {
            PlayStatus playStatus = Playback.getInstance().getPlaybackController(ControlSource.APP_UI).getPlayStatus();

            // If a video is playing and the current status reports it will not play, the
            // now-playing screen is opened before the play/pause toggle runs.
            if (NowPlayingUtil.isVideoPlaying() && playStatus != null && !playStatus.willPlay()) {
                mPlayerNavigationListener.showNowPlaying(InteractionType.TAP);
            }

            play();
            // Clears the flag after every mini-player play tap, whichever branch ran.
            CloudQueuePlaybackUtil.Companion.setStartingPlaybackInNowPlayingScreen(false);
        });

        setImageButtonClickListener(mPrevButton, view -> prev(null));
        setImageButtonClickListener(mShuffleButton, view -> shuffle());
        setImageButtonClickListener(mRepeatButton, view -> repeat());
        setImageButtonClickListener(mThumbsUpButton, view -> thumbsUp());
        setImageButtonClickListener(mThumbsDownButton, view -> thumbsDown());
        setImageButtonClickListener(mPlayQueueButton, view -> showPlayQueue());
        setImageButtonClickListener(mCastingButton, view -> showCastingView());
        setImageButtonClickListener(mAddToLibraryButton, (view) -> addToLibrary());
        setImageButtonClickListener(mContextMenuButton, view -> showContextMenu());
    }

    private void setLoading(final boolean isLoading) {
        if (mProgressBar != null) {
            // Loading is shown only through the bar's indeterminate mode; nothing happens without
            // a bar.
            mProgressBar.setIndeterminate(isLoading);
        }
    }

    /**
     * Skips missing buttons, so the optional ids in the layout can be left out safely.
     */
    private void setImageButtonClickListener(final ImageButton button, View.OnClickListener listener) {
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    protected void setImageButtonVisibility(final ImageButton button, boolean showBtn) {
        if (button != null) {
            // GONE rather than INVISIBLE, so hidden buttons give up their space in the row.
            button.setVisibility(showBtn ? View.VISIBLE : View.GONE);
        }
    }

    private void setBaseButtonVisibility(final BaseButton button, final boolean showBtn) {
        if (button != null) {
            button.setVisibility(showBtn ? View.VISIBLE : View.GONE);
        }
    }

    private void updateContentViewsOnNext() {
        // Rotates forward: with previous=A, current=B, next=D, the result is previous=B,
        // current=D, next=A, and A must be refreshed by the caller to show the new next item.
        MiniPlayerContentView tmpCurrentView = getPrevContentView();
        mMiniPlayerContentViewPrev = getCurrentContentView();
        mMiniPlayerContentViewCurrent = getNextContentView();
        mMiniPlayerContentViewNext = tmpCurrentView;

        // Must follow every rotation so the handler sits on the new current panel only.
        refreshTouchListener();
    }

    private void updateContentViewsOnPrevious() {
        // Rotates backward: with previous=A, current=B, next=D, the result is previous=D, next=B,
        // current=A.
        MiniPlayerContentView tmpCurrentView = getPrevContentView();
        mMiniPlayerContentViewPrev = getNextContentView();
        mMiniPlayerContentViewNext = getCurrentContentView();
        mMiniPlayerContentViewCurrent = tmpCurrentView;

        refreshTouchListener();
    }

    private void play() {
        // The haptic feedback fires even when no click listener is registered.
        HapticsUtil.Companion.hapticFeedbackOnPlayback();
        if (mOnPlayerClickListener != null) {
            mOnPlayerClickListener.onPlayPauseClicked();
        }
    }

    private boolean next(InteractionType interactionType) {
        // A null interaction type means a button tap and is turned into TAP.
        if (interactionType == null) {
            interactionType = InteractionType.TAP;
        }

        if (mOnPlayerClickListener != null) {
            // Returns the listener's answer, or false with no listener; the swipe handlers rotate
            // panels only on true.
            return mOnPlayerClickListener.onNextClicked(interactionType);
        }

        return false;
    }

    private boolean prev(InteractionType interactionType) {
        if (interactionType == null) {
            interactionType = InteractionType.TAP;
        }

        if (mOnPlayerClickListener != null) {
            // Same contract as next(): TAP by default, false with no listener.
            return mOnPlayerClickListener.onPrevClicked(interactionType);
        }

        return false;
    }

    private void shuffle() {
        // The shuffle, repeat and rating forwarders do nothing until a click listener is
        // registered.
        if (mOnPlayerClickListener != null) {
            mOnPlayerClickListener.onShuffleClicked();
        }
    }

    private void repeat() {
        if (mOnPlayerClickListener != null) {
            mOnPlayerClickListener.onRepeatClicked();
        }
    }

    private void thumbsUp() {
        if (mOnPlayerClickListener != null) {
            mOnPlayerClickListener.onThumbsUpClicked();
        }
    }

    private void thumbsDown() {
        if (mOnPlayerClickListener != null) {
            mOnPlayerClickListener.onThumbsDownClicked();
        }
    }

    private void showPlayQueue() {
        // The navigation forwarders do nothing until a navigation listener is registered.
        if (mPlayerNavigationListener != null) {
            mPlayerNavigationListener.showPlayQueue();
        }
    }

    private void showCastingView() {
        if (mPlayerNavigationListener != null) {
            mPlayerNavigationListener.showCastingView();
        }
    }

    private void addToLibrary() {
        if (mPlayerNavigationListener != null) {
            mPlayerNavigationListener.addTrackToLibrary();
        }
    }

    private void showPauseIcon() {
        if (mPlayButton != null) {
            // Any running button animation is cleared before the icon swap so it does not play
            // over the new icon.
            mPlayButton.clearAnimation();
            mPlayButton.setIcon(mContext.getDrawable(R.drawable.mini_player_btn_pause_tray));

            // The pause description is set only once a config exists, while showPlayIcon always
            // sets its description.
            if (mPlayerViewConfig != null) {
                mPlayButton.setContentDescription(getResources()
                        .getString(com.amazon.music.find.R.string.dmusic_player_btn_pause_description));
            }
        }
    }

    private void showPlayIcon() {
        if (mPlayButton != null) {
            mPlayButton.clearAnimation();
            mPlayButton.setIcon(mContext.getDrawable(R.drawable.mini_player_btn_play_tray));
            mPlayButton.setContentDescription(getResources()
                    .getString(com.amazon.music.find.R.string.dmusic_player_btn_play_description));
        }
    }

    private void attachVerticalDragAnimatorListener() {
        // A separate handler on the whole view, apart from the shared one on the current panel, so
        // vertical swipes are caught anywhere in the bar.
        TouchEventHandler verticalDragAnimationHandler = new TouchEventHandler();

        setOnTouchListener(verticalDragAnimationHandler.getTouchEventListener());

        verticalDragAnimationHandler.setOnSwipeEventListener(new OnSwipeEventListener() {
            @Override
            public void onSwipeUp(final float deltaY) {
                // A swipe counts only when its travel reaches the view height; at 160px high, a
                // 120px swipe is ignored and a 170px swipe fires.
                if (Math.abs(deltaY) >= getHeight() && mPlayerVerticalSwipeListener != null) {
                    mPlayerVerticalSwipeListener.onSwipeUp();
                }
            }

            @Override
            public void onSwipeLeft(final float deltaX) {
                // no-op
            }

            @Override
            public void onSwipeRight(final float deltaX) {
                // no-op
            }

            @Override
            public void onSwipeDown(final float deltaY) {
                if (Math.abs(deltaY) >= getHeight() && mPlayerVerticalSwipeListener != null) {
                    mPlayerVerticalSwipeListener.onSwipeDown();
                }
            }
        });

        // Handle clicks / taps separately from swipes
        verticalDragAnimationHandler.setOnClickListener(mContext, mOnClickListener);
        // Reuses the same tap and long-press actions as the panel handler, so both behave alike.
        verticalDragAnimationHandler.setOnLongClickListener(mOnLongClickListener);
    }

    private void attachHorizontalDragAnimatorListener() {
        mTouchEventHandler.setOnDragEventListener(new OnDragEventListener() {
            @Override
            public void onStartDrag() {
                // Cancels any running slide and hands the three panels to the drag animator as
                // they stand when the drag begins.
                mViewSlideAnimator.cancelAnimations();
                mViewHorizontalDragAnimator.initializeViews(
                        getCurrentContentView(), getPrevContentView(), getNextContentView());
            }

            @Override
            public void onDragLeft(final float deltaX) {
                // Left and right drags both pass the signed delta to the same dragView call.
                mViewHorizontalDragAnimator.dragView(deltaX);
            }

            @Override
            public void onDragRight(final float deltaX) {
                mViewHorizontalDragAnimator.dragView(deltaX);
            }

            @Override
            public void onDragUp(final float deltaY) {
                // no-op
            }

            @Override
            public void onDragDown(final float deltaY) {
                // no-op
            }
        });

        mTouchEventHandler.setOnSwipeEventListener(new OnSwipeEventListener() {
            @Override
            public void onSwipeDown(final float deltaY) {
                // Vertical swipes on the panel follow the same height threshold and also reset any
                // horizontal offset.
                if (Math.abs(deltaY) >= getHeight() && mPlayerVerticalSwipeListener != null) {
                    mPlayerVerticalSwipeListener.onSwipeDown();
                }
                mViewHorizontalDragAnimator.resetViews();
            }

            @Override
            public void onSwipeUp(final float deltaY) {
                if (Math.abs(deltaY) >= getHeight() && mPlayerVerticalSwipeListener != null) {
                    mPlayerVerticalSwipeListener.onSwipeUp();
                }
                mViewHorizontalDragAnimator.resetViews();
            }

            @Override
            public void onSwipeLeft(final float deltaX) {
                //ignore additional actions because preview is playing
                if (PreviewPlaybackManager.INSTANCE.isPreviewPlaybackLoaded(mContext)) {
                    mViewHorizontalDragAnimator.resetViews();
                    return;
                }

                // The swipe must go past half the current panel's width by integer division; at a
                // width of 301px, |deltaX| must exceed 150.
                if (Math.abs(deltaX) > mMiniPlayerContentViewCurrent.getWidth() / 2) {
                    if (mHasNext) {
                        // Panels rotate only if the listener accepted the skip, and the drag
                        // animator is then given the new trio so its reset uses the rotated views.
                        if (next(InteractionType.DRAG)) {
                            updateContentViewsOnNext();
                            mViewHorizontalDragAnimator.updateViews(getCurrentContentView(),
                                    getPrevContentView(), getNextContentView());
                        }
                    } else {
                        OnSwipeLeftError();
                    }
                }

                // Runs on every path, so panels always snap back after the swipe.
                mViewHorizontalDragAnimator.resetViews();
            }

            @Override
            public void onSwipeRight(final float deltaX) {
                //ignore additional actions because preview is playing
                if (PreviewPlaybackManager.INSTANCE.isPreviewPlaybackLoaded(mContext)) {
                    mViewHorizontalDragAnimator.resetViews();
                    return;
                }

                if (Math.abs(deltaX) > mMiniPlayerContentViewCurrent.getWidth() / 2) {
                    // The checks run in order: an adjacent video item first, then a video at the
                    // start of the queue, which toggles playback, and only then a normal previous
                    // move.
                    if (NowPlayingUtil.isAdjacentItemVideo(false)) {
                        // A SWIPE interaction with no panel rotation.
                        prev(InteractionType.SWIPE);
                    } else if (NowPlayingUtil.isVideoPlaying() && NowPlayingUtil.isStartOfPlayQueue()) {
                        play();
                    } else if (mHasPrev) {
                        // prev returns false with no listener, so canRestart is only called when
                        // one exists; a restart keeps the same item, so the panels rotate only
                        // when no restart is possible.
                        if (prev(InteractionType.DRAG) && !mOnPlayerClickListener.canRestart()) {
                            updateContentViewsOnPrevious();
                            mViewHorizontalDragAnimator.updateViews(getCurrentContentView(),
                                    getPrevContentView(), getNextContentView());
                        }
                    } else {
                        OnSwipeRightError();
                    }
                }

                mViewHorizontalDragAnimator.resetViews();
            }
        });

        // Taps and long presses on the current panel use the same actions as on the outer view.
        mTouchEventHandler.setOnClickListener(mContext, mOnClickListener);
        mTouchEventHandler.setOnLongClickListener(mOnLongClickListener);

    }

    private void refreshTouchListener() {
        // The hidden panels lose their handler so only the visible current panel responds to
        // drags.
        mMiniPlayerContentViewNext.setOnTouchListener(null);
        mMiniPlayerContentViewPrev.setOnTouchListener(null);
        mMiniPlayerContentViewCurrent.setOnTouchListener(mTouchEventHandler.getTouchEventListener());
    }

    /**
     * Called on a far enough left swipe when there is no next track
     *
     * Available for subclasses to customize behavior
     */
    protected void OnSwipeLeftError() { }

    /**
     * Called on a far enough right swipe when there is no previous track
     *
     * Available for subclasses to customize behavior
     */
    protected void OnSwipeRightError() { }

    public ImageButton getNextButton() {
        // Can be null if the layout has no next button.
        return mNextButton;
    }

    private boolean isInPlayQueuePage(Context context) {
        // True only when the context is a NavigationProvider whose current fragment is a
        // PlayQueueFragment; used to hide the queue button on that page.
        return context instanceof NavigationProvider
                && ((NavigationProvider) context).getFragmentController().getCurrentFragment() instanceof PlayQueueFragment;
    }

    private boolean isInFullScreenStageOverlay(Context context) {
        // A context that is not a NavigationProvider never counts as the overlay.
        if (context instanceof NavigationProvider) {
            NavigationProvider navigationProvider = (NavigationProvider) context;

            // Now playing and play queue fragments both count as the full-screen overlay.
            if (navigationProvider.getFragmentController().getCurrentFragment() instanceof NowPlayingFragment
                    || navigationProvider.getFragmentController().getCurrentFragment() instanceof PlayQueueFragment) {
                return true;
            }
        }

        return false;
    }

    public void showHideButtonsForStage() {
        // Nothing changes unless stage mode is on and the overlay is showing; otherwise the
        // visibility from updatePlaybackControl stands.
        if (AmazonApplication.getCapabilities().isYAImmerseEnabled() && isInFullScreenStageOverlay(mContext)) {
            setImageButtonVisibility(mCastingButton, false);
            // With lyrics sharing, next is hidden; without it, next is forced visible, overriding
            // both the config flag and the 480dp width rule.
            if (isLyricsSharingEnabled()) {
                setImageButtonVisibility(mNextButton, false);
            } else {
                setImageButtonVisibility(mNextButton, true);
            }
            // On large or extra-large screens, six secondary buttons are hidden as well, leaving
            // the play, previous, next and context menu buttons to the rules above.
            if (ScreenUtil.isLargeOrExtraLargeScreen()) {
                setImageButtonVisibility(mAddToLibraryButton, false);
                setImageButtonVisibility(mPlayQueueButton, false);
                setImageButtonVisibility(mShuffleButton, false);
                setImageButtonVisibility(mRepeatButton, false);
                setImageButtonVisibility(mThumbsUpButton, false);
                setImageButtonVisibility(mThumbsDownButton, false);
            }
        }
    }
}
