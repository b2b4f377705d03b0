/*
 * Fetches a video story preview for an artist and plays it inside a ViewPager on the artist page.
 * requestVideoBackgroundMethod dispatches an HTTP skill method. bindTemplate stores the returned
 * WidgetsTemplate, and initVideoBackground builds the pager, adapter and VideoQueuePlayback;
 * whichever of the two runs second calls setVideoBackgroundData to load the carousel. The pager
 * has two leading pages before the videos, so pager index minus 2 is the video index used for
 * pagination and for opening VideoQueueActivity. startPlayback registers the callbacks,
 * onPlaybackFinished and the touch listener move between pages, and shutdown releases the SkyFire
 * owner and the playback.
 */
package com.amazon.music.explore.managers;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;
import CoreInterface.v1_0.Template;

import DrateNo.v1_0.TriggerExternalActionMethod;

import Touch.WidgetsInterface.v1_0.VideoCarouselElement;
import Touch.WidgetsTemplateInterface.v1_0.WidgetsTemplate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.ViewPager;

import com.amazon.music.explore.activity.BaseExploreActivity;
import com.amazon.music.explore.activity.VideoQueueActivity;
import com.amazon.music.explore.events.SingleLiveEvent;
import com.amazon.music.skyfire.core.template.OwnerIdGenerator;
import com.amazon.music.explore.skyfire.SkyFireApplicationFactory;
import com.amazon.music.explore.skyfire.SkyFireUtils;
import com.amazon.music.explore.skyfire.containers.ContainerManager;
import com.amazon.music.explore.videoqueueplayback.VideoQueuePlayback;
import com.amazon.music.explore.views.videoPreview.VideoPreviewItemAdapter;
import com.amazon.music.explore.views.videoqueue.StackingPageTransformer;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.platform.providers.MetricsProvider;
import com.amazon.music.skyfire.SkyFireApplication;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.skyfire.ui.providers.EnvironmentProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.StorageProvider;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Manages the templates response for the Video Story
 */
public class ExploreVideoStoryManager extends ContainerManager implements VideoQueuePlayback.PositionCallback, VideoQueuePlayback.VideoScreenCallback, VideoQueuePlayback.ContentStateCallback {

    /**
     * Generated once per instance; used as the owner id for the base class, for
     * requestVideoBackgroundMethod's dispatch and for unregisterOwner in shutdown.
     */
    private final String ownerId = OwnerIdGenerator.forTemplateContainer();
    private final AuthenticationProvider authenticationProvider;
    private final CustomerMetadataProvider customerMetadataProvider;
    private final DeviceInfoProvider deviceInfoProvider;
    private final BuildInfoProvider buildInfoProvider;
    private final NavigationProvider navigationProvider;
    private final StorageProvider storageProvider;
    private final EnvironmentProvider environmentProvider;
    private final MetricsProvider metricsProvider;
    private final PlaybackProvider playbackProvider;
    public final SkyFireApplication skyFireApplication;
    /**
     * This field and the pager, header callback, fragment manager and fragment fields stay null
     * until initVideoBackground runs, so the methods that use them need that call first.
     */
    private VideoQueuePlayback videoQueuePlayback;
    private VideoCarouselElement videoCarouselElement;
    private ViewPager viewPager;
    private PageHeaderUpdateCallback pageHeaderUpdateCallback;
    private FragmentManager fragmentManager;
    private Fragment fragment;
    /**
     * After setVideoBackgroundData this is the total pager page count, carousel items plus 2, e.g.
     * 3 videos give 5 pages; it is 0 before that.
     */
    private int videoCount;
    private final Context context;
    private VideoPreviewItemAdapter videoPreviewItemAdapter;
    /**
     * Becomes true once a WidgetsTemplate is bound; initVideoBackground checks it to apply data
     * that arrived before the pager existed.
     */
    private boolean hasVideoStory = false;
    private WidgetsTemplate template;
    private boolean areModelsReady = false;
    /**
     * Start and end X of the current touch on the text container, compared in handleTouch.
     */
    private float onTouchStartX;
    private float onTouchEndX;
    /**
     * Largest horizontal movement, in the event's X units, still treated as a tap rather than a
     * swipe.
     */
    private final float MAX_CLICK_DISTANCE = 10f;
    private final SingleLiveEvent<Boolean> onModelsReady = new SingleLiveEvent<>();

