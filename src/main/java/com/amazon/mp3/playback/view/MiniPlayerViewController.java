/*
 * Binds a mini player view to the shared playback controller through a PlayerViewModel that a
 * PlayerDispatcher fills from playback events. The constructor wires the view's click, navigation
 * and swipe listeners, the error listener, a casting callback, a library listener and two
 * broadcast receivers, then init registers LiveData observers that push model changes into the
 * view. Most observers are muted while a preview track is loaded, and subscribeToPreviewPlayback
 * detaches and reattaches playback as preview playback starts and stops. User actions are checked
 * against the controller's capabilities, log a UI click metric, and show a blocking upsell when
 * refused. clear undoes the registrations the constructor made.
 */
package com.amazon.mp3.playback.view;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.casting.CastingFragment;
import com.amazon.mp3.cloudqueue.QueueEntityCapabilityTranslator;
import com.amazon.mp3.cloudqueue.metrics.CloudQueueUIMetricsManager;
import com.amazon.mp3.cloudqueue.sequencer.AdMediaItem;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil;
import com.amazon.mp3.playback.PlayerContextMenu;
import com.amazon.mp3.playback.PlayerDispatcher;
import com.amazon.mp3.playback.PlayerNavigationListener;
import com.amazon.mp3.playback.PlayerVerticalSwipeListener;
import com.amazon.mp3.playback.PlayerViewModel;
import com.amazon.mp3.playback.SwipeControlTooltipExperience;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.harley.LibraryAccessProviderImpl;
import com.amazon.mp3.playback.playbackcontrol.ActionResult;
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.previews.PreviewPlaybackManager;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.styles.BauhausTextStyler;
import com.amazon.mp3.util.DynamicUpsellTranslator;
import com.amazon.mp3.util.EligibilityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.CastingException;
import com.amazon.music.casting.session.CastingConnectionCallback;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.castingviews.CastingUIMetricsLogger;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.OnLibraryChangedListener;
import com.amazon.music.media.playback.OnPlaybackErrorListener;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.RepeatMode;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.ExperienceMode;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Serves as the view's click, navigation, vertical swipe and playback error listener at once, so
 * each callback below is driven by user input on PlayerView or by the playback layer.
 */
public class MiniPlayerViewController implements OnPlayerClickListener, PlayerNavigationListener, OnPlaybackErrorListener, PlayerVerticalSwipeListener {
    private static final String TAG = MiniPlayerViewController.class.getSimpleName();

    protected PlayerViewModel mPlayerViewModel;
    protected final ActionValidatedPlaybackController mPlaybackController;
    protected PlayerDispatcher mPlayerDispatcher;
    /**
     * Picks the PageType that every click metric carries; see getCurrentPageType.
     */
    protected MiniPLayerSource mMiniPLayerSource;
    protected PlayerView mPlayerView;
    private FragmentActivity mActivity;

    private OnPlayerVisibilityChangedListener mOnPlayerVisibilityChangedListener;
    /**
     * Static, so every controller instance publishes to and reads from the same subject; as a
     * BehaviorSubject it replays the last value (true after a successful skip) to each new
     * subscriber.
     */
    private static BehaviorSubject<Boolean> sOnNextClickedSubject = BehaviorSubject.create();
    private PlayerContextMenu mPlayerContextMenu;
    /**
     * Last prev/current/next list the observer rendered; the next update compares against it to
     * choose a slide direction.
     */
    private List<PlayerViewModel.PlayerContentViewModel> mPlayerContentViewModels;
    private SwipeControlTooltipExperience mSwipeControlToolTip;
    /**
     * Set when a skip came from a drag gesture, so the following content update skips the slide
     * animation; the content observer resets it after each update.
     */
    private boolean mDragged;
    private CastingSessionManager mCastingSessionManager;
    private LibraryAccessProviderImpl mLibraryAccessProvider;
    /**
     * Static and shared by all instances, so clearPreviewPlaybackDisposable on any controller also
     * ends subscriptions made by the others.
     */
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Uses the activity itself as the lifecycle owner for the LiveData observers.
     */
    public MiniPlayerViewController(final FragmentActivity activity, final PlayerView playerView, MiniPLayerSource source) {
        this(activity, playerView, activity, source);
    }

    /**
     * Uses a default artwork size of 300 for the dispatcher.
     */
    public MiniPlayerViewController(final FragmentActivity activity, final PlayerView playerView, LifecycleOwner lifecycleOwner, final MiniPLayerSource source) {
        this(activity, playerView, lifecycleOwner, source, 300);
    }

    /**
     * The anonymous receivers, callbacks and listeners declared lower down are instance field
     * initializers, so they already exist when this body registers them; clear must be called to
     * undo every registration made here.
     */
    public MiniPlayerViewController(final FragmentActivity activity, final PlayerView playerView, LifecycleOwner lifecycleOwner, final MiniPLayerSource source, int artworkSize) {
        mActivity = activity;
        mPlayerView = playerView;
        mPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI);

