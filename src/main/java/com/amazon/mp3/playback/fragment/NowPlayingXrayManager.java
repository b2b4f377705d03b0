/*
 * Runs the X-Ray screen for the now-playing activity. It watches playback for track changes, asks
 * the Explore X-Ray manager whether the current track has an ingress button, and places that
 * button in the persistent player. A tap on the button, or a swipe up on the button or player,
 * opens a swipeable pages fragment. The Explore manager is only built after the bootstrap task's
 * first user emission, so checks that arrive earlier set couldNotRequestXray and are run again
 * once the manager exists. Button and page results arrive through observers bound to the activity,
 * and each request removes the old observers before adding new ones.
 */
package com.amazon.mp3.playback.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.BootstrapSingletonTask;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.dmsfcore.providers.DMSFEnvironmentProvider;
import com.amazon.mp3.dmsfcore.providers.DMSFNavigationProvider;
import com.amazon.mp3.dmsfcore.providers.DMSFStorageProvider;
import com.amazon.mp3.dmsfcore.providers.DMSFUserSubscriptionProvider;
import com.amazon.mp3.explore.providers.ExploreCastingProvider;
import com.amazon.mp3.explore.providers.ExplorePlaybackProvider;
import com.amazon.mp3.platform.providers.AuthenticationProviderImpl;
import com.amazon.mp3.platform.providers.CustomerMetadataProviderImpl;
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playback.view.MiniPlayerView;
import com.amazon.mp3.playback.view.MiniPlayerViewController;
import com.amazon.mp3.playback.view.NowPlayingPersistentPlayer;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.view.OnSwipeEventListener;
import com.amazon.mp3.view.TouchEventHandler;
import com.amazon.music.explore.fragment.SwipeablePagesFragment;
import com.amazon.music.explore.managers.ExploreManagerFactory;
import com.amazon.music.explore.managers.ExploreXrayManager;
import com.amazon.music.explore.widgets.views.IngressButtonView;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.platform.providers.MetricsProvider;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * By making this class implement LifecycleObserver along with the usage of the
 * annotations @OnLifecycleEvent, the behavior of the class is modified automatically
 * depending on the lifecycle event of the SwipeablePagesFragment from the Explore library
 * This way we can register the generation of events from the NPSOverlayMetricsReporter, only
 * when the Xray screen is active.
 */
@Deprecated
public class NowPlayingXrayManager implements OnPlayStateChangedListener, LifecycleObserver {
    /**
     * Tag under which the X-Ray fragment is committed; getXrayFragment looks it up, and isXrayOpen
     * is true exactly when it finds a fragment.
     */
    private static final String XRAY_TAG = SwipeablePagesFragment.class.getSimpleName();

    private NowPlayingFragmentActivity activity;
    private TouchEventHandler xrayIngressButtonTouchHandler;
    private TouchEventHandler persistentPlayerTouchHandler;
    private IngressButtonView ingressButton;
    private PersistentPlayerFragment persistentPlayerFragment;
    private ExploreXrayManager exploreXrayManager;
    private Disposable disposable;
    private ActionValidatedPlaybackController playbackController;
    private MediaItem mediaItem;
    private MiniPlayerViewController xrayMiniPlayerViewController;
    /**
     * Set true only when the observer receives a non-null button for the ASIN that is still
     * playing; it gates opening by swipe up.
     */
    private boolean isXrayAvailableForTrack;
    /**
     * Set once checkIfXrayAvailable gets past the persistent-player check; callers can read it and
     * reset it.
     */
    private boolean wasXrayCheckedForTrack;
    /**
     * Set when a check finds no ASIN or no Explore manager; createXrayManager runs the check again
     * when it is set.
     */
    private boolean couldNotRequestXray;
    private NPSOverlayMetricsReporter mNPSOverlayMetricsReporter;

    private SharedPreferences mDefaultSharedPreference;
    /**
     * Both touch handlers share this listener; only a swipe up does anything, and only once the
     * current track has a button.
     */
    private final OnSwipeEventListener mPersistentPlayerOnSwipeListener = new OnSwipeEventListener() {
        @Override
        public void onSwipeUp(float yCoordinate) {
            if (isXrayAvailableForTrack) {
                openXray();
            }
        }

        @Override
        public void onSwipeDown(float yCoordinate) {

        }

        @Override
        public void onSwipeLeft(float xCoordinate) {

        }

        @Override
        public void onSwipeRight(float xCoordinate) {

        }
    };

