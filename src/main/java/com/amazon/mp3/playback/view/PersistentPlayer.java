/*
 * Runs a compact playback bar whose play/pause, previous and next buttons and loading spinner are
 * found inside a given layout and drive an action-validated playback controller. The constructor
 * wires the click handlers and hides the bar, while subclasses must attach the play-state and
 * skip-limit listeners; close detaches them. Each play-state change re-evaluates visibility,
 * debounces the play/pause image, recomputes previous-button eligibility and refreshes enabled
 * state and accessibility text. A static visibility flag and a static next-click subject are
 * shared by every instance. initStyle fills the icon builders that later image updates need, and
 * those updates skip the icon when a builder is still null.
 */
package com.amazon.mp3.playback.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.cloudqueue.PlaybackActionCapability;
import com.amazon.mp3.cloudqueue.QueueEntityCapabilityTranslator;
import com.amazon.mp3.cloudqueue.sequencer.PlaybackActionCapabilityQueryable;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.haptics.HapticsUtil;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.playback.fragment.NPSOverlayMetricsReporter;
import com.amazon.mp3.playback.playbackcontrol.ActionResult;
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.skiplimit.impl.SkipLimitProviderImpl;
import com.amazon.mp3.util.DynamicUpsellTranslator;
import com.amazon.mp3.util.EligibilityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.MetricsUtil;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.view.player.PlayerViewAction;
import com.amazon.mp3.view.player.PlayerViewEnabledStateManager;
import com.amazon.mp3.voice.NowPlayingVoiceAccessProvider;
import com.amazon.music.media.playback.ActionAvailability;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.platform.providers.EntityEligibilitiesProvider;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.IconSizeKey;
import com.amazon.music.views.library.styles.keys.IconStyleKey;
import com.amazon.music.views.library.styles.keys.LandscapeType;
import com.amazon.music.views.library.styles.keys.ScreenSizeKey;
import com.amazon.ui.foundations.styles.ButtonSize;
import com.amazon.ui.foundations.utils.LayoutParamUtils;
import com.amazon.ui.foundations.views.BaseButton;

import java.io.Closeable;

import rx.Observable;
import rx.subjects.PublishSubject;

@Deprecated
public abstract class PersistentPlayer implements Closeable {
    private static final String TAG = PersistentPlayer.class.getSimpleName();

    /**
     * Shared by every instance and written by show and hide; read and written only through the
     * class-synchronized accessors below.
     */
    private static boolean sVisible = false;

    /**
     * Static, so subscribers obtained from any instance see next clicks from all instances;
     * onNextButtonClick emits true after every skip attempt, whether or not the skip was allowed.
     */
    private static PublishSubject<Boolean> sOnNextClickedSubject = PublishSubject.create();
    /**
     * create passes the chosen value through to the one subclass it builds; no branch here depends
     * on it.
     */
    public enum PlayerType {
        GENERIC,
        NOW_PLAYING,
        PRIME_STATIONS,
        ALEXA,
        VIDEO,
        CLOUDQUEUE,
    }

    /**
     * Status the play/pause button currently reflects; null until the first update, which makes
     * that first update apply immediately.
     */
    private PlayStatus mCurrentStatus;
    /**
     * Raw status waiting for mButtonUpdateRunnable to apply it after the delay; null when nothing
     * is pending.
     */
    private PlayStatus mPendingStatus;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the player must
     * be built on a looper thread (normally the main thread) for the delayed button update to run
     * there.
     */
    protected Handler mHandler = new Handler();
    private final View mPlayerView;
    protected final Context mContext;
    protected ActionValidatedPlaybackController mPlaybackController;
    protected MediaItem mMediaItem;
    private final ProgressBar mProgressBar;
    protected final BaseButton mPlayPauseButton;
    protected final BaseButton mNextButton;
    protected final BaseButton mPrevButton;
    protected final View.OnCreateContextMenuListener mCreateContextMenuListener;
    protected final View.OnLongClickListener mLongClickListener;
    /**
     * The progress bar also uses this listener, so tapping the spinner toggles playback just like
     * the button it temporarily replaces.
     */
    protected View.OnClickListener mPlayerPlayButtonClickListener = v -> onPlayPauseButtonClick();
    private View.OnClickListener mPlayerPrevButtonClickListener = v -> onPrevButtonClick();
    private View.OnClickListener mPlayerNextButtonClickListener = v -> onNextButtonClick();
    /**
     * Records which previous drawable was last applied; initStyle seeds it from the feature flag,
     * updatePrevButton compares against it to avoid reapplying the same icon, and
     * onPrevButtonClick uses it to decide between skipping back and showing an upsell.
     */
    private boolean mPrevButtonEnabled = false;