        mPlayerViewModel = ViewModelProviders.of(activity).get(PlayerViewModel.class);
        mPlayerDispatcher = new PlayerDispatcher(mPlayerViewModel, artworkSize);
        // The dispatcher starts feeding playback events into the shared view model at once, before
        // the observers in init are attached.
        mPlayerDispatcher.attachtoPlaybackListener();
        mPlayerContextMenu = new PlayerContextMenu(mActivity);
        mPlaybackController.addOnPlaybackErrorListener(this);

        mPlayerView.addPlayerClickListener(this);
        mPlayerView.addPlayerNavigationListener(this);
        mPlayerView.addPlayerVerticalSwipeListener(this);

        mCastingSessionManager = CastingSessionManager.getInstance();
        mCastingSessionManager.registerListener(mCastingConnectionCallback);

        mLibraryAccessProvider = LibraryAccessProviderImpl.getInstance(mActivity);
        mLibraryAccessProvider.addOnLibraryChangedListener(mOnLibraryChangedListener);
        // The hide filter also matches the clear-and-finish action, and the show filter also
        // matches the now-playing show action, so each receiver reacts to two actions.
        IntentFilter filter = new IntentFilter("com.amazon.mp3.playback.view.miniplayer.hide");
        IntentFilter filter2 = new IntentFilter("com.amazon.mp3.playback.view.miniplayer.show");
        filter.addAction("com.amazon.mp3.library.activity.nowplaying.clear_and_finish");
        filter2.addAction("com.amazon.mp3.library.activity.nowplaying.show");
        mActivity.registerReceiver(mFinishBroadcastReceiver, filter);
        mActivity.registerReceiver(mShowMiniPlayerReceiver, filter2);
        mMiniPLayerSource = source;