    public NowPlayingXrayManager(NowPlayingFragmentActivity nowPlayingFragmentActivity, SharedPreferences defaultSharedPreference) {
        activity = nowPlayingFragmentActivity;

        // take(1) builds the Explore manager on the first user emission only; the subscription is
        // kept so clear() can cancel it if no user has arrived yet.
        disposable = BootstrapSingletonTask.get().registerUserObserver().take(1L).subscribe(s -> createXrayManager());

        persistentPlayerTouchHandler = new TouchEventHandler();
        persistentPlayerTouchHandler.setOnSwipeEventListener(mPersistentPlayerOnSwipeListener);

        xrayIngressButtonTouchHandler = new TouchEventHandler();
        xrayIngressButtonTouchHandler.setOnSwipeEventListener(mPersistentPlayerOnSwipeListener);
        // A tap on the ingress container opens X-Ray the same way a swipe up does.
        xrayIngressButtonTouchHandler.setOnClickListener(activity, v -> openXray());

        playbackController = PlaybackControllerProvider.getController(ControlSource.APP_UI);
        mDefaultSharedPreference = defaultSharedPreference;
        mNPSOverlayMetricsReporter = NPSOverlayMetricsReporter.Companion.getNPSOverlayMetricsReporter();
    }

    /**
     * Tells the button it was clicked, if there is one, then requests the pages; requestXray
     * returns early while the Explore manager is absent.
     */
    private void openXray() {
        if(ingressButton != null) {
            ingressButton.onClicked();
        }
        requestXray();
    }

    @Override
    public void onPlayStateChanged() {
        // Only a switch to a different non-null item starts a new check, so play/pause on the same
        // track does nothing, and a null item leaves the remembered item unchanged.
        MediaItem currentItem = playbackController.getCurrentMediaItem();
        // check if we should request xray
        if (currentItem != null && !currentItem.equals(mediaItem)) {
            mediaItem = currentItem;
            checkIfXrayAvailable();
        }
    }