    protected StyleSheet styleSheet;
    /**
     * These builders stay null until initStyle runs.
     */
    protected BaseButton.StyleBuilder largeGlassIconBuilder;
    protected BaseButton.StyleBuilder mediumIconBuilder;
    protected BaseButton.StyleBuilder smallIconBuilder;
    protected BaseButton.StyleBuilder tinyIconBuilder;

    protected BaseButton.StyleBuilder mediumGlassIconBuilder;

    private final NPSOverlayMetricsReporter mNPSOverlayMetricsReporter =
            NPSOverlayMetricsReporter.Companion.getNPSOverlayMetricsReporter();

    /**
     * Decides per action whether a control is enabled, combining the manual flag set through
     * setControlsEnabled with the configuration for the current media item.
     */
    protected PlayerViewEnabledStateManager enabledStateManager;

    /**
     * If the pending status was cleared before the delay elapsed, the runnable does nothing, so a
     * cancelled or superseded update never overwrites the button.
     */
    private final Runnable mButtonUpdateRunnable = () -> {
        if (mPendingStatus != null) {
            updatePlaybackButton(mPendingStatus);
        }
    };

    public static synchronized boolean isVisible() {
        return sVisible;
    }

    public static synchronized void setVisible(boolean isVisible) {
        sVisible = isVisible;
    }

    public Observable<Boolean> getOnNextClickedSubject() {
        return sOnNextClickedSubject;
    }

    /**
     * Create PersistentPlayer based on PlayerType
     *
     * @param persistentPlayerType the player type to create
     * @param playerView the view housing the player container
     * @param playbackController basic playback controller
     * @param createContextMenuListener listener for create context menu events
     * @param longClickListener listener for long click events
     * @return specific instance of PersistentPlayer by player type
     */
    public static PersistentPlayer create(final PlayerType persistentPlayerType,
                                          final View playerView,
                                          final ActionValidatedPlaybackController playbackController,
                                          final View.OnCreateContextMenuListener createContextMenuListener,
                                          final View.OnLongClickListener longClickListener,
                                          final LifecycleOwner lifecycleOwner,
                                          final StyleSheet styleSheet,
                                          final NowPlayingVoiceAccessProvider nowPlayingVoiceAccessProvider) {
        // Always builds a NowPlayingPersistentPlayer, whatever type is requested; the type is
        // handed to that subclass.
        return new NowPlayingPersistentPlayer(playerView, playbackController, createContextMenuListener,
                longClickListener, persistentPlayerType, lifecycleOwner, styleSheet, nowPlayingVoiceAccessProvider);
    }

    /**
     * Returns the context for this PersistentPlayer
     * @return the context for this persistent player
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Set the enabled/disabled state for the persistent player.  This should be used with caution.
     * The player will be disabled automatically based on context and state.  This method
     * should only need to be called if there is a larger situation or environment that should
     * require the player to be disabled.  Passing 'false' to this method
     * will persist until 'true' is passed.
     *
     * @param controlsAreEnabled Pass false to prevent the card from being enabled, or true to allow it.
     */
    public void setControlsEnabled(final boolean controlsAreEnabled) {
        enabledStateManager.setControlsAreEnabled(controlsAreEnabled);
        // Applies the new flag to the buttons right away instead of waiting for the next
        // play-state change.
        updateViewEnabledState();
    }

    protected void updateViewEnabledState() {
        // The item configuration must be refreshed before the per-button states are read,
        // otherwise the buttons would reflect the previous item.
        enabledStateManager.updateConfigForMediaItem(mPlaybackController.getController().getCurrentMediaItem());
        setEnabledState(mPlayPauseButton, PlayerViewAction.PLAY);
        setEnabledState(mPrevButton, PlayerViewAction.PREVIOUS);
        setEnabledState(mNextButton, PlayerViewAction.NEXT);
    }