        // Runs last, so the view, view model, dispatcher and source are all set before any
        // observer can fire.
        init(lifecycleOwner);
    }

    /**
     * Returns true while a preview track is loaded, which makes most observers in init drop their
     * update so preview playback does not overwrite the mini player.
     */
    protected boolean skipObserverUpdate() {
        return isPreviewTrackLoaded();
    }

    public Observable<Boolean> getOnNextClickedSubject() {
        return sOnNextClickedSubject;
    }

    /**
     * Created lazily and cached, so attachPlayback and detachPlayback add and remove the very same
     * instance; a fresh lambda would never match the one being removed.
     */
    public Observer<List<PlayerViewModel.PlayerContentViewModel>> getPlayerContentViewModelsObserver() {
        if (playerContentViewObserver == null) {
            playerContentViewObserver = playerContentViewModels ->
            {
                if (skipObserverUpdate()) {
                    return;
                }

                if (playerContentViewModels != null) {
                    // Expects a list with at least three entries in the order previous, current,
                    // next; an entry may be null while that slot has no content.
                    PlayerViewModel.PlayerContentViewModel prevContentViewModel = playerContentViewModels.get(0);
                    PlayerViewModel.PlayerContentViewModel currentContentViewModel = playerContentViewModels.get(1);
                    PlayerViewModel.PlayerContentViewModel nextContentViewModel = playerContentViewModels.get(2);
                    // On the first update there is no earlier list to compare against, so no
                    // animation or visibility change happens; the same holds right after a drag,
                    // whose gesture already moved the view.
                    if (mPlayerContentViewModels != null && !mDragged) {
                        PlayerViewModel.PlayerContentViewModel previousViewModelPrev = mPlayerContentViewModels.get(0);
                        PlayerViewModel.PlayerContentViewModel previousViewModelNext = mPlayerContentViewModels.get(2);
                        if (currentContentViewModel != null) {
                            if (mOnPlayerVisibilityChangedListener != null) {
                                // show it
                                mOnPlayerVisibilityChangedListener.onVisibilityChanged(View.VISIBLE);
                            }
                            // If the new current item equals the old previous one the user stepped
                            // back, so the view slides backwards. Example: old list [A, B, C] and
                            // new list [Z, A, B] gives current A, which matches old previous A, so
                            // animateToPrev runs; a new current of C matches old next and slides
                            // forward.
                            if (currentContentViewModel.equals(previousViewModelPrev)) {
                                mPlayerView.animateToPrev();
                            } else if (currentContentViewModel.equals(previousViewModelNext)) {
                                mPlayerView.animateToNext();
                            }
                        } else {
                            // With no current item, the player hides only when isActive also
                            // reports nothing loaded and playback user-paused.
                            if (!isActive()) {
                                // dismiss
                                if (mOnPlayerVisibilityChangedListener != null) {
                                    mOnPlayerVisibilityChangedListener.onVisibilityChanged(View.GONE);
                                }
                            } else {
                                // no current item but playback is still active, keep the player
                                if (mOnPlayerVisibilityChangedListener != null) {
                                    mOnPlayerVisibilityChangedListener.onVisibilityChanged(View.VISIBLE);
                                }
                            }
                        }
                    }
                    // Cleared before rendering so only the one update that follows a drag skips
                    // the animation.
                    mDragged = false;
                    updateContentView(mPlayerView.getPrevContentView(), prevContentViewModel);
                    updateContentView(mPlayerView.getCurrentContentView(), currentContentViewModel);
                    updateContentView(mPlayerView.getNextContentView(), nextContentViewModel);

                    mPlayerDispatcher.updateMediaItemArtwork();
                    // Stored after the views are updated, so the next comparison uses this list as
                    // the baseline.
                    mPlayerContentViewModels = playerContentViewModels;
                    mPlayerView.addedToLibrary(isAddedToLibrary());
                }
            };
        }
        return playerContentViewObserver;
    }

    /**
     * Each event is a pair whose first value is true when preview playback starts, which pauses
     * and detaches the mini player; false reattaches it. Results are delivered on the main thread
     * because both branches touch views and LiveData.
     */
    public void subscribeToPreviewPlayback() {
        Disposable disposable = PreviewPlaybackManager.INSTANCE.getPreviewPlaybackSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    if (pair.getFirst()) {
                        detachPlayback();
                    } else {
                        attachPlayback();
                    }
                });

        // Added to the static composite; clearPreviewPlaybackDisposable disposes it.
        compositeDisposable.add(disposable);
    }

    /**
     * Does nothing unless the view model, view and lifecycle owner are all non-null. Each observer
     * ignores null values, and all but the repeat, shuffle, casting and rating observers also
     * return early while a preview track is loaded.
     */
    public void init(LifecycleOwner lifecycleOwner) {
        if (mPlayerViewModel != null && mPlayerView != null && lifecycleOwner != null) {
            mPlayerViewModel.setHasNextObserver(lifecycleOwner, (Boolean hasNext) -> {
                if (skipObserverUpdate()) {
                    return;
                }

                if (hasNext != null) {
                    mPlayerView.hasNextTrack(hasNext);
                }
            });

            mPlayerViewModel.setHasPrevObserver(lifecycleOwner, (Boolean hasPrev) -> {
                if (skipObserverUpdate()) {
                    return;
                }

                if (hasPrev != null) {
                    mPlayerView.hasPrevTrack(hasPrev);
                }
            });

            mPlayerViewModel.setPlayerViewConfigObserver(lifecycleOwner, config -> {
                if (skipObserverUpdate()) {
                    return;
                }
                if (config != null) {
                    mPlayerView.updatePlaybackControl(config);
                }
            });

            // Registered with the same cached observer that detachPlayback removes and
            // attachPlayback adds again.
            mPlayerViewModel.setPlayerContentListObserver(lifecycleOwner, getPlayerContentViewModelsObserver());

            mPlayerViewModel.setRepeatModeObserver(lifecycleOwner, (RepeatMode repeatMode) -> {
                if (repeatMode != null) {
                    mPlayerView.repeatStateChanged(repeatMode);
                }
            });

            mPlayerViewModel.setShuffleObserver(lifecycleOwner, (Boolean isShuffle) -> {
                if (isShuffle != null) {
                    mPlayerView.shuffleStateChanged(isShuffle);
                }
            });

            mPlayerViewModel.setIsCastingObserver(lifecycleOwner, (Boolean isCasting) -> {
                if (isCasting != null) {
                    mPlayerView.castingStateChanged(isCasting);
                }
            });
            mPlayerViewModel.setProgressObserver(lifecycleOwner, progress -> {
                if (skipObserverUpdate()) {
                    return;
                }

                if (progress != null) {
                    mPlayerView.updateProgress(progress);
                }
            });

            mPlayerViewModel.setDurationObserver(lifecycleOwner, duration -> {
                if (skipObserverUpdate()) {
                    return;
                }

                if (duration != null) {
                    mPlayerView.updateDuration(duration);
                }
            });

            mPlayerViewModel.setRatingObserver(lifecycleOwner, rating -> {
                if (rating != null) {
                    mPlayerView.ratingChanged(rating);
                }
            });

            mPlayerViewModel.setPlayerStateObserver(lifecycleOwner, (PlayerViewModel.PlayerState state) -> {
                if (skipObserverUpdate()) {
                    return;
                }

                if (state != null) {
                    mPlayerView.setPlayerState(state);
                }
            });

            mPlayerViewModel.setCurrentBitmapObserver(lifecycleOwner, (Bitmap bitmap) -> {
                if (skipObserverUpdate()) {
                    return;
                }

                if (bitmap != null) {
                    mPlayerView.setCurrentBitmap(bitmap);
                    // Ad content-view events are tied to the arrival of the current artwork, and
                    // are sent only when the current item is an AdMediaItem.
                    trySendAdUIContentViewEvent();
                }
            });

            mPlayerViewModel.setPrevBitmapObserver(lifecycleOwner, (Bitmap bitmap) -> {
                if (skipObserverUpdate()) {
                    return;
                }

                if (bitmap != null) {
                    mPlayerView.setPrevBitmap(bitmap);
                }
            });

            mPlayerViewModel.setNextBitmapObserver(lifecycleOwner, (Bitmap bitmap) -> {
                if (skipObserverUpdate()) {
                    return;
                }

                if (bitmap != null) {
                    mPlayerView.setNextBitmap(bitmap);
                }
            });
        }
    }

    /**
     * Needs the activity and its application context; without them it reports false, so observers
     * keep updating.
     */
    private boolean isPreviewTrackLoaded() {
        if (mActivity != null && mActivity.getApplicationContext() != null) {
            return PreviewPlaybackManager.INSTANCE.isPreviewPlaybackLoaded(mActivity.getApplicationContext());
        }

        return false;
    }

    /**
     * Records the flag with the MINIPLAYER load source; it silently does nothing without an
     * application context.
     */
    private void setPreviewPlaybackState(boolean isLoaded) {
        if (mActivity != null && mActivity.getApplicationContext() != null) {
            PreviewPlaybackManager.INSTANCE.setPreviewPlaybackLoaded(mActivity.getApplicationContext(), isLoaded, PreviewPlaybackManager.LoadSource.MINIPLAYER);
        }
    }

    private void trySendAdUIContentViewEvent() {
        MediaItem currentMediaItem = mPlaybackController.getCurrentMediaItem();
        if (currentMediaItem instanceof AdMediaItem) {
            CloudQueueUIMetricsManager.get().sendMiniPlayerAdUIContentViewEvent((AdMediaItem) currentMediaItem);
        }
    }

    public void setOnPlayerVisibilityChangedListener(final OnPlayerVisibilityChangedListener onPlayerVisibilityChangedListener) {
        mOnPlayerVisibilityChangedListener = onPlayerVisibilityChangedListener;
    }

    public void setSwipeControlTooltip(final SwipeControlTooltipExperience tooltip) {
        mSwipeControlToolTip = tooltip;
    }

    /**
     * Shows or hides the player from isActive, and only when active and not previewing does it ask
     * the dispatcher to refresh and sync the casting flag from the session manager.
     */
    public void refreshPlayer() {
        boolean isActive = isActive();
        if (mOnPlayerVisibilityChangedListener != null) {
            mOnPlayerVisibilityChangedListener.onVisibilityChanged(isActive ? View.VISIBLE : View.GONE);
        }

        if (isActive && !isPreviewTrackLoaded()) {
            mPlayerDispatcher.refresh();
            mPlayerViewModel.updateIsCasting(mCastingSessionManager.isConnected());
        }
    }

    /**
     * True when any of three hold: there is a current item, there is collection info, or the play
     * status is anything other than USER_PAUSED. Example: no item and no collection but status
     * PLAYING still counts as active; only no item, no collection and USER_PAUSED returns false.
     */
    public boolean isActive() {
        return mPlaybackController.getCurrentMediaItem() != null ||
                mPlaybackController.getMediaCollectionInfo() != null ||
                mPlaybackController.getPlayStatus() != PlayStatus.USER_PAUSED;
    }

    /**
     * Undoes the constructor's registrations. Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered, so this must run once per constructed
     * controller. The preview subscription is not touched here; see
     * clearPreviewPlaybackDisposable.
     */
    public void clear() {
        mOnPlayerVisibilityChangedListener = null;
        mActivity.unregisterReceiver(mFinishBroadcastReceiver);
        mActivity.unregisterReceiver(mShowMiniPlayerReceiver);
        mPlayerDispatcher.detachPlaybackListener();
        mPlaybackController.removeOnPlaybackErrorListener(this);
        mLibraryAccessProvider.removeOnLibraryChangedListener(mOnLibraryChangedListener);
        mCastingSessionManager.unregisterListener(mCastingConnectionCallback);
    }

    public void clearPreviewPlaybackDisposable() {
        compositeDisposable.clear();
    }

    /**
     * Pauses playback and stops dispatcher and content updates, setting the view to PAUSED
     * directly because the state observer no longer hears about it from the dispatcher.
     */
    public void detachPlayback() {
        mPlaybackController.pause();
        mPlayerDispatcher.detachPlaybackListener();
        mPlayerView.setPlayerState(PlayerViewModel.PlayerState.PAUSED);
        mPlayerViewModel.removePlayerContentListObserver(getPlayerContentViewModelsObserver());
    }

    /**
     * Reverses detachPlayback, but re-adds the content observer with the activity as lifecycle
     * owner, not the owner passed to init.
     */
    public void attachPlayback() {
        mPlayerDispatcher.attachtoPlaybackListener();
        mPlayerViewModel.setPlayerContentListObserver(mActivity, getPlayerContentViewModelsObserver());
    }

    @Override
    public void onPlayPauseClicked() {
        if (mActivity != null && mActivity.getApplicationContext() != null && isPreviewTrackLoaded()) {
            PreviewPlaybackManager.INSTANCE.loadSavedQueue(false, () -> {
                setPreviewPlaybackState(false);
                mPlaybackController.play();
                mPlayerView.setPlayerState(PlayerViewModel.PlayerState.PLAYING);
            });
        } else {
            // The status before the toggle decides the metric. Example: status currently will
            // play, so willPlay is false and PAUSE is logged, then togglePlaying pauses.
            final boolean willPlay = !mPlaybackController.getPlayStatus().willPlay(); //negating here since we are toggling
            ActionType metricActionType = (willPlay)
                    ? ActionType.PLAY
                    : ActionType.PAUSE;
            sendUiClickMetric(getCurrentPageType(), metricActionType.getMetricValue(), InteractionType.TAP);

            mPlaybackController.togglePlaying();
        }
    }

    @Override
    public void onForwardClicked() {

    }

    @Override
    public void onRewindClicked() {

    }

    @Override
    public boolean canRestart() {
        return mPlayerViewModel.getCanRestartValue();
    }

    @Override
    public boolean onPrevClicked(final InteractionType interactionType) {
        MediaItem mediaItem = mPlaybackController.getCurrentMediaItem();

        if(mPlaybackController.canSkipPrevious() || mPlaybackController.canRestartItem()) {
            if(interactionType == InteractionType.DRAG) {
                mDragged = true;
            }
            sendUiClickMetric(getCurrentPageType(), ActionType.SKIP_PREVIOUS.getMetricValue(), interactionType);
            mPlaybackController.previousOrRestart();
            return true;
        } else {
            if(mediaItem instanceof AdMediaItem){
                displayBlockingUpsell(UpsellReason.AD_SKIP, mediaItem);
            } else {
                DynamicUpsellTranslator.showBlockingCapabilityUpsell(
                        mActivity, mediaItem, QueueEntityCapabilityTranslator.QueueEntityCapability.PREVIOUS);
            }
            return false;
        }
    }

    @Override
    public boolean onNextClicked(final InteractionType interactionType) {
        ActionResult nextResult = mPlaybackController.skipNextForResult();
        MediaItem mediaItem = mPlaybackController.getCurrentMediaItem();

        this.sendUiClickMetric(getCurrentPageType(), ActionType.SKIP_NEXT.getMetricValue(), interactionType);

        switch (nextResult) {
            case OK:
                if(interactionType == InteractionType.DRAG) {
                    mDragged = true;
                }

                // Published on the shared static subject, so subscribers of any instance see it.
                sOnNextClickedSubject.onNext(true);
                return true;
            case REJECTED_SHOULD_UPSELL:
                displayBlockingUpsell(UpsellReason.TRACK_SKIP_LIMIT, mediaItem);
                return true;
            case REJECTED:
                if(mediaItem instanceof AdMediaItem) {
                    displayBlockingUpsell(UpsellReason.AD_SKIP, mediaItem);
                } else if (getCapabilityUpsellReason() != null)
                displayBlockingUpsell(UpsellReason.TRACK_NEXT, mediaItem);
                break;
        }
        return false;
    }

    @Override
    public void onRepeatClicked() {
        if (UserSubscriptionUtil.isNightwingOnly()) {
            UpsellUtil.raiseBlockingUpsell(
                mActivity,
                UpsellUtil.getAsinFromMediaItem(mPlaybackController.getCurrentMediaItem()),
                UpsellReason.TRACK_REPEAT);
        } else {
            // The metric names the mode being switched to, computed from the current mode and the
            // modes the controller allows, before toggleRepeatMode runs.
            final RepeatMode nextRepeatMode = RepeatMode.getNextRepeatMode(
                    mPlaybackController.getRepeatMode(), mPlaybackController.getAvailableRepeatModes());

            final PageType pageType = getCurrentPageType();

            switch (nextRepeatMode) {
                case REPEAT_ONE:
                    this.sendUiClickMetric(
                            pageType, ActionType.REPEAT_ONE.getMetricValue(), InteractionType.TAP);
                    break;
                case REPEAT_ALL:
                    this.sendUiClickMetric(
                            pageType, ActionType.REPEAT_ALL_ON.getMetricValue(), InteractionType.TAP);
                    break;
                case REPEAT_NONE:
                    this.sendUiClickMetric(
                            pageType, ActionType.REPEAT_OFF.getMetricValue(), InteractionType.TAP);
                    break;
            }

            mPlaybackController.toggleRepeatMode();
        }
    }

    @Override
    public void onShuffleClicked() {
        if (UserSubscriptionUtil.isNightwingOnly()) {
            UpsellUtil.raiseBlockingUpsell(
                mActivity,
                UpsellUtil.getAsinFromMediaItem(mPlaybackController.getCurrentMediaItem()),
                UpsellReason.TRACK_SHUFFLE_PLAY);
        } else {
            if (mPlaybackController.canShuffle()) {
                // The metric names the new state. Example: currently shuffled gives SHUFFLE_OFF,
                // then setShuffled(false).
                ActionType actionType = mPlaybackController.isShuffled()
                        ? ActionType.SHUFFLE_OFF
                        : ActionType.SHUFFLE_ON;
                this.sendUiClickMetric(getCurrentPageType(), actionType.getMetricValue(), InteractionType.TAP);
                mPlaybackController.setShuffled(!mPlaybackController.isShuffled());
              }
        }
    }

    @Override
    public void onThumbsUpClicked() {
        if (mPlaybackController.canRateCurrentItem()) {
            mPlaybackController.toggleThumbsUp();
        }
    }

    @Override
    public void onThumbsDownClicked() {
        if (mPlaybackController.canRateCurrentItem()) {
            mPlaybackController.toggleThumbsDown();
        }
    }

    @Override
    public void onPlayerClicked() {
        if (mActivity != null && mActivity.getApplicationContext() != null && isPreviewTrackLoaded()) {
            PreviewPlaybackManager.INSTANCE.loadSavedQueue(false, () -> {
                PreviewPlaybackManager.INSTANCE.setPreviewPlaybackLoaded(mActivity.getApplicationContext(), false, PreviewPlaybackManager.LoadSource.MINIPLAYER);
                showNowPlaying(InteractionType.TAP);
                mPlaybackController.pause();
            });
        } else {
            showNowPlaying(InteractionType.TAP);
        }
    }

    @Override
    public void onSwipeUp() {
        if (mActivity != null && mActivity.getApplicationContext() != null && isPreviewTrackLoaded()) {
            PreviewPlaybackManager.INSTANCE.loadSavedQueue(false, () -> {
                PreviewPlaybackManager.INSTANCE.setPreviewPlaybackLoaded(mActivity.getApplicationContext(), false, PreviewPlaybackManager.LoadSource.MINIPLAYER);
                showNowPlaying(InteractionType.SWIPE);
                mPlaybackController.pause();
            });
        } else {
            showNowPlaying(InteractionType.SWIPE);
        }
    }

    @Override
    public void onSwipeDown() {

    }

    @Override
    public void showNowPlaying(InteractionType interactionType) {
        try {
            PlaybackConfig config = Playback.getInstance().getPlaybackConfig();

            if (config != null) {
                config.getClickAction().send();
            }

            if(interactionType == null) {
                interactionType = InteractionType.TAP;
            }
            this.sendUiClickMetric(
                    getCurrentPageType(), ActionType.GO_NOW_PLAYING.getMetricValue(), interactionType);
        } catch (PendingIntent.CanceledException e) {
            Log.warning(TAG, "could not restore Now Playing screen", e);
        }
    }

    @Override
    public void showPlayQueue() {
        Intent playqueue = NowPlayingQueueUtil.getNowPlayingQueueIntent(mActivity);
        if (playqueue != null) {
            mActivity.startActivity(playqueue);
            PlayerContextMenu.sendMetricEvent(ActionType.GO_PLAY_QUEUE, InteractionType.TAP, mPlaybackController.getCurrentMediaItem().getMediaItemId(MediaItemId.Type.ASIN).getId(), EntityIdType.PLAYLIST_ID);
        }
    }

    @Override
    public void showPodcastEpisodeList() {
        //No-op
    }

    @Override
    public void addTrackToLibrary() {
        PlayerContextMenu.sendMetricEvent(ActionType.ADD_TRACK_TO_LIBRARY, InteractionType.TAP, mPlaybackController.getCurrentMediaItem().getMediaItemId(MediaItemId.Type.ASIN).getId(), EntityIdType.ASIN);
        if (UserSubscriptionUtil.isNightwingOnly()) {
            UpsellUtil.raiseBlockingUpsell(
                mActivity,
                UpsellUtil.getAsinFromMediaItem(mPlaybackController.getCurrentMediaItem()),
                UpsellReason.ADD_TO_LIBRARY);
        } else {
            mLibraryAccessProvider.addToLibrary(mPlaybackController.getCurrentMediaItem());
        }
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu) {
        mPlayerContextMenu.onCreateOptionMenu(menu, mActivity.getMenuInflater());
        mPlayerContextMenu.onUpdateOptionMenu(menu);
        BauhausTextStyler textStyler = new BauhausTextStyler();
        textStyler.styleMenu(menu);
    }

    /**
     * Delegates to the player context menu and returns its handled flag.
     */
    public boolean onContextItemSelected(final MenuItem item) {
        return mPlayerContextMenu.onOptionsItemSelected(item);
    }

    @Override
    public void showCastingView() {
        Intent fragment = CastingFragment.getStartIntent(mActivity);
        CastingUIMetricsLogger.recordCastingButtonClickMetric(CastingUIMetricsLogger.ContentName.MINI_PLAYER, getCurrentPageType());
        mActivity.startActivity(fragment);
    }

    /**
     * Builds one UiClickEvent from the given page and interaction types, the current experience
     * mode and content info for the mini player, then hands it to the shared metrics manager.
     */
    protected void sendUiClickMetric(
            final PageType pageType,
            final String actionType,
            final InteractionType interactionType
    ) {
        UiClickEvent clickEvent = UiClickEvent.builder(actionType)
                .withPageType(pageType)
                .withExperienceMode(getCurrentExperienceMode().getMetricValue())
                .withInteractionType(interactionType)
                .withContentInfo(MetricsLogger.getContentInfo(CastingUIMetricsLogger.ContentName.MINI_PLAYER.getMetricName()))
                .build();
        MetricsHolder.getManager().handleEvent(clickEvent);
    }

    /**
     * Sources without a case here, PLAYER_MINIMIZED and CAR_MODE, leave pageType null, so their
     * metrics carry a null page type.
     */
    protected PageType getCurrentPageType() {
        PageType pageType = null;
        switch(mMiniPLayerSource) {
            case LYRICS:
                pageType = PageType.LYRICS;
                break;
            case XRAY:
                pageType = PageType.XRAY;
                break;
            case PLAY_QUEUE:
                pageType = PageType.PLAY_QUEUE;
                break;
            case NONE:
                pageType = PageType.MINI_TRANSPORT;
                break;
        }

        return pageType;
    }

    /**
     * Always MOBILE in this class; protected so a subclass can report a different mode.
     */
    protected ExperienceMode getCurrentExperienceMode() {
        return ExperienceMode.MOBILE;
    }

    /**
     * Derives the ASIN from the given item and raises a track-sourced blocking upsell for the
     * given reason.
     */
    private void displayBlockingUpsell(final UpsellReason reason, final MediaItem currentMediaItem) {
        String asin = UpsellUtil.getAsinFromMediaItem(currentMediaItem);

        UpsellUtil.showBlockingUpsell(mActivity, asin, reason, UpsellSourceEntity.TRACK);
    }

    /**
     * Asks EligibilityUtil about the currently playing URI; a null result means no capability
     * upsell applies.
     */
    private com.amazon.music.platform.playback.capabilities.UpsellReason getCapabilityUpsellReason() {
        return mEligibilityUtil.getUpsell(MediaItemHelper.getCurrentUri(), mActivity.getApplicationContext());
    }

    /**
     * False when there is no library provider; otherwise asks it about the controller's current
     * item.
     */
    private boolean isAddedToLibrary() {
        return mLibraryAccessProvider != null && mLibraryAccessProvider.isInLibrary(mPlaybackController.getCurrentMediaItem());
    }

    /**
     * A null model puts the slot into its loading state with default artwork; otherwise title,
     * rewritten subtitle and playback initiator are shown and loading ends.
     */
    private void updateContentView(PlayerContentView playerContentView, final PlayerViewModel.PlayerContentViewModel playerContentViewModel) {
        if (playerContentViewModel != null) {
            playerContentView.setLoading(false);
            playerContentView.setTitle(playerContentViewModel.getTitle());
            playerContentView.setSubtitle(getNewSubtitle(playerContentViewModel.getSubtitle()));
            playerContentView.setPlaybackInitiator(playerContentViewModel.getPlaybackInitiator());
        } else {
            playerContentView.setLoading(true);
            playerContentView.setDefaultArtwork();
        }
    }

    /**
     * Splits on the exact text " - " and keeps only the first two parts. Example: "Artist - Jazz -
     * Extra" gives items [Artist, Jazz, Extra], so the result is Artist plus " - " plus the
     * formatted resource applied to Jazz; the third part is dropped. A subtitle with no separator
     * yields one item and is returned unchanged.
     */
    private String createNewSubtitle(final String oldSubtitle) {
        String newSubtitle = oldSubtitle;

        List<String> items = Arrays.asList(oldSubtitle.split(" - "));
        //original subtitle: Name - Description
        //get Name and Description
        if(items.size() >= MIN_TRACK_METADATA_SIZE) {
            String firstName = items.get(ARTIST_INDEX);
            String description = items.get(DESCRIPTION_INDEX);
            String desc = mActivity.getString(R.string.dmusic_now_playing_based_on);
            // When the description already holds the resource text, it is kept as is so the prefix
            // is not added twice.
            if (description.contains(StringUtil.cleanFormatString(desc))) {
                newSubtitle = firstName + " - " + description;
            } else {
                newSubtitle = firstName + " - " + String.format(desc, description);
            }
        }

        return newSubtitle;
    }

    /**
     * Rewrites only for SFA or AMF stations that are not a user or golden playlist, or for any
     * Prime or AMU station. Example: an SFA station while a user playlist is flagged keeps the
     * original subtitle unless a Prime or AMU station is also playing.
     */
    private String getNewSubtitle(final String oldSubtitle) {
        String newSubtitle = oldSubtitle;

        // show edited subtitle for SFA/AMF stations (outside user and golden playlists) and Prime/AMU stations
        // original subtitle: Name - Description
        // formatted subtitle: Name - based on Description
        boolean newSubtitleFlag = NowPlayingUtil.isSFAStationPlaying() || NowPlayingUtil.isAMFStationPlaying();
        boolean excludeTracksFromPlaybackHistoryPlaylistFlag = NowPlayingUtil.isUserPlaylistPlaying() || NowPlayingUtil.isGoldenPlaylistPlaying();

        if ((newSubtitleFlag && !excludeTracksFromPlaybackHistoryPlaylistFlag) || NowPlayingUtil.isPrimeOrAMUStationPlaying()) {
            newSubtitle = createNewSubtitle(oldSubtitle);
        }

        return newSubtitle;
    }

    /**
     * Tells getCurrentPageType which page is hosting the mini player.
     */
    public enum MiniPLayerSource {
        LYRICS, XRAY, PLAY_QUEUE, PLAYER_MINIMIZED, CAR_MODE, NONE
    }

    /**
     * Holds the lazily built content observer; see getPlayerContentViewModelsObserver.
     */
    private Observer<List<PlayerViewModel.PlayerContentViewModel>> playerContentViewObserver;

    @Override
    public void onPlaybackError(final PlaybackException e) {
        Log.info(TAG, "receieved Playback error, clearing the mini player", e);
        if (mOnPlayerVisibilityChangedListener != null) {
            mOnPlayerVisibilityChangedListener.onVisibilityChanged(View.GONE);
        }
    }

    /**
     * Handles the hide and clear-and-finish actions; the tooltip is dismissed only when a
     * visibility listener is set, so without a listener neither happens.
     */
    private final BroadcastReceiver mFinishBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (mOnPlayerVisibilityChangedListener != null) {
                mOnPlayerVisibilityChangedListener.onVisibilityChanged(View.GONE);
                if(mSwipeControlToolTip != null)
                {
                    mSwipeControlToolTip.dismissTooltip(true);
                }
            }
        }
    };

    /**
     * Handles the show and now-playing show actions by re-running the visibility and refresh
     * logic.
     */
    private final BroadcastReceiver mShowMiniPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (mPlayerView != null) {
                refreshPlayer();
            }
        }
    };

    /**
     * Pushes connection changes into the view model, whose casting observer in init updates the
     * view; errors are ignored here.
     */
    private final CastingConnectionCallback mCastingConnectionCallback = new CastingConnectionCallback() {
        @Override
        public void onConnected(final CastingDevice castingDevice) {
            if (mPlayerViewModel != null) {
                mPlayerViewModel.updateIsCasting(true);
            }
        }

        @Override
        public void onDisconnected(final TerminationReason terminationReason) {
            if (mPlayerViewModel != null) {
                mPlayerViewModel.updateIsCasting(false);
            }
        }

        @Override
        public void onError(final CastingException e) {}
    };

    /**
     * Refreshes the view's in-library state whenever the library changes, using the controller's
     * current item.
     */
    private final OnLibraryChangedListener mOnLibraryChangedListener = new OnLibraryChangedListener() {
        @Override
        public void OnLibraryChanged() {
            if (mPlayerView != null) {
                mPlayerView.addedToLibrary(isAddedToLibrary());
            }
        }
    };

    /**
     * Used by createNewSubtitle: a subtitle needs at least two " - " parts, the first read as the
     * artist and the second as the description.
     */
    private static final int MIN_TRACK_METADATA_SIZE = 2;
    private static final int ARTIST_INDEX = 0;
    private static final int DESCRIPTION_INDEX = 1;

    /**
     * Created as a field initializer before the constructor body runs; getCapabilityUpsellReason
     * uses it.
     */
    private final EligibilityUtil mEligibilityUtil = new EligibilityUtil();
}