    public ExploreVideoStoryManager(
            Context context,
            AuthenticationProvider authenticationProvider,
            CustomerMetadataProvider customerMetadataProvider,
            DeviceInfoProvider deviceInfoProvider,
            BuildInfoProvider buildInfoProvider,
            NavigationProvider navigationProvider,
            StorageProvider storageProvider,
            EnvironmentProvider environmentProvider,
            MetricsProvider metricsProvider,
            PlaybackProvider playbackProvider,
            LifecycleOwner lifecycleOwner
    ) {
        this.context = context;
        this.authenticationProvider = authenticationProvider;
        this.customerMetadataProvider = customerMetadataProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.buildInfoProvider = buildInfoProvider;
        this.navigationProvider = navigationProvider;
        this.storageProvider = storageProvider;
        this.environmentProvider = environmentProvider;
        this.metricsProvider = metricsProvider;
        this.playbackProvider = playbackProvider;

        // Providers are also kept as fields, but the SkyFire application is built from them only
        // here.
        this.skyFireApplication = SkyFireApplicationFactory.getSkyFireApplication(
                this,
                authenticationProvider,
                customerMetadataProvider,
                deviceInfoProvider,
                buildInfoProvider,
                storageProvider,
                environmentProvider);

        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        // Ties onClose to the owner's ON_DESTROY; shutdown is a separate call the owner makes
        // itself.
        lifecycle.addObserver(new ExploreVideoStoryManager.ContainerManagerLifecycleObserver());
    }

    @Override
    public String getOwnerId() {
        return ownerId;
    }

    @Override
    protected void createTemplate(String containerId, Template template) {
        skyFireApplication.dispatchMethods(containerId, template.onCreated());
    }

    @Override
    protected void createAndBindTemplate(String containerId, Template template) {
        // onCreated methods are dispatched before binding starts.
        createTemplate(containerId, template);
        bindTemplate(containerId, template);
    }

    @Override
    protected void bindTemplate(String containerId, Template template) {
        // Templates of any other type get no onBound or onViewed dispatch here.
        if (template instanceof WidgetsTemplate) {
            this.template = (WidgetsTemplate) template;
            hasVideoStory = true;
            // setVideoBackgroundData uses the pager, adapter and playback created in
            // initVideoBackground, which applies the data itself if it runs later.
            if (viewPager != null) {
                setVideoBackgroundData();
            }
            skyFireApplication.dispatchMethods(containerId, template.onBound());
            skyFireApplication.dispatchMethods(containerId, template.onViewed());
        }
    }

    /**
     * Requests for the background Video Tile
     * @param artistAsin Asin of the artist to fetch background Video story.
     */
    public void requestVideoBackgroundMethod(String artistAsin) {
        // For an asin "ABC" the route is "/showVideoStoryPreview/ABC".
        String route = String.format("/showVideoStoryPreview/%s", artistAsin);
        // The callback carries the MODELS_ARE_READY name and a null context; handleExternalAction
        // only checks the name.
        TriggerExternalActionMethod callback = new TriggerExternalActionMethod() {
            @Override
            public Queue queue() {
                return SkyFireUtils.mtHttpQueue();
            }

            @Override
            public Map<String, String> context() {
                return null;
            }

            @Override
            public String name() {
                return "MODELS_ARE_READY";
            }
        };
        final List<Method> onViewedMethod = Collections.singletonList(SkyFireUtils.getInvokeHttpSkillMethod(route, Collections.singletonList(callback)));
        skyFireApplication.dispatchMethods(ownerId, onViewedMethod);
    }