    /**
     * The content descriptions read isEnabled, so this should run after updateViewEnabledState, as
     * the play-state listener does.
     */
    protected void updateButtonState() {
        updatePlaybackButton();
        updatePreviousContentDescription();
        updateNextContentDescription();
    }

    protected void setEnabledState(final View view, final PlayerViewAction playerAction) {
        // Defaults invisibleWhenGone to false.
        setEnabledState(view, playerAction, false);
    }

    protected void setEnabledState(final View view,
                                   final PlayerViewAction playerAction,
                                   final boolean invisibleWhenGone) {
        // A null view is skipped rather than passed to the state manager.
        if (view != null) {
            enabledStateManager.getEnabledViewState(playerAction).updateViewState(view, invisibleWhenGone);
        }
    }

    /**
     * Not called by the constructor; a subclass must call this and
     * startListeningToSkipLimitUpdates, and close removes both listeners.
     */
    protected void startListeningToPlaybackEvents() {
        mPlaybackController.addOnPlayStateChangedListener(mPlayStateChangedListener);
    }

    protected void startListeningToSkipLimitUpdates() {
        SkipLimitProviderImpl.INSTANCE.addOnSkipLimitUpdateListener(mSkipLimitUpdateListener);
    }

    protected PersistentPlayer(final View playerView,
                               final ActionValidatedPlaybackController playbackController,
                               final View.OnCreateContextMenuListener createContextMenuListener,
                               final View.OnLongClickListener longClickListener) {
        mContext = playerView.getContext();
        mCreateContextMenuListener = createContextMenuListener;
        mLongClickListener = longClickListener;

        mPlaybackController = playbackController;
        mPlayerView = playerView;
        // Starts hidden; showIfRequired makes it visible once the controller has something to
        // play.
        mPlayerView.setVisibility(View.GONE);

        enabledStateManager = new PlayerViewEnabledStateManager(mPlaybackController);

        // Controls start out enabled.
        enabledStateManager.setControlsAreEnabled(true);

        // Each lookup and cast assumes the layout contains these ids with these view types; a
        // missing view would fail when its listener is set.
        mProgressBar = (ProgressBar) mPlayerView.findViewById(android.R.id.progress);
        mProgressBar.setOnClickListener(mPlayerPlayButtonClickListener);

        mPlayPauseButton = mPlayerView.findViewById(R.id.PersistentPlayerPlayButton);
        mPlayPauseButton.setOnClickListener(mPlayerPlayButtonClickListener);

        mPrevButton = mPlayerView.findViewById(R.id.PersistentPlayerPrevButton);
        mPrevButton.setOnClickListener(mPlayerPrevButtonClickListener);

        mNextButton = (BaseButton)mPlayerView.findViewById(R.id.PersistentPlayerNextButton);
        mNextButton.setOnClickListener(mPlayerNextButtonClickListener);
    }

    @Override
    public void close() {
        // Unregisters both listeners added by the start methods so the controller and the
        // skip-limit singleton no longer call back into this player.
        mPlaybackController.removeOnPlayStateChangedListener(mPlayStateChangedListener);
        SkipLimitProviderImpl.INSTANCE.removeOnSkipLimitUpdateListener(mSkipLimitUpdateListener);
    }

    /**
     * Order matters: visibility and the play button are updated first, then the tracked item, then
     * previous-button eligibility (asynchronously), then enabled state, and finally the content
     * descriptions that depend on that enabled state.
     */
    private final OnPlayStateChangedListener mPlayStateChangedListener = () -> {
        showIfRequired();
        updatePlaybackButton();
        MediaItem currentMediaItem = mPlaybackController.getCurrentMediaItem();
        // A null current item leaves the last known item in place, so eligibility is still
        // computed for the previously playing item.
        if (currentMediaItem != null && !currentMediaItem.equals(mMediaItem)) {
            mMediaItem = currentMediaItem;
        }
        // Errors from the item lookup are only logged; the previous button keeps its last icon in
        // that case.
        MediaItemHelper.getAbstractItemObservable(mMediaItem).subscribe(
                abstractItem -> updatePrevButton(abstractItem, mMediaItem),
                e -> {
                    e.printStackTrace();
                    Log.error(TAG, "Failed updating previous button", e);
                });

        updateViewEnabledState();
        updateButtonState();
    };

