/*
 * Drives the now-playing variant of the persistent player. It reuses the base player's playback
 * controller and enabled-state manager, and adds Alexa, play-queue and X-ray ingress views plus
 * two outer buttons whose role depends on the current item. When the item supports rating, the
 * outer buttons act as thumbs down and up through PlayerRatingViewManager; otherwise they act as
 * repeat and shuffle. The constructor styles the views and runs updateViewEnabledState and
 * updateButtonState, which rebuild the outer-button roles when the content type changes and then
 * pick video, interlude or normal visibility. Repeat and shuffle visuals are posted to a
 * main-looper handler, so they run after the calling method returns.
 */
package com.amazon.mp3.playback.view;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.LifecycleOwner;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.util.extensions.MediaItemExtensions;
import com.amazon.mp3.view.TrackRatingListener;
import com.amazon.mp3.view.player.EnabledViewState;
import com.amazon.mp3.view.player.NowPlayingViewConfig;
import com.amazon.mp3.view.player.PlayerRatingViewManager;
import com.amazon.mp3.view.player.PlayerViewAction;
import com.amazon.mp3.voice.NowPlayingVoiceAccessProvider;
import com.amazon.music.explore.widgets.views.IngressButtonView;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.RepeatMode;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.IconStyleKey;
import com.amazon.music.voice.AlexaEntryPoint;
import com.amazon.music.voice.VoiceManagerSingleton;
import com.amazon.ui.foundations.styles.ButtonStyle;
import com.amazon.ui.foundations.utils.SpacerParser;
import com.amazon.ui.foundations.views.BaseButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class NowPlayingPersistentPlayer extends PersistentPlayer {
    /**
     * Taken from the runtime class, so a subclass logs under its own simple name; used for the
     * previous-button error log.
     */
    private final String TAG = getClass().getSimpleName();
    private NowPlayingVoiceAccessProvider voiceAccessProvider = null;

    private BaseButton  mAlexaButton;
    protected BaseButton mThumbsUpButton;
    protected BaseButton mThumbsDownButton;

    protected BaseButton mRepeatButton;
    private PlayerType mPlayerType;
    protected PlayQueueButton mPlayQueueButton;
    protected BaseButton mShuffleButton;
    /**
     * Bound to the context's main looper, so repeat and shuffle image updates posted here touch
     * views on the main thread whatever thread triggered them.
     */
    private final Handler mHandler;
    private final ConstraintLayout mPersistentPlayer;

    private View mPlayerView;
    private LifecycleOwner mLifecycleOwner;

    private final PlayerRatingViewManager ratingViewManager;
    /**
     * Starts as DEFAULT, so the first updateViewEnabledState rebuilds the outer buttons only if
     * the current item maps to another type or the rating manager asks for a rebuild.
     */
    private NowPlayingViewConfig.PlayerContentType mPlayerContentType = NowPlayingViewConfig.PlayerContentType.DEFAULT;
    /**
     * The outer buttons have no fixed role; initContentTypeDependentControls aliases them into the
     * thumbs fields or the repeat and shuffle fields.
     */
    private BaseButton mOuterLeftButton;
    private BaseButton mOuterRightButton;
    /**
     * Container for views passed to addXrayIngressButton.
     */
    private final LinearLayout xrayIngressButtonContainer;
    private static final Logger LOG = LoggerFactory.getLogger(NowPlayingPersistentPlayer.class);

    public NowPlayingPersistentPlayer(View playerView, ActionValidatedPlaybackController playbackController, View.OnCreateContextMenuListener menuListener,
                                      View.OnLongClickListener inLongClickListener, PlayerType playerType,
                                      LifecycleOwner lifecycleOwner, StyleSheet styleSheet, NowPlayingVoiceAccessProvider voiceAccessProvider) {

        super(playerView, playbackController, menuListener, inLongClickListener);

        // mPlaybackController is a base-class field, so the rating manager can only be built after
        // the super call has run.
        this.ratingViewManager = new PlayerRatingViewManager(mPlaybackController);

        mPlayerType = playerType;
        mPlayerView = playerView;
        mLifecycleOwner = lifecycleOwner;

        this.voiceAccessProvider = voiceAccessProvider;
        // Must be set before updateViewEnabledState below, because
        // initContentTypeDependentControls reads styleSheet to pick icon builders for shuffle and
        // repeat.
        this.styleSheet = styleSheet;
        mHandler = new Handler(getContext().getMainLooper());
        mPersistentPlayer = playerView.findViewById(R.id.PersistentPlayerControls);
        mOuterLeftButton = playerView.findViewById(R.id.PersistentPlayerOuterLeftButton);
        mOuterRightButton = playerView.findViewById(R.id.PersistentPlayerOuterRightButton);
        mPlayQueueButton = playerView.findViewById(R.id.PersistentPlayerPlayQueueButton);
        mPlayQueueButton.setPageType(PageType.NOW_PLAYING);

        mAlexaButton = playerView.findViewById(com.amazon.music.find.R.id.iv_alexa);
        // The Alexa button id comes from another module's resources, so the inflated layout has to
        // contain that view or this call throws.
        mAlexaButton.setOnClickListener(mAlexaListener);

        xrayIngressButtonContainer = playerView.findViewById(R.id.xray_ingress_button);

        // Order matters: base styling comes first, because updateViewEnabledState may restyle the
        // outer buttons as shuffle and repeat. Both run before resizePersistentPlayer measures the
        // control strip.
        initStyle(styleSheet);
        updateViewEnabledState();
        updateButtonState();
        startListeningToPlaybackEvents();
        startListeningToSkipLimitUpdates();
        // The root player view is cast to ConstraintLayout, so a player view of any other type
        // fails here with ClassCastException.
        resizePersistentPlayer((ConstraintLayout) playerView, styleSheet);
    }

    @Override
    protected void initStyle(StyleSheet styleSheet) {
        // Without a style sheet nothing is styled, including the base-class styling.
        if (styleSheet == null) {
            return;
        }

        super.initStyle(styleSheet);

        // Extra-small portrait screens get icons one size down. The play queue uses tiny instead
        // of small, and Alexa uses small instead of medium. The builders can be null, hence the
        // checks.
        BaseButton.StyleBuilder playQueueButtonStyleBuilder =
                isXSmallScreenPortrait(styleSheet) ? tinyIconBuilder : smallIconBuilder ;

        if (playQueueButtonStyleBuilder != null)
            playQueueButtonStyleBuilder
                    .withIcon(getContext().getDrawable(com.amazon.music.find.R.drawable.ic_playback_playqueue))
                    .applyStyle(mPlayQueueButton);

        BaseButton.StyleBuilder alexaButtonStyleBuilder =
                isXSmallScreenPortrait(styleSheet) ? smallIconBuilder : mediumIconBuilder;

        if (alexaButtonStyleBuilder != null)
            alexaButtonStyleBuilder
                    .withIcon(getContext().getDrawable(com.amazon.music.curate.R.drawable.ic_alexa_bauhaus))
                    .applyStyle(mAlexaButton);
    }

    /**
     * Rebinds the outer buttons to the current item's content type. For DEFAULT it returns before
     * touching anything, so the thumbs, repeat and shuffle fields keep whatever roles they held
     * before.
     */
    private void initContentTypeDependentControls() {
        MediaItem mediaItem = mPlaybackController.getController().getCurrentMediaItem();

        mPlayerContentType = NowPlayingViewConfig.PlayerContentType.fromMediaItem(mediaItem);
        if (mPlayerContentType.equals(NowPlayingViewConfig.PlayerContentType.DEFAULT)) {
            return;
        }

        // The state manager is refreshed for the current item first, so the RATE check below
        // reflects that item rather than the previous one.
        enabledStateManager.updateConfigForMediaItem(mPlaybackController.getController().getCurrentMediaItem());
        if (enabledStateManager.isSupported(PlayerViewAction.RATE)) {
            //Rating is supported: the outer buttons become thumbs buttons
            mThumbsUpButton = mOuterRightButton;
            mThumbsDownButton = mOuterLeftButton;
            mShuffleButton = null;
            mRepeatButton = null;
            ratingViewManager.setRatingButtons(mThumbsUpButton, mThumbsDownButton, mLifecycleOwner, getContext());
        } else {
            //Rating is not supported: the outer buttons become shuffle and repeat buttons
            ButtonStyle iconStyle = styleSheet == null ? null : styleSheet.getIconStyle(IconStyleKey.ACCENT);

            // Null when there is no style sheet. The buttons then keep their previous look but
            // still get listeners, ids and descriptions.
            BaseButton.StyleBuilder builder = styleSheet == null ? null :
                    isXSmallScreenPortrait(styleSheet) ?
                            tinyIconBuilder :
                            smallIconBuilder;

            // Left becomes repeat and right becomes shuffle. Their view ids are changed too, so
            // lookups by the shuffle and repeat ids find these views.
            mRepeatButton = mOuterLeftButton;
            mShuffleButton = mOuterRightButton;
            if (mShuffleButton != null) {
                mShuffleButton.setOnClickListener(mPlayerShuffleButtonClickListener);
                mShuffleButton.setId(R.id.PersistentPlayerShuffleButton);
                // This initial description assumes shuffle is off. updateShuffleImage overwrites
                // it from the real state on the next button-state update.
                mShuffleButton.setContentDescription(mContext.getResources().getString(R.string.dmusic_player_turn_on_shuffle_button_description));
                if (builder != null)
                    builder.withIcon(getContext().getDrawable(com.amazon.music.find.R.drawable.ic_playback_shuffle)).withActiveStyle(iconStyle)
                            .applyStyle(mShuffleButton);

            }

            if (mRepeatButton != null) {
                mRepeatButton.setOnClickListener(mPlayerRepeatButtonClickListener);
                mRepeatButton.setId(R.id.PersistentPlayerRepeatButton);
                mRepeatButton.setContentDescription(mContext.getResources().getString(R.string.dmusic_player_repeat_all_songs_button_description));
                if (builder != null)
                    builder.withIcon(getContext().getDrawable(com.amazon.music.find.R.drawable.ic_playback_repeat)).withActiveStyle(iconStyle)
                            .applyStyle(mRepeatButton);
            }

            mThumbsUpButton = null;
            mThumbsDownButton = null;
            // Passing null buttons detaches the rating manager from the outer buttons, which now
            // serve repeat and shuffle.
            ratingViewManager.setRatingButtons(null, null, mLifecycleOwner, getContext());
        }

        // Runs for every non-DEFAULT type. The subscription is not kept, and a failure is only
        // printed and logged, so the previous button is left as it was. Both the emitted item and
        // the captured mediaItem go to updatePrevButton.
        MediaItemHelper.getAbstractItemObservable(mediaItem)
                .subscribe(
                        (item) -> {
                            updatePrevButton(item, mediaItem);
                        },
                        (e) -> {
                            e.printStackTrace();
                            Log.error(TAG, "Failed updating previous button", e);
                        }
                );
    }

    /**
     * Caps the control strip at 336dp on medium-or-larger portrait screens and tablet landscape,
     * and at 256dp elsewhere, then converts the cap to pixels for the current density.
     */
    private void resizePersistentPlayer(final ConstraintLayout layout, final StyleSheet styleSheet) {
        final int personalizedPlaylistPlayerMaxWidth;
        if (isMediumOrLargerScreenPortrait(styleSheet) || isTabletLandscape(styleSheet)) {
            personalizedPlaylistPlayerMaxWidth = SpacerParser.INSTANCE.dpToPixels(getContext().getResources(), 336);
        } else {
            personalizedPlaylistPlayerMaxWidth = SpacerParser.INSTANCE.dpToPixels(getContext().getResources(), 256);
        }
        // measure(0, 0) passes UNSPECIFIED measure specs, so the width read next is the strip's
        // natural content width before any layout params are replaced.
        mPersistentPlayer.measure(0, 0);
        final int playerWidth = mPersistentPlayer.getMeasuredWidth();

        // In portrait the container is pinned to the parent's left, right and top, and its bottom
        // is pinned to the top of bottom_guideline.
        if (ScreenUtil.isPortrait()) {
            //on portrait, view spans the width of its parent.
            final ConstraintLayout.LayoutParams personalizedPlaylistPlayerLayoutParams =
                    new ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            mPersistentPlayer.setLayoutParams(personalizedPlaylistPlayerLayoutParams);
            ConstraintSet playerConstraintSet = new ConstraintSet();
            playerConstraintSet.clone(layout);
            playerConstraintSet.connect(R.id.PersistentPlayerContainer, ConstraintSet.LEFT, 0, ConstraintSet.LEFT);
            playerConstraintSet.connect(R.id.PersistentPlayerContainer, ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT);
            playerConstraintSet.connect(R.id.PersistentPlayerContainer, ConstraintSet.TOP, 0, ConstraintSet.TOP);
            playerConstraintSet.connect(R.id.PersistentPlayerContainer, ConstraintSet.BOTTOM, R.id.bottom_guideline, ConstraintSet.TOP);
            playerConstraintSet.applyTo(layout);
        }

        // Small portrait keeps the full width. Elsewhere the cap applies only if the natural width
        // exceeds it. Example at density 2: landscape phone, natural 600px against a cap of 256dp
        // = 512px, so the strip is set to 512px and centred by its left and right constraints.
        // Medium portrait, natural 400px against 672px, keeps MATCH_PARENT.
        if (ScreenUtil.isPortrait() && !isMediumOrLargerScreenPortrait(styleSheet)) {
            //small portrait screens keep the full width set above
        } else if (playerWidth > personalizedPlaylistPlayerMaxWidth) {
            //otherwise the view is limited to the max width and centered.
            ConstraintLayout.LayoutParams personalizedPlaylistPlayerLayoutParams =
                    new ConstraintLayout.LayoutParams(personalizedPlaylistPlayerMaxWidth,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT);
            mPersistentPlayer.setLayoutParams(personalizedPlaylistPlayerLayoutParams);
            ConstraintSet playerConstraintSet = new ConstraintSet();
            playerConstraintSet.clone(layout);
            playerConstraintSet.connect(R.id.PersistentPlayerContainer, ConstraintSet.LEFT, 0, ConstraintSet.LEFT);
            playerConstraintSet.connect(R.id.PersistentPlayerContainer, ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT);
            playerConstraintSet.connect(R.id.PersistentPlayerContainer, ConstraintSet.TOP, 0, ConstraintSet.TOP);
            playerConstraintSet.connect(R.id.PersistentPlayerContainer, ConstraintSet.BOTTOM, R.id.bottom_guideline, ConstraintSet.TOP);
            playerConstraintSet.applyTo(layout);
        }
    }

    /**
     * Each call appends another view. The container is made visible on the first add, and nothing
     * shown here hides it again.
     */
    public void addXrayIngressButton(final IngressButtonView inIngressButtonView) {
        xrayIngressButtonContainer.addView(inIngressButtonView);
        xrayIngressButtonContainer.setVisibility(View.VISIBLE);
    }

    public LinearLayout getXrayIngressContainer() {
        return xrayIngressButtonContainer;
    }

    @Override
    protected void updateViewEnabledState() {
        super.updateViewEnabledState();
        final NowPlayingViewConfig.PlayerContentType contentType =
                NowPlayingViewConfig.PlayerContentType.fromMediaItem(mPlaybackController.getController().getCurrentMediaItem());
        // Outer-button roles are rebuilt only when the content type differs from the last build or
        // the rating manager asks, so repeated calls for the same item skip the rebind.
        if (!mPlayerContentType.equals(contentType) || ratingViewManager.shouldUpdateButtonInit(enabledStateManager)) {
            initContentTypeDependentControls();
        }

        // Video and interlude items return early, skipping the normal enabled states and the
        // rating update below.
        if (MediaItemExtensions.isVideo(mPlaybackController.getCurrentMediaItem())) {
            showVideoControls();
            return;
        }

        if (MediaItemHelper.isInterludeMediaItem(mPlaybackController.getCurrentMediaItem())){
            showInterludeControls();
            return;
        }

        // When rating is active the repeat and shuffle fields are null, and they are passed to
        // setEnabledState as they are.
        setEnabledState(mRepeatButton, PlayerViewAction.REPEAT, true);
        setEnabledState(mShuffleButton, PlayerViewAction.SHUFFLE, true);
        setEnabledState(mPlayQueueButton, PlayerViewAction.PLAY_QUEUE, true);
        setEnabledState(mAlexaButton, PlayerViewAction.ALEXA);

        // The rating manager is only updated on the normal, non-video, non-interlude path.
        ratingViewManager.updateEnabledState(enabledStateManager);
    }

    @Override
    protected void updateButtonState() {
        super.updateButtonState();
        updateRepeatAndShuffleState();
        // Thumb state is refreshed only while the outer buttons are bound as thumbs.
        if (mThumbsUpButton != null) {
            ratingViewManager.updateThumbState();
        }
    }

    protected void updateRepeatAndShuffleState() {
        // Only enabled, visible buttons are refreshed, so a hidden or disabled button keeps its
        // old image until a later call finds it shown.
        if (mRepeatButton != null && mRepeatButton.isEnabled() && mRepeatButton.getVisibility() == View.VISIBLE)
            updateRepeatImage(mPlaybackController.getRepeatMode());
        if (mShuffleButton != null && mShuffleButton.isEnabled() && mShuffleButton.getVisibility() == View.VISIBLE)
            updateShuffleImage(mPlaybackController.isShuffled());
    }

    protected void onRepeatButtonClick() {
        // The mode is read back after toggling, so the metric reports the mode that is now in
        // effect.
        mPlaybackController.toggleRepeatMode();

        switch (mPlaybackController.getRepeatMode()) {
            case REPEAT_NONE: this.sendUiClickEvent(ActionType.REPEAT_OFF); break;
            case REPEAT_ONE: this.sendUiClickEvent(ActionType.REPEAT_ONE); break;
            case REPEAT_ALL: this.sendUiClickEvent(ActionType.REPEAT_ALL_ON); break;
        }
    }

    /**
     * The view work is posted, and the null check runs inside the runnable because the outer
     * buttons' roles may have changed before it executes. REPEAT_NONE makes the button inactive;
     * the other two modes make it active with their own icon. Each mode sets a description
     * resource named after a different mode.
     */
    protected void updateRepeatImage(final RepeatMode repeatMode) {
        mHandler.post(() -> {
            if (mRepeatButton == null) {
                return;
            }
            final int resId;
            final boolean activated;
            switch (repeatMode) {
                case REPEAT_ONE:
                    activated = true;
                    mRepeatButton.setActiveIcon(getContext().getDrawable(com.amazon.music.find.R.drawable.ic_playback_repeat_one));
                    resId = R.string.dmusic_player_repeat_off_button_description;
                    break;
                case REPEAT_ALL:
                    activated = true;
                    mRepeatButton.setActiveIcon(getContext().getDrawable(com.amazon.music.find.R.drawable.ic_playback_repeat));
                    resId = R.string.dmusic_player_repeat_one_song_button_description;
                    break;
                case REPEAT_NONE:
                    activated = false;
                    resId = R.string.dmusic_player_repeat_all_songs_button_description;
                    break;
                default:
                    // Thrown inside the posted runnable, so it surfaces on the main thread rather
                    // than in the caller.
                    throw new IllegalArgumentException("Invalid repeat state: " + repeatMode);
            }
            mRepeatButton.setActive(activated);
            mRepeatButton.setContentDescription(mContext.getString(resId));
        });
    }

    protected void onShuffleButtonClick() {
        // The controller's flag is flipped first. A playing cloud queue is then reshuffled with
        // the new value, and the metric reads the value after the flip.
        mPlaybackController.setShuffled(!mPlaybackController.isShuffled());
        if (CloudQueueSequencer.isCloudQueuePlaying()) {
            CloudQueueSequencer.shuffleAll(mPlaybackController.isShuffled());
        }

        this.sendUiClickEvent(mPlaybackController.isShuffled() ? ActionType.SHUFFLE_ON : ActionType.SHUFFLE_OFF);
    }

    /**
     * Posted like updateRepeatImage, and null-checked inside for the same reason. The description
     * switches between the turn-off and turn-on shuffle strings.
     */
    protected void updateShuffleImage(final boolean inIsShuffled) {
        mHandler.post(() -> {
            if (mShuffleButton == null) {
                return;
            }
            mShuffleButton.setActive(inIsShuffled);

            final int resId = inIsShuffled ? R.string.dmusic_player_turn_off_shuffle_button_description : R.string.dmusic_player_turn_on_shuffle_button_description;
            mShuffleButton.setContentDescription(mContext.getString(resId));
        });
    }

    private final View.OnClickListener mAlexaListener = (v) -> {
        // Clicks are ignored until the voice manager is initialized. After that, the entry point
        // depends on whether the current item is video.
        if (!VoiceManagerSingleton.isInitialized()) {
            return;
        }

        this.voiceAccessProvider.onAlexaClicked(MediaItemExtensions.isVideo(
                mPlaybackController.getCurrentMediaItem()) ? AlexaEntryPoint.NOW_PLAYING_VIDEO : AlexaEntryPoint.NOW_PLAYING_AUDIO);
    };

    private final View.OnClickListener mShareListener = (v) -> {
        MediaItemHelper.shareMediaItem(getContext(), mPlaybackController.getCurrentMediaItem());
    };

    private View.OnClickListener mPlayerShuffleButtonClickListener = (final View view) -> {
        onShuffleButtonClick();
    };

    private View.OnClickListener mPlayerRepeatButtonClickListener = (final View view) -> {
        onRepeatButtonClick();
    };

    public void addThumbsListener(TrackRatingListener listener) {
        ratingViewManager.addThumbsListener(listener);
    }

    public void removeThumbsListener(TrackRatingListener listener) {
        ratingViewManager.removeThumbsListener(listener);
    }

    /**
     * For video, shuffle and repeat are shown only if currently bound, and thumbs up is hidden;
     * thumbs down is not touched. The play queue is enabled, and Alexa shown, only in portrait,
     * with Alexa also requiring support.
     */
    public void showVideoControls() {
        showShuffle(true);
        showShare(false);
        showPlayQueue(ScreenUtil.isPortrait());
        showAlexa(ScreenUtil.isPortrait() && enabledStateManager.isSupported(PlayerViewAction.ALEXA));
        showRepeat(true);
        showThumbsUp(false);
    }

    public void showInterludeControls() {
        showShuffle(false);
        showShare(false);
        // During an interlude, the play queue is hidden unless its state is ENABLED. Even then it
        // is enabled only while a cloud queue is playing and casting supports the play queue.
        final EnabledViewState playQueueState = enabledStateManager.getEnabledViewState(PlayerViewAction.PLAY_QUEUE);
        if (mPlayQueueButton != null && playQueueState != EnabledViewState.ENABLED) {
            mPlayQueueButton.setVisibility(View.GONE);
        } else {
            showPlayQueue(CloudQueueSequencer.isCloudQueuePlaying() && CastingUtil.isPlayQueueSupported());
        }
        showAlexa(enabledStateManager.isSupported(PlayerViewAction.ALEXA));
        showRepeat(false);
        showThumbsUp(false);
    }

    private void showShare(final boolean show) {
    }

    private void showShuffle(final boolean show) {
        if (mShuffleButton == null) {
            return;
        }
        if (show) {
            mShuffleButton.setVisibility(View.VISIBLE);
        } else {
            mShuffleButton.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other show helpers, false only disables the play queue and leaves its visibility
     * unchanged, so a disabled button can stay on screen.
     */
    private void showPlayQueue(final boolean show) {
        if (mPlayQueueButton == null) {
            return;
        }
        mPlayQueueButton.setEnabled(show);
        if (show) {
            mPlayQueueButton.setVisibility(View.VISIBLE);
        }
    }

    private void showRepeat(final boolean show) {
        if (mRepeatButton == null) {
            return;
        }
        if (show) {
            mRepeatButton.setVisibility(View.VISIBLE);
        } else {
            mRepeatButton.setVisibility(View.GONE);
        }
    }

    private void showAlexa(final boolean show) {
        if (mAlexaButton == null) {
            return;
        }
        if (show) {
            mAlexaButton.setVisibility(View.VISIBLE);
        } else {
            mAlexaButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only thumbs up is toggled here; the thumbs-down button's visibility is left as it was.
     */
    private void showThumbsUp(final boolean show) {
        if (mThumbsUpButton == null) {
            return;
        }
        if (show) {
            mThumbsUpButton.setVisibility(View.VISIBLE);
        } else {
            mThumbsUpButton.setVisibility(View.GONE);
        }
    }
}