    /**
     * Initialise VideoQueuePlayback and viewpager
     *
     * @param fragment Fragment
     * @param viewPager ViewPager of Artist page
     * @param fragmentManager FragmentManager of Artist page
     */
    public void initVideoBackground(Fragment fragment, ViewPager viewPager, FragmentManager fragmentManager) {
        this.fragment = fragment;
        // The fragment must implement PageHeaderUpdateCallback, or this cast throws
        // ClassCastException.
        this.pageHeaderUpdateCallback = (PageHeaderUpdateCallback) fragment;
        this.viewPager = viewPager;
        this.fragmentManager = fragmentManager;
        videoQueuePlayback = new VideoQueuePlayback(context);
        viewPager.setPageTransformer(false, new StackingPageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change, animated or not, starts playback of that pager position, so
                // the setCurrentItem calls elsewhere also drive playback.
                videoQueuePlayback.playPreviewQueuePosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        videoPreviewItemAdapter = new VideoPreviewItemAdapter(fragmentManager);
        // The adapter is given this manager, which it can use for texture views, the playback and
        // the carousel.
        videoPreviewItemAdapter.setVideoQueuePlayback(this);
        // Forwards the insets to the adapter and returns them with the system window insets
        // consumed; the adapter is read when insets arrive, after setAdapter below has run.
        ViewCompat.setOnApplyWindowInsetsListener(viewPager, (v, insets) -> {
            ((VideoPreviewItemAdapter) ((ViewPager) v).getAdapter()).setWindowInsets(insets);
            return insets.consumeSystemWindowInsets();
        });
        viewPager.setAdapter(videoPreviewItemAdapter);
        // Needs the fragment attached to an activity, because handleNotch reads its window.
        handleNotch();
        // Applies a template that was bound before the pager existed; otherwise bindTemplate
        // applies it when it arrives.
        if (hasVideoStory) {
            setVideoBackgroundData();
        }
    }

    /**
     *  Starts VideoQueuePlayback
     */
    public void startPlayback() {
        // Needs initVideoBackground first, since videoQueuePlayback is created there; the
        // callbacks are registered before play so no event is missed.
        videoQueuePlayback.addPositionCallback(this);
        videoQueuePlayback.addContentStateCallback(this);
        videoQueuePlayback.setVideoScreenCallback(this);
        videoQueuePlayback.play();
    }

    /**
     * Shutdown VideoQueuePlayback and Unregister skyfire application owner
     */
    public void shutdown() {
        // The owner is always unregistered; the playback part is skipped when initVideoBackground
        // never ran and videoQueuePlayback is null.
        skyFireApplication.unregisterOwner(ownerId);
        if (videoQueuePlayback != null) {
            videoQueuePlayback.removePositionCallback(this);
            videoQueuePlayback.removeContentStateCallback(this);
            videoQueuePlayback.removeVideoScreenCallback();
            videoQueuePlayback.shutdown();
        }
    }

    /**
     * Triggers when video Play back is finished
     */
    @Override
    public void onPlaybackFinished() {
        // Pager index of the video that just ended; currentPosition is its video index, pager
        // index minus 2.
        int currentVideoPosition = viewPager.getCurrentItem();
        int currentPosition = currentVideoPosition - 2;
        // From the first leading page, jumps without animation to the second.
        if (currentVideoPosition == 0) {
            viewPager.setCurrentItem(1, false);
        } else if (currentVideoPosition == videoCount - 1) {
            if (currentPosition > 0) {
                viewPager.setCurrentItem(2, false);
                pageHeaderUpdateCallback.updatePagination(currentPosition, 0);
            } else {
                videoQueuePlayback.playPreviewQueuePosition(currentVideoPosition);
            }
        } else {
            // Otherwise it advances one page; leaving page 1 shows the coach mark, and from a
            // video page it reports (n, n+1), e.g. page 3 gives (1, 2).
            if (currentVideoPosition == 1) {
                pageHeaderUpdateCallback.showStoryCoachMarkTutorial();
            }
            if (currentPosition >= 0) {
                pageHeaderUpdateCallback.updatePagination(currentPosition, currentPosition + 1);
            }
            viewPager.setCurrentItem(currentVideoPosition + 1, true);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener getTextContainerOnTouchListener() {
        // Returns true on ACTION_DOWN so the view keeps getting the rest of the gesture;
        // ACTION_CANCEL is handled like ACTION_UP, with its X used as the end point.
        return (view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTouchStartX = motionEvent.getX();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onTouchEndX = motionEvent.getX();
                    handleTouch(onTouchStartX, onTouchEndX);
                    return true;
                default:
                    return false;
            }
        };
    }

    private void handleTouch(float startX, float endX) {
        int currentVideoPosition = viewPager.getCurrentItem();
        int currentPosition = currentVideoPosition - 2;
        // A movement of at most MAX_CLICK_DISTANCE counts as a tap, e.g. start 100 and end 95
        // opens the story for the current page.
        if (Math.abs(startX - endX) <= MAX_CLICK_DISTANCE) {
            openVideoStory(currentVideoPosition);
        } else {
            // Leftward swipe: from page 0 it skips to the first video at page 2; below the last
            // page it advances one, reporting pagination from page 2 on; on the last page nothing
            // happens.
            if (startX > endX) {
                if (currentVideoPosition == 0) {
                    viewPager.setCurrentItem(2, true);
                    pageHeaderUpdateCallback.showStoryCoachMarkTutorial();
                } else if (currentVideoPosition < videoCount - 1) {
                    if (currentVideoPosition == 1) {
                        pageHeaderUpdateCallback.showStoryCoachMarkTutorial();
                    }
                    if (currentVideoPosition > 1) {
                        pageHeaderUpdateCallback.updatePagination(currentPosition, currentPosition + 1);
                    }
                    viewPager.setCurrentItem(currentVideoPosition + 1, true);
                }
            } else {
                // Rightward swipe only goes back from page 3 or later, so the user can't swipe
                // back into the leading pages; e.g. page 4 goes to page 3 with pagination (2, 1).
                if (currentVideoPosition > 2) {
                    viewPager.setCurrentItem(currentVideoPosition - 1, true);
                    pageHeaderUpdateCallback.updatePagination(currentPosition, currentPosition - 1);
                }
            }
        }
    }

    /**
     * Returns the count of video available in Video story.
     */
    public int getPaginationCount() {
        // videoCount includes the two leading pages, so this is the number of carousel videos.
        return videoCount - 2;
    }

    @Override
    public TextureView getTextureView(int position) {
        return videoPreviewItemAdapter.getTextureView(position);
    }

    /**
     * Returns skyFireApplication instance
     */
    public MethodsDispatcher getMethodsDispatcher() {
        // Exposes the SkyFire application through its MethodsDispatcher type.
        return skyFireApplication;
    }

    public VideoQueuePlayback getVideoQueuePlayback() {
        return videoQueuePlayback;
    }

    public VideoCarouselElement getVideoCarouselElement() {
        return videoCarouselElement;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onContentReady() {
        // for implementing ContentState Callback
    }

    @Override
    public void onPlaybackPositionChanged(int i, long l) {
        // for implementing PlaybackPosition Callback
    }

    @Override
    public void onContentLoading() {
        // for implementing ContentState Callback
    }

    public boolean getHasVideoStory() {
        return hasVideoStory;
    }

    public SingleLiveEvent<Boolean> onModelsReady() {
        return onModelsReady;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Handles a method dispatched to this container
     *
     * @param containerId Container Identifier for this method invocation
     * @param method to be handled
     */
    @Override
    public void handleTemplateMethod(String containerId, Method method) {
        if (method instanceof TriggerExternalActionMethod) {
            handleExternalAction((TriggerExternalActionMethod) method);
        }
    }

    /**
     * Sets the videos available in the carousel
     */
    private void setVideoBackgroundData() {
        // Assumes the first widget is a VideoCarouselElement, as the cast requires; the playback
        // queue is set before the adapter is pointed at this manager.
        viewPager.setVisibility(View.VISIBLE);
        videoCarouselElement = (VideoCarouselElement) this.template.widgets().get(0);
        videoQueuePlayback.setVideoPreviewQueue(videoCarouselElement);
        videoPreviewItemAdapter.setVideoPreviewQueue(this);
        // getVideoCount also writes the field, but this assignment overwrites it with the
        // items-plus-2 page count.
        videoCount = getVideoCount(videoCarouselElement);
    }

    /**
     * Stores the carousel's video count and returns it plus the two leading pages
     * @param carouselElement VideoCarouselElement of video story from backend
     */
    private int getVideoCount(VideoCarouselElement carouselElement) {
        // Stores the raw item count, then returns it plus the two leading pages, e.g. 3 items
        // return 5.
        videoCount = carouselElement.items().size();
        return videoCount + 2;
    }

    /**
     * Lets the window extend into the display cutout on API 28 and above
     */
    private void handleNotch() {
        // Display cutout mode only exists from API 28 (P), so older versions leave the window as
        // is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // Needs the fragment attached, as getActivity is read twice without a null check.
        WindowManager.LayoutParams lp = fragment.getActivity().getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        fragment.getActivity().getWindow().setAttributes(lp);
    }
    /**
     * Deal with external actions.
     * @param triggerExternalActionMethod external action to be handled
     */
    private void handleExternalAction(TriggerExternalActionMethod triggerExternalActionMethod) {
        // Any other action name is ignored.
        if ("MODELS_ARE_READY".equals(triggerExternalActionMethod.name())) {
            this.areModelsReady = true;
            this.onModelsReady.setValue(true);
        }
    }

    /**
     * OnClick method to open full VideoStory.
     * @param currentVideoPosition position of current video
     */
    public void openVideoStory(int currentVideoPosition) {
        // Pager pages 0 and 1 map to the first video; otherwise page n opens item n-2, e.g. page 4
        // opens item 2.
        int currentVideoIndex = currentVideoPosition < 2 ? 0 : currentVideoPosition - 2;
        Intent i = new Intent(fragment.getActivity(), VideoQueueActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chosen item's onItemSelected methods travel serialized in the intent; if
        // serialization fails the stack trace is printed and the activity still starts without
        // that extra.
        try {
            i.putExtra(BaseExploreActivity.METHODS_TO_INVOKE, SkyFireUtils.getSerializedMethods(videoCarouselElement.items()
                    .get(currentVideoIndex).onItemSelected()));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        fragment.getActivity().startActivity(i);
    }

    /**
     * Implemented by the fragment given to initVideoBackground; updatePagination gets zero-based
     * video indexes, previous page then current.
     */
    public interface PageHeaderUpdateCallback{
        void updatePagination(int previousPage, int currentPage);
        void showStoryCoachMarkTutorial();
    }

    private class ContainerManagerLifecycleObserver implements LifecycleObserver {

        @SuppressWarnings("UnusedDeclaration")
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void closeManager() {
            // Only onClose runs on destroy; callbacks and playback are released by shutdown.
            onClose();
        }

    }
}