    private final SkipLimitProviderImpl.OnSkipLimitUpdateListener mSkipLimitUpdateListener = () ->{
        // Skip-limit updates may arrive on any thread, so the image change is posted to the main
        // looper before touching the view.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(this::updateNextButtonImageState);
    };

    //update content description on next button change
    private void updateNextContentDescription() {
        // Picks the disabled wording whenever setEnabledState has disabled the button.
        int nextButtonRes = mNextButton.isEnabled() ? com.amazon.music.find.R.string.dmusic_player_btn_next_description
                : com.amazon.music.find.R.string.dmusic_player_btn_next_description_disabled;
        mNextButton.setContentDescription(mContext.getString(nextButtonRes));
    }

    /**
     * hide and show change both the shared static flag and this instance's view, so isVisible
     * reflects the last instance shown or hidden.
     */
    public void hide(){
        setVisible(false);
        mPlayerView.setVisibility(View.GONE);
    }

    public void show(){
        setVisible(true);
        mPlayerView.setVisibility(View.VISIBLE);
    }

    public void showIfRequired() {
        // Shown when the controller can start playback or already has a current item; with
        // neither, the bar is hidden.
        boolean nowPlayingHasSongs = mPlaybackController.canPlay() ||
                mPlaybackController.getCurrentMediaItem() != null;

        Log.debug(TAG, "showIfRequired: nowPlayingHasSongs=" + nowPlayingHasSongs);

        if (nowPlayingHasSongs){
            show();
        } else {
            hide();
        }
    }

    //update the content description for previous button
    private void updatePreviousContentDescription() {
        // Chooses the disabled wording whenever the button is currently disabled.
        int previousButtonRes = mPrevButton.isEnabled() ? com.amazon.music.find.R.string.dmusic_player_previous_button_description
                : R.string.dmusic_player_previous_button_description_disabled;
        mPrevButton.setContentDescription(mContext.getString(previousButtonRes));
    }

    private void setLoadingImage() {
        // When controls are disabled the spinner is not shown and the button keeps its previous
        // image; INVISIBLE keeps the button's layout space so the spinner takes its place without
        // shifting neighbours.
        if (enabledStateManager.getControlsAreEnabled()) {
            mPlayPauseButton.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void initStyle(StyleSheet styleSheet) {
        largeGlassIconBuilder = styleSheet.getIconBuilder(IconSizeKey.LARGE, IconStyleKey.GLASS);
        mediumGlassIconBuilder = styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.GLASS);
        mediumIconBuilder = styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.PRIMARY);
        smallIconBuilder = styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY);
        tinyIconBuilder = styleSheet.getIconBuilder(IconSizeKey.TINY, IconStyleKey.PRIMARY);

        // Compact layouts (extra-small portrait, or landscape that is not tablet landscape) get a
        // medium play icon, all others a large one; the spinner is then sized to match that icon
        // so the swap does not resize the bar.
        IconSizeKey playIconSize = (isXSmallScreenPortrait(styleSheet) ||
                (ScreenUtil.isLandscape() && !isTabletLandscape(styleSheet)))
                ? IconSizeKey.MEDIUM : IconSizeKey.LARGE;
        ButtonSize playIcon = styleSheet.getIconSize(playIconSize);
        if (playIcon != null) {
            LayoutParamUtils.INSTANCE.setLayoutMargins(mProgressBar, playIcon.getWidth(), playIcon.getHeight(), false, 0, 0, 0, 0);
        }

