/*
 * Activity that shows the casting device picker and a volume slider. onCreate inflates the layout,
 * wires the slider and pull-to-refresh, gets a device list view from CastingViewFactory and
 * registers a connection callback on the shared CastingSessionManager; onDestroy releases the list
 * view and unregisters that callback. The list view arrives through an rx Observer, whose onNext
 * places it in the frame and shows the volume slider only while Casting.isCasting() is true. A
 * connect or disconnect event closes the screen through onBackPressed, and opening the screen
 * records a page-view metric for the current episode.
 */
package com.amazon.podcast.cast;

import ZalleDor.v1_0.Method;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.CastingException;
import com.amazon.music.casting.session.CastingConnectionCallback;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.castingviews.CastingDeviceListView;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observer;

/**
 * The activity for the casting device list and the volume scrubber.
 */
public final class CastingDeviceList extends AppCompatActivity {
    private static final String TAG = "CastingDeviceList";

    private final Logger logger = LoggerFactory.getLogger(TAG);
    @Nullable
    private SeekBar volumeSeekbar;
    @Nullable
    private View volumeScrubberView;
    @Nullable
    private FrameLayout frameLayout;
    @Nullable
    private View loadingView;
    @Nullable
    private CastingDeviceListView castingDeviceListView;
    @Nullable
    private LinearLayout castingListLayout;
    private @Nullable SwipeRefreshLayout swipeRefreshLayout;
    private Playback playback;
    @Nullable
    private CastingSessionManager castingManager;

    /**
     * If the back button was pressed or swiped down, then backPressed is left true.
     * Otherwise, if this activity is closed by the callback instead this is false.
     */
    private boolean backPressed = true;

    /**
     * Registered in onCreate and unregistered in onDestroy, so connection events reach this screen
     * only while it exists; both connect and disconnect end the screen.
     */
    private final CastingConnectionCallback callback = new CastingConnectionCallback() {

        @Override
        public void onConnected(final CastingDevice castingDevice) {
            close();
            // if connected, show the volume scrubber
            if (volumeScrubberView != null) {
                volumeScrubberView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onDisconnected(final TerminationReason terminationReason) {
            close();
            // if disconnected set the visibility to gone.
            if (volumeScrubberView != null) {
                volumeScrubberView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(final CastingException castingException) {
            // Errors are only logged; the screen stays open and the scrubber keeps its current
            // visibility.
            logger.debug("Casting connection failed with an exception:  " + castingException.getMessage());
        }
    };

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pocast_casting_fragment);
        playback = Podcast.getPlayback();
        castingManager = CastingSessionManager.getInstance();
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        loadingView = findViewById(R.id.loading_spinner);
        // The spinner stays visible until setupView or the load error hides it.
        loadingView.setVisibility(View.VISIBLE);
        frameLayout = findViewById(R.id.frame);
        castingListLayout = findViewById(R.id.casting_list_layout);

        volumeScrubberView = findViewById(R.id.volumeScrubber);
        volumeSeekbar = findViewById(R.id.volumeSeekBar);
        // Only releasing the thumb sends a volume; progress changes while dragging are ignored, so
        // each drag makes one setVolume call.
        volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekbar, final int progress, final boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                final int progress = seekBar.getProgress();
                castingManager.setVolume(progress);
                logger.debug("Casting volume is set to:  " + progress);
            }
        });
        // fetchView initializes the session manager through CastingViewFactory before the listener
        // is registered on it.
        fetchView();
        castingManager.registerListener(callback);

        // A pull to refresh discards the current list view and builds a new one.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchView();
            }
        });

        dispatchOnViewMethods();
    }

    /**
     * Nulling the frame and spinner makes any late Observer callback skip those updates, because
     * setupView and onError check both for null.
     */
    @Override
    protected void onDestroy() {
        frameLayout = null;
        loadingView = null;

        if (castingDeviceListView != null) {
            castingDeviceListView.onDestroy();
            castingDeviceListView = null;
        }

        castingManager.unregisterListener(callback);

        super.onDestroy();
    }

    private void fetchView() {
        // The previous list view is destroyed before its replacement is made, so a refresh keeps
        // only one alive.
        if (castingDeviceListView != null) {
            castingDeviceListView.onDestroy();
        }
        castingDeviceListView = CastingViewFactory
                .createCastingDeviceListView(this);

        if (castingDeviceListView == null) {
            return;
        }

        // Every outcome stops the refresh indicator. onNext and onError also hide the spinner,
        // onNext doing so through setupView, while onCompleted only stops the indicator.
        castingDeviceListView.getView(null)
                .subscribe(new Observer<ViewGroup>() {
                    @Override
                    public void onCompleted() {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        logger.error("Loading the casting device list view failed", e);
                        swipeRefreshLayout.setRefreshing(false);
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(final ViewGroup viewGroup) {
                        swipeRefreshLayout.setRefreshing(false);
                        setupView(viewGroup);
                    }
                });
    }

    private void setupView(final ViewGroup viewGroup) {
        // A null group leaves the frame as it was but still hides the spinner.
        if ( viewGroup != null) {
            if (frameLayout != null) {
                frameLayout.removeAllViews();
                frameLayout.addView(viewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                frameLayout.setVisibility(View.VISIBLE);
                // Volume control is shown only while a session is connected, checked without
                // disconnecting anything.
                if (Casting.isCasting()) {
                    volumeScrubberView.setVisibility(View.VISIBLE);
                } else {
                    volumeScrubberView.setVisibility(View.GONE);
                }
            }
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the exit as caused by the callback before leaving, so backPressed tells it apart from
     * a user back press.
     */
    private void close() {
        backPressed = false;
        onBackPressed();
    }

    /**
     * Dispatches onView methods. If there is no current podcast or there is no media id associated,
     * onView will not get dispatched.
     */
    private void dispatchOnViewMethods() {
        final List<Method> methods = new ArrayList<>();

        // With no media or no media id, no metric is sent.
        if (playback.getMedia() == null || playback.getMedia().mediaId() == null) {
            return;
        }

        final String podcastEpisodeId = playback.getMedia().mediaId();
        methods.addAll(UiMetricMethods.onPageViewed(
                UiMetricAttributes.PageType.PODCASTS_CASTING_DEVICE_LIST,
                UiMetricAttributes.DetailPageItemIdType.PODCAST_EPISODE_ID,
                podcastEpisodeId));

        // The episode id serves as the dispatch owner id for the page-viewed methods.
        playback.dispatch(podcastEpisodeId, methods);
    }
}