    /**
     * The mini player controller was built with the activity, so it is cleared before the activity
     * reference is dropped.
     */
    public void clear() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (xrayMiniPlayerViewController != null) {
            xrayMiniPlayerViewController.clear();
            xrayMiniPlayerViewController = null;
        }
        removeOnPlayStateChangedListener();
        activity = null;
    }

    public void addOnPlayStateChangedListener() {
        playbackController.addOnPlayStateChangedListener(this);
    }

    public void removeOnPlayStateChangedListener() {
        playbackController.removeOnPlayStateChangedListener(this);
    }

    public boolean wasXrayCheckedForTrack() {
        return wasXrayCheckedForTrack;
    }

    public void setWasXrayCheckedForTrack(boolean wasXrayCheckedForTrack) {
        this.wasXrayCheckedForTrack = wasXrayCheckedForTrack;
    }

    public void setPersistentPlayerFragment(PersistentPlayerFragment persistentPlayerFragment) {
        this.persistentPlayerFragment = persistentPlayerFragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setXrayButtonTouchListener(NowPlayingPersistentPlayer nowPlayingPersistentPlayer) {
        nowPlayingPersistentPlayer.getXrayIngressContainer().setOnTouchListener(xrayIngressButtonTouchHandler.getTouchEventListener());
    }

    public void setPersistentPlayerTouchListener(View container) {
        container.setOnTouchListener(persistentPlayerTouchHandler.getTouchEventListener());
    }

    /**
     * Removes the old track's pages and button, then asks the Explore manager for a button for the
     * current ASIN and shows it when the result arrives.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void checkIfXrayAvailable() {
        // Without the persistent player there is nowhere to put a button, so the check stops here
        // and an open X-Ray screen is closed by going back; wasXrayCheckedForTrack is left
        // unchanged on this path.
        if (persistentPlayerFragment == null) {
            MetricsLogger.sendEvent(FlexEvent.builder("xrayCouldNotBeChecked").build());
            if (isXrayOpen()) {
                MetricsLogger.sendEvent(FlexEvent.builder("xrayClosed").build());
                activity.onBackPressed();
            }
            return;
        }
        NowPlayingPersistentPlayer view = (NowPlayingPersistentPlayer) persistentPlayerFragment.getPersistentPlayer();
        // Results from the previous track are removed from the open screen and from the container
        // before the new result arrives.
        if (isXrayOpen()) {
            getXrayFragment().removeSwipeablePagesView();
        }
        if (view != null && view.getXrayIngressContainer() != null) {
            view.getXrayIngressContainer().removeAllViews();
        }
        // The track counts as checked and unavailable until the observer shows otherwise; a
        // playing video stops here and stays unavailable.
        wasXrayCheckedForTrack = true;
        isXrayAvailableForTrack = false;

        if (NowPlayingUtil.isVideoPlaying()) {
            return;
        }

        final String trackASIN = getTrackAsin();

        // The request waits until createXrayManager sees couldNotRequestXray. An open screen is
        // only closed when the manager exists, which here means the track has no ASIN, and the
        // back press is posted to the main looper instead of run inline.
        if (trackASIN == null || exploreXrayManager == null) {
            ingressButton = null;
            couldNotRequestXray = true;

            if (isXrayOpen() && exploreXrayManager != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> activity.onBackPressed());
            }
            return;
        }

        exploreXrayManager.requestXrayButton(trackASIN);
        // Old observers are removed first so results for an earlier request stop adding buttons.
        exploreXrayManager.getIngressButton().removeObservers(activity);
        exploreXrayManager.getIngressButton().observe(activity, ingressButtonView -> {
            // The ASIN is captured when the request is made; a late result for a track that is no
            // longer playing is ignored.
            if (!trackASIN.equals(getTrackAsin())) {
                return;
            }
            ingressButton = ingressButtonView;
            if (ingressButton != null) {
                isXrayAvailableForTrack = true;
                // If the screen is already open, its pages are reloaded for the new track instead
                // of showing a button.
                if (isXrayOpen()) {
                    requestXray();
                } else {
                    ingressButton.setOnTouchListener(xrayIngressButtonTouchHandler.getTouchEventListener());

                    if(view != null && view.getXrayIngressContainer() != null){
                        view.getXrayIngressContainer().removeAllViews();
                        view.addXrayIngressButton(ingressButtonView);
                    } else {
                        MetricsLogger.sendEvent(FlexEvent.builder("xrayButtonMissing").build());
                    }
                    ingressButton.onViewed();
                }
            } else {
                // A null button means this track has no X-Ray, so an open screen is closed.
                if (isXrayOpen()) {
                    activity.onBackPressed();
                }
            }
        });
    }

    /**
     * Needs a non-null activity; returns null when no fragment with the tag is found.
     */
    private SwipeablePagesFragment getXrayFragment() {
        return (SwipeablePagesFragment) activity.getSupportFragmentManager().findFragmentByTag(XRAY_TAG);
    }

    public boolean isXrayOpen() {
        return getXrayFragment() != null;
    }

    /**
     * Reads the ASIN from the controller's current item on every call, which lets the observer in
     * checkIfXrayAvailable spot a track change since the request.
     */
    public String getTrackAsin() {
        return MediaItem.getMediaItemIdString(playbackController.getCurrentMediaItem(), MediaItemId.Type.ASIN, null);
    }

    private void requestXray() {
        if (exploreXrayManager == null) {
            return;
        }
        // Reuses the open fragment so a second request doesn't stack another screen; either way
        // this manager observes the fragment's lifecycle for the timers below.
        SwipeablePagesFragment xrayFragment = isXrayOpen() ? getXrayFragment() : createXrayFragment();
        xrayFragment.getLifecycle().addObserver(this);
        exploreXrayManager.requestXray(getTrackAsin());
        exploreXrayManager.getView().removeObservers(activity);
        // For each pages view, the mini player is created only if the fragment has none yet, and
        // the action bar is hidden only while the fragment is visible.
        exploreXrayManager.getView().observe(activity, swipeablePagesView -> {
            if (xrayFragment.getMiniPlayer() == null) {
                xrayFragment.setMiniPlayer(createXrayMiniPlayer());
            }
            if (xrayFragment.isVisible()) {
                activity.hideActionBar();
            }
            xrayFragment.addSwipeablePagesView(swipeablePagesView);
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {

        // Times how long the full-screen X-Ray stays resumed; onPause stops the same timer.
        mNPSOverlayMetricsReporter.startTimer(NPSViews.XRAY_FULL_SCREEN);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        mNPSOverlayMetricsReporter.stopTimer(NPSViews.XRAY_FULL_SCREEN, false);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // Detaches from the fragment that is still found under the tag; if none is found, nothing
        // is removed.
        if(getXrayFragment() != null) {
            getXrayFragment().getLifecycle().removeObserver(this);
        }
    }

    /**
     * Registers for play-state changes so a track change while X-Ray is open is handled. replace
     * swaps out what is in FragmentContainer, and addToBackStack lets the back presses used in
     * this class close X-Ray. commit is asynchronous, so isXrayOpen can still be false just after
     * this returns.
     */
    private SwipeablePagesFragment createXrayFragment() {
        SwipeablePagesFragment fragment = new SwipeablePagesFragment();
        addOnPlayStateChangedListener();
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.FragmentContainer, fragment, XRAY_TAG);
        transaction.addToBackStack(null);
        transaction.commit();
        return fragment;
    }

    /**
     * Inflates the Explore mini player layout without a parent, puts an app MiniPlayerView with
     * its progress bar into the container, then binds a new controller to it.
     */
    private LinearLayout createXrayMiniPlayer() {
        LinearLayout view =  (LinearLayout) activity.getLayoutInflater().inflate(
                com.amazon.music.explore.R.layout.swipeable_pages_mini_player, null);
        FrameLayout parent =  view.findViewById(com.amazon.music.explore.R.id.swipeable_pages_mini_player_container);
        ProgressBar progressBar = view.findViewById(com.amazon.music.explore.R.id.swipeable_pages_mini_player_progress_bar);
        MiniPlayerView miniPlayerView = new MiniPlayerView(activity);
        miniPlayerView.setProgressBar(progressBar);
        parent.addView(miniPlayerView);
        miniPlayerView.setMinimizeViewVisibility(View.VISIBLE);

        initializeXrayMiniPlayerViewController(miniPlayerView);
        return view;
    }

    private void createXrayManager() {
        // Providers that need only a context get the application context; navigation, playback and
        // casting get the activity.
        Context context = AmazonApplication.getApplication().getApplicationContext();
        DMSFNavigationProvider navigationProvider = new DMSFNavigationProvider(activity);
        AuthenticationProviderImpl authenticationProvider = new AuthenticationProviderImpl(context);
        CustomerMetadataProviderImpl customerMetadataProvider = new CustomerMetadataProviderImpl(
                context,
                AmazonApplication::getAuthInfoMAPR5
        );
        DMSFStorageProvider storageProvider = new DMSFStorageProvider(context);
        DMSFEnvironmentProvider environmentProvider = new DMSFEnvironmentProvider(context);
        ExplorePlaybackProvider explorePlaybackProvider = new ExplorePlaybackProvider(activity);
        DMSFUserSubscriptionProvider userSubscriptionProvider = new DMSFUserSubscriptionProvider();
        ExploreCastingProvider exploreCastingProvider = new ExploreCastingProvider(activity);
        boolean isCategoryPostEnabledNonTriggering = AmazonApplication.getCapabilities().isCategoryPostEnabledNonTriggering();

        exploreXrayManager = new ExploreManagerFactory(activity,
                authenticationProvider,
                customerMetadataProvider,
                Providers.INSTANCE.get(DeviceInfoProvider.class),
                Providers.INSTANCE.get(BuildInfoProvider.class),
                navigationProvider,
                storageProvider,
                environmentProvider,
                Providers.INSTANCE.get(MetricsProvider.class),
                explorePlaybackProvider,
                userSubscriptionProvider,
                exploreCastingProvider)
                .createXrayManager(activity, isCategoryPostEnabledNonTriggering, false, false);

        // Reopens X-Ray only if saved preferences say it was open for the track that is playing
        // now.
        if(checkXrayOpeningState()){
            openXray();
        }

        // Runs again a check that stopped earlier because the manager didn't exist yet.
        if (couldNotRequestXray) {
            checkIfXrayAvailable();
        }
    }

    private boolean checkXrayOpeningState() {
        // A missing preferences object counts as closed with an empty saved ASIN, so it returns
        // false.
        boolean isXrayOpen = mDefaultSharedPreference != null
               && mDefaultSharedPreference.getBoolean("com.amazon.mp3.activity.nowplaying.isXrayOpen", false);
        String preferencesTrackAsin = mDefaultSharedPreference != null
               ? mDefaultSharedPreference.getString("com.amazon.mp3.activity.nowplaying.trackASIN", "")
               : "";

        MediaItem currentMediaItem = playbackController.getCurrentMediaItem();
        // Needs a current item, the saved open flag and a non-empty saved ASIN before comparing.
        if(currentMediaItem == null || !isXrayOpen || preferencesTrackAsin.isEmpty()){
            return false;
        }

        MediaItemId mediaItemId = currentMediaItem.getMediaItemId(MediaItemId.Type.ASIN);
        // The comparison ignores case, so a saved "b0abc" matches a current "B0ABC"; a current
        // item with no ASIN id gives false.
        return (mediaItemId != null && mediaItemId.getId() != null && mediaItemId.getId().equalsIgnoreCase(preferencesTrackAsin));
    }

    private void initializeXrayMiniPlayerViewController(MiniPlayerView miniPlayerContainer) {
        // Only one controller exists at a time; the previous one is cleared before it is replaced.
        if (xrayMiniPlayerViewController != null) {
            xrayMiniPlayerViewController.clear();
            xrayMiniPlayerViewController = null;
        }
        // Tapping the mini player or swiping it down goes back, which closes the X-Ray screen.
        xrayMiniPlayerViewController = new MiniPlayerViewController(activity, miniPlayerContainer, getXrayFragment(), MiniPlayerViewController.MiniPLayerSource.XRAY) {
            @Override
            public void onPlayerClicked() {
                NowPlayingXrayManager.this.activity.onBackPressed();
            }

            @Override
            public void onSwipeDown() {
                NowPlayingXrayManager.this.activity.onBackPressed();
            }
        };

        // Refreshes the new controller once so the mini player shows the current playback right
        // away.
        xrayMiniPlayerViewController.refreshPlayer();
    }
}