        final BaseButton.StyleBuilder playPauseIconBuilder = isXSmallScreenPortrait(styleSheet) || (ScreenUtil.isLandscape() && !isTabletLandscape(styleSheet))
                ? mediumGlassIconBuilder : largeGlassIconBuilder;
        if (playPauseIconBuilder != null) {
            // The play icon is applied here regardless of the current status; the first
            // updatePlaybackButton call replaces it with the real state.
            playPauseIconBuilder.withIcon(getContext().getDrawable(com.amazon.music.find.R.drawable.ic_playback_play)).applyStyle(mPlayPauseButton);
        }
        BaseButton.StyleBuilder prevNextIconBuilder = getSecondaryIconBuilder(styleSheet);
        if (prevNextIconBuilder != null) {
            // Seeding this from the flag keeps it consistent with the drawable applied on the next
            // line, which updatePrevButton later compares against.
            mPrevButtonEnabled = Feature.prev_button_enabled.isEnabled();
            int drawableResid = mPrevButtonEnabled ? com.amazon.music.find.R.drawable.ic_playback_previous : com.amazon.music.find.R.drawable.ic_playback_previous_disabled;
            prevNextIconBuilder.withIcon(getContext().getDrawable(drawableResid)).applyStyle(mPrevButton);
            // Uses the disabled next icon only when skipping is unavailable because of the skip
            // limit.
            drawableResid = isNextButtonDisabled() ? com.amazon.music.find.R.drawable.ic_playback_next_disabled : com.amazon.music.find.R.drawable.ic_playback_next;
            prevNextIconBuilder.withIcon(getContext().getDrawable(drawableResid)).applyStyle(mNextButton);
        }
    }
    protected boolean isXSmallScreenPortrait(final StyleSheet styleSheet) {
        // True in portrait when the width size key sorts at or before XSMALL in the key's
        // ordering.
        return ScreenUtil.isPortrait() && (styleSheet.getWidthScreenSizeKey(getContext()).compareTo(ScreenSizeKey.XSMALL) <= 0);
    }

    protected boolean isMediumOrLargerScreenPortrait(final StyleSheet styleSheet) {
        // True in portrait when the width size key sorts at or after MEDIUM.
        return ScreenUtil.isPortrait() && (styleSheet.getWidthScreenSizeKey(getContext()).compareTo(ScreenSizeKey.MEDIUM) >= 0);
    }

    protected boolean isTabletLandscape(final StyleSheet styleSheet) {
        return styleSheet.getLandscapeType(mContext).equals(LandscapeType.TABLET_LANDSCAPE);
    }

    /**
     * Two nulls are equivalent and one null is not; the same reference is equivalent; otherwise
     * two statuses match when they agree on both willPlay and isDelayed. For example, two
     * different delayed statuses that both will play count as equivalent, so switching between
     * them does not redraw the button.
     */
    private boolean isEquivalentPlayStatus(final PlayStatus firstStatus, final PlayStatus secondStatus) {
        boolean returnVal = true;
        if (firstStatus == null || secondStatus == null) {
            returnVal = firstStatus == secondStatus;
        } else if (firstStatus != secondStatus) {
            returnVal = (firstStatus.willPlay() == secondStatus.willPlay()) && (firstStatus.isDelayed() == secondStatus.isDelayed());
        }
        return returnVal;
    }

    private void updatePlaybackButton() {
        // Delayed status really implies that we're rendering to the user, what we also want to do is prevent
        // this button from flip flopping back and forth quickly, so we wait a little while before updating it.
        final PlayStatus playStatus = mPlaybackController.getPlayStatus();
        PlayStatus newStatus = playStatus.isDelayed() ? PlayStatus.RENDERING : playStatus;

        // The raw status already matches what is shown, so any pending change is dropped and its
        // timer cancelled.
        if (isEquivalentPlayStatus(mCurrentStatus, playStatus)) {
            mPendingStatus = null;
            mHandler.removeCallbacks(mButtonUpdateRunnable);
        } else if (!isEquivalentPlayStatus(mPendingStatus, playStatus)) {
            // With no status shown yet, or when the raw status is not delayed (so it equals
            // newStatus), it is applied at once and any timer cancelled.
            if (mCurrentStatus == null || playStatus == newStatus) {
                mHandler.removeCallbacks(mButtonUpdateRunnable);
                updatePlaybackButton(playStatus);
            } else {
                // Delayed case: RENDERING is shown right away unless the button already shows an
                // equivalent status, and the raw status is applied 250 ms later unless a later
                // call cancels it. For example, going from a playing status to a delayed status X
                // shows RENDERING now and X after 250 ms.
                if (!isEquivalentPlayStatus(mCurrentStatus, newStatus)) {
                    updatePlaybackButton(newStatus);
                }
                // Must come after the immediate update, which clears mPendingStatus.
                mPendingStatus = playStatus;

                mHandler.removeCallbacks(mButtonUpdateRunnable);
                mHandler.postDelayed(mButtonUpdateRunnable, 250);
            }
        }
    }

    /**
     * Applying a status also clears any pending one, so the delayed runnable cannot apply an older
     * status afterwards.
     */
    private void updatePlaybackButton(final PlayStatus playStatus) {
        mCurrentStatus = playStatus;
        mPendingStatus = null;

        // A delayed status shows the spinner; otherwise the pause icon is shown when the status
        // will play and the play icon when it will not.
        if (playStatus.isDelayed()) {
            setLoadingImage();
        } else {
            setPlayButtonImage(playStatus.willPlay());
        }
    }

    /**
     *  Updates the previous button
     * @param abstractItem object to query previous button eligibility
     * @param mediaItem object to query interlude and BOP status
     */
    protected void updatePrevButton(
            EntityEligibilitiesProvider abstractItem,
            MediaItem mediaItem) {

        // Starts from the feature flag and is replaced by the item's own eligibility when an item
        // is available.
        boolean isEligible = Feature.prev_button_enabled.isEnabled();
        if (abstractItem != null) {
            isEligible = new EligibilityUtil().getPrevButtonEnabled(abstractItem);
        }

        // For subscriptions that are neither Nightwing-only nor Sonic Rush, an interlude also
        // makes going back eligible.
        if (!UserSubscriptionUtil.getUserSubscription().isNightwingOnly()
                && !UserSubscriptionUtil.getUserSubscription().isSonicRush()) {
            isEligible = isEligible || mediaItem.isInterlude();
        }

        // Despite its name, this value decides whether the previous control is treated as enabled:
        // either eligibility or the item reporting BOP turns it on.
        boolean isBOP = isEligible || mediaItem.isBOP();
        BaseButton.StyleBuilder secondaryIconBuilder = getSecondaryIconBuilder(styleSheet);

        if(secondaryIconBuilder != null) {
            // The icon is swapped only when the enabled state changes, but the tracked state is
            // updated below even when no builder is available.
            if (isBOP != mPrevButtonEnabled) {
                Drawable icon = isBOP ? getContext().getDrawable(com.amazon.music.find.R.drawable.ic_playback_previous)
                        : getContext().getDrawable(com.amazon.music.find.R.drawable.ic_playback_previous_disabled);
                secondaryIconBuilder.withIcon(icon).applyStyle(mPrevButton);
            }
        }

        mPrevButtonEnabled = isBOP;
    }

    private void onPlayPauseButtonClick() {
        HapticsUtil.Companion.hapticFeedbackOnPlayback();
        // The metric is chosen from the status after toggling, so starting playback records PLAY
        // and stopping it records PAUSE.
        mPlaybackController.togglePlaying();

        sendUiClickEvent(mPlaybackController.getPlayStatus().willPlay()
                ? ActionType.PLAY : ActionType.PAUSE);
    }

    private void setPlayButtonImage(final boolean playing) {
        // Hides the spinner before the button is made visible again, so the two never show at once
        // after a delayed status ends.
        mProgressBar.setVisibility(View.GONE);
        mPlayPauseButton.setIcon(mContext.getDrawable(playing ? com.amazon.music.find.R.drawable.ic_playback_pause : com.amazon.music.find.R.drawable.ic_play_bauhaus));
        mPlayPauseButton.setContentDescription(mContext.getString(playing ? com.amazon.music.find.R.string.dmusic_player_btn_pause_description
                : com.amazon.music.find.R.string.dmusic_player_btn_play_description));
        mPlayPauseButton.setVisibility(View.VISIBLE);
    }

    protected void onNextButtonClick(){
        // Position and the click metric are recorded before the skip so they reflect the moment of
        // the tap.
        mNPSOverlayMetricsReporter.setPositionOnNextPreviousButtonClick(mPlaybackController.getPositionMillis());
        sendUiClickEvent(ActionType.SKIP_NEXT);
        final ActionResult actionResult = mPlaybackController.skipNextForResult();
        sOnNextClickedSubject.onNext(true);
        Log.debug(TAG, "onNextButtonClick actionResult: " + actionResult);
        boolean controllerAllowed = actionResult == ActionResult.OK;
        // A blocked skip shows the track skip-limit upsell only when that feature is on; otherwise
        // the failure is just logged.
        if (!controllerAllowed && Feature.skip_limit_blocking_upsell.isEnabled()) {
            displayBlockingUpsell(UpsellReason.TRACK_SKIP_LIMIT, mPlaybackController.getCurrentMediaItem());
        }
    }

    protected void onPrevButtonClick() {
        mNPSOverlayMetricsReporter.setPositionOnNextPreviousButtonClick(mPlaybackController.getPositionMillis());
        sendUiClickEvent(ActionType.SKIP_PREVIOUS);
        final PlaybackActionCapability actionCapability = getActionCapability("PREVIOUS");
        Log.debug(TAG, "onPrevButtonClick capability: " + actionCapability);
        MediaItem currentMediaItem = mPlaybackController.getCurrentMediaItem();

        // Launch the previous track after the check on capability allows it.
        if (mPrevButtonEnabled && (actionCapability == null || actionCapability.getActionStatus() == 0)) {
            mPlaybackController.previousOrRestart();
        } else {
            // Hawkfire all-devices subscribers get no upsell; the tap simply does nothing. The
            // context cast assumes the player's view was inflated in a FragmentActivity.
            if (!UserSubscriptionUtil.getUserSubscription().isHawkfireAllDevices()) {
                DynamicUpsellTranslator.showBlockingCapabilityUpsell((FragmentActivity) getContext(),
                        currentMediaItem,
                        QueueEntityCapabilityTranslator.QueueEntityCapability.PREVIOUS);
            }
        }
    }

    private boolean isNextButtonDisabled() {
        // Only the skip-limit reason counts as disabled here; any other availability value leaves
        // the normal next icon.
        return mPlaybackController.getSkipNextAvailability() == ActionAvailability.UNAVAILABLE_SKIP_LIMIT;
    }

    private void displayBlockingUpsell(final UpsellReason forReason, final MediaItem mediaItem) {
        // The asin is taken from the current item and the upsell is shown against the track entity
        // with the given reason.
        final String asin = UpsellUtil.getAsinFromMediaItem(mediaItem);
        UpsellUtil.showBlockingUpsell((FragmentActivity)getContext(), asin, forReason, UpsellSourceEntity.TRACK);
    }

    private BaseButton.StyleBuilder getSecondaryIconBuilder(StyleSheet styleSheet) {
        // Uses the same compact-layout rule as initStyle: small icons for compact layouts, medium
        // otherwise; returns null when initStyle has not filled the chosen builder.
        BaseButton.StyleBuilder styleBuilder = isXSmallScreenPortrait(styleSheet) || (ScreenUtil.isLandscape() && !isTabletLandscape(styleSheet))
                ? smallIconBuilder : mediumIconBuilder;
        return styleBuilder;
    }

    private void updateNextButtonImageState() {
        // Runs on the main thread via the skip-limit listener and only redraws the next icon,
        // leaving its enabled state to updateViewEnabledState.
        BaseButton.StyleBuilder prevNextIconBuilder = getSecondaryIconBuilder(styleSheet);
        if (prevNextIconBuilder != null) {
            int drawableResid = isNextButtonDisabled() ? com.amazon.music.find.R.drawable.ic_playback_next_disabled : com.amazon.music.find.R.drawable.ic_playback_next;
            prevNextIconBuilder.withIcon(getContext().getDrawable(drawableResid)).applyStyle(mNextButton);
        }
    }

    @Nullable
    private PlaybackActionCapability getActionCapability(String capability) {
        MediaItem mediaItem = mPlaybackController.getController().getCurrentMediaItem();
        // Items that cannot report capabilities yield null, which onPrevButtonClick treats as
        // permitting the action.
        if (mediaItem instanceof PlaybackActionCapabilityQueryable) {
            return ((PlaybackActionCapabilityQueryable)mediaItem).getPlaybackActionCapability(capability);
        }
        return null;
    }

    protected void sendUiClickEvent(ActionType actionType) {
        // Every click from this bar is attributed to the now-playing page.
        PageType pageType = PageType.NOW_PLAYING;

        // The latency start leg is emitted before the click event, using the same action and page
        // type.
        MetricsUtil.emitLatencyStartLegMetricForAllowedActionTypes(actionType, pageType);

        UiClickEvent event = UiClickEvent.builder(actionType)
                .withInteractionType(InteractionType.TAP)
                .withPageType(pageType)
                .withEventTime(System.currentTimeMillis())
                .build();

        MetricsHolder.getManager().handleEvent(event);
    }
}
