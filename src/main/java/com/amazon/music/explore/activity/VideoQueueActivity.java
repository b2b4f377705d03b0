/*
 * Plays a template-supplied queue of videos in a ViewPager, one page per item, with a row of
 * progress bars above it holding one bar per item. The template's queue is handed to both the
 * VideoQueuePlayback engine and the page adapter; the playback object calls back with position,
 * loading/ready state and finish events, and asks the adapter for each page's TextureView.
 * Selecting a page starts that position, and finishing a video scrolls to the next page or closes
 * the screen after the last one. Callbacks are registered in onResume and removed in onPause, and
 * navigation or playback actions triggered from the queue close it.
 */
package com.amazon.music.explore.activity;

import DrateNo.v1_0.TriggerExternalActionMethod;
import DrateNo.v1_0.TriggerExternalGenericPlaybackMethod;
import DrateNo.v1_0.TriggerExternalPlaybackMethod;

import Touch.VideoQueueTemplateInterface.v1_0.VideoQueueElement;
import Touch.VideoQueueTemplateInterface.v1_0.VideoQueueTemplate;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.amazon.music.explore.R;
import com.amazon.music.explore.videoqueueplayback.VideoQueuePlayback;
import com.amazon.music.explore.views.videoqueue.StackingPageTransformer;
import com.amazon.music.explore.views.videoqueue.VideoQueueItemAdapter;
import com.amazon.music.explore.views.videoqueue.VideoQueueItemFragment;
import com.amazon.music.skyfire.ui.widgets.views.IconButtonView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoQueueActivity extends BaseExploreActivity<VideoQueueTemplate> implements VideoQueuePlayback.PositionCallback, VideoQueuePlayback.VideoScreenCallback, VideoQueuePlayback.ContentStateCallback, VideoQueueItemFragment.CloseCallback {

    private static final Logger logger = LoggerFactory.getLogger(VideoQueueActivity.class.getSimpleName());

    /**
     * The spinner fades in over SPINNER_ANIM_DURATION_MILLIS at once and fades out only after
     * SPINNER_ANIM_DELAY_MILLIS.
     */
    private static final int SPINNER_ANIM_DELAY_MILLIS = 130;
    private static final int SPINNER_ANIM_DURATION_MILLIS = 100;

    private VideoQueueElement videoQueue;
    private ViewPager videoPager;
    private VideoQueueItemAdapter videoQueueItemAdapter;
    public VideoQueuePlayback videoQueuePlayback;

    private IconButtonView closeButton;
    private ProgressBar spinner;
    private LinearLayout progressBarContainer;

    /**
     * Holds the same bars added to progressBarContainer; updates read them back from the container
     * by child index, which equals the queue index.
     */
    private ProgressBar[] progressBarList;

    @Override
    public void createAndBindTemplate(String ownerId, VideoQueueTemplate template) {
        // onCreated goes out first; both entry points then go through bindTemplate.
        skyFireApplication.dispatchMethods(ownerId, template.onCreated());
        // The queue and progress bars are set up in bindTemplate, so a rebind without onCreated
        // takes the same path.
        bindTemplate(ownerId, template);
    }

    @Override
    public void bindTemplate(String ownerId, VideoQueueTemplate template) {
        super.bindTemplate(ownerId, template);

        videoQueue = template.videoQueue();
        // Both the playback engine and the adapter take the same queue, so pager positions and
        // playback positions refer to the same items.
        videoQueuePlayback.setVideoQueue(videoQueue);
        videoQueueItemAdapter.setVideoQueue(videoQueue);

        initProgressBar(videoQueue.videoItems().size());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skyFireApplication.registerOwner(ownerId);
        setContentView(R.layout.video_queue_template_view);

        // Pauses playbackProvider before the queue's own playback begins.
        playbackProvider.pause();

        spinner = findViewById(R.id.video_playback_loading_spinner);

        // Created before the adapter, which receives it immediately below.
        videoQueuePlayback = new VideoQueuePlayback(this);

        videoPager = findViewById(R.id.video_queue_pager);
        videoPager.setPageTransformer(false, new StackingPageTransformer());
        videoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // No op
            }

            @Override
            public void onPageSelected(int i) {
                logger.info("onPageSelected {}", i);
                // Example with four items: selecting page 2 plays position 2, fills bar 1 to its
                // max and resets bar 3 to 0; the bounds checks skip the missing neighbour on the
                // first and last pages.
                videoQueuePlayback.playQueuePosition(i);
                // Fill the previous item's progress bar completely
                if (i > 0) {
                    int max = ((ProgressBar)progressBarContainer.getChildAt(i - 1)).getMax();
                    ((ProgressBar)progressBarContainer.getChildAt(i - 1)).setProgress(max);
                }
                // Set the progress be 0 for next progress bar
                if (i < videoQueue.videoItems().size() - 1) {
                    ((ProgressBar)progressBarContainer.getChildAt(i + 1)).setProgress(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // No op
            }
        });

        videoQueueItemAdapter = new VideoQueueItemAdapter(getSupportFragmentManager());
        videoQueueItemAdapter.setVideoQueuePlayback(videoQueuePlayback);
        ViewCompat.setOnApplyWindowInsetsListener(videoPager, (v, insets) -> {
            ((VideoQueueItemAdapter) ((ViewPager) v).getAdapter()).setWindowInsets(insets);
            return insets.consumeSystemWindowInsets();
        });
        videoPager.setAdapter(videoQueueItemAdapter);

        closeButton = findViewById(R.id.video_queue_close_button);
        progressBarContainer = findViewById(R.id.video_queue_progress_bar_container);

        bindCloseButton();
        handleNotch();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The registrations here are undone one for one in onPause, so callbacks run only while
        // the activity is resumed.
        videoQueuePlayback.addPositionCallback(this);
        videoQueuePlayback.addContentStateCallback(this);
        videoQueuePlayback.setVideoScreenCallback(this);
        videoQueuePlayback.play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoQueuePlayback.removePositionCallback(this);
        videoQueuePlayback.removeContentStateCallback(this);
        videoQueuePlayback.removeVideoScreenCallback();
        videoQueuePlayback.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        skyFireApplication.unregisterOwner(ownerId);
        // Playback is shut down after the owner is unregistered.
        videoQueuePlayback.shutdown();
    }

    // Playback callbacks
    @Override
    public TextureView getTextureView(int index) {
        // Page index and queue index are the same, so the adapter returns the TextureView for the
        // page at that position.
        return videoQueueItemAdapter.getTextureView(index);
    }

    @Override
    public void onPlaybackPositionChanged(int pos, long posMs) {
        // Only update the progress bar of the current page
        if (videoPager.getCurrentItem() == pos) {
            ((ProgressBar)progressBarContainer.getChildAt(pos)).setProgress((int) posMs);
        }
    }

    @Override
    public void onPlaybackFinished() {
        // Play next item when end of one video or close it if it is the last one
        if (videoPager.getCurrentItem() < videoQueue.videoItems().size() - 1) {
            videoPager.arrowScroll(View.FOCUS_RIGHT);
        } else {
            close();
        }
    }

    @Override
    public void onContentLoading() {
        scheduleShowSpinner();
    }

    @Override
    public void onContentReady() {
        hideSpinner();
        // Bind progress bar when video is loaded and playable
        bindProgressBar(videoQueuePlayback.getDuration());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the screen; false is returned for every key, including back.
            close();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        close();
    }

    // Activity lifecycle
    @Override
    public void close() {
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void handleExternalAction(TriggerExternalActionMethod method) {
        switch (method.name()) {
            // These four navigation actions close the queue first; the switch falls through to the
            // base class in every case, so the action still runs.
            case "OPEN_ALBUM_DETAIL":
            case "OPEN_PLAYLIST_DETAIL":
            case "OPEN_ARTIST_DETAIL":
            case "OPEN_PODCAST_LINK":
                // close the queue upon navigation
                close();
                break;
            default:
                break;
        }
        super.handleExternalAction(method);
    }

    @Override
    protected void handleExternalPlayback(TriggerExternalPlaybackMethod method) {
        // Playback is started by the base class before the queue closes.
        super.handleExternalPlayback(method);
        // close the queue after starting playback
        close();
    }

    @Override
    protected void handleGenericPlaybackMethod(TriggerExternalGenericPlaybackMethod method) {
        super.handleGenericPlaybackMethod(method);
        // close the queue after starting generic playback
        close();
    }

    // Binding
    private void bindCloseButton() {
        closeButton.setOnClickListener(__ -> close());
        closeButton.setImage("https://m.media-amazon.com/images/G/01/music-explore/ic_action_cancel.png");
    }

    /**
     * Example: a 1000 px container, 3 bars and a 10 px margin give (1000 - 2*10) / 3 = 326 px per
     * bar; every bar but the first gets the margin on its left.
     */
    private void initProgressBar(int count) {
        progressBarList = new ProgressBar[count];
        for (int i = 0; i < count; i++) {
            progressBarList[i] = new ProgressBar(this, null, 0, R.style.VideoQueueProgressBar);
            // Calculate width of progress bar
            int marginInBetween = getResources().getDimensionPixelSize(R.dimen.video_queue_progress_bar_margin_in_between);
            int width = (progressBarContainer.getWidth() - (count - 1) * marginInBetween) / count;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            // Set margin in-between every two progress bars
            if (i != 0) {
                layoutParams.leftMargin = marginInBetween;
            }
            progressBarContainer.addView(progressBarList[i], layoutParams);
        }
    }

    private void bindProgressBar(int time) {
        int currentItem = videoPager.getCurrentItem();
        // The bar is looked up by the pager's current item, so the duration goes to the visible
        // page's bar.
        ProgressBar currentProgressBar = (ProgressBar) progressBarContainer.getChildAt(currentItem);
        currentProgressBar.setMax(time);
        currentProgressBar.setProgress(0);
    }

    // Layouting
    @TargetApi(Build.VERSION_CODES.P)
    private void handleNotch() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        // Short-edges mode lets the window draw into the display cutout on Android P and later;
        // earlier versions return before this line.
        getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    // Spinner
    private void scheduleShowSpinner() {
        // Fades in immediately, with the start delay reset to 0 from any earlier hide.
        spinner.animate().alpha(1f).setStartDelay(0).setDuration(SPINNER_ANIM_DURATION_MILLIS).start();
    }

    private void hideSpinner() {
        // The delay before fading out means content that becomes ready right away does not cause
        // an abrupt hide.
        spinner.animate().alpha(0f).setStartDelay(SPINNER_ANIM_DELAY_MILLIS)
                .setDuration(SPINNER_ANIM_DURATION_MILLIS).start();
    }
}
