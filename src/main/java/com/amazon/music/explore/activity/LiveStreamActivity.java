/*
 * Hosts a live-stream player screen: a video view, a title bar with a template-driven overflow
 * menu, and a column of call-to-action widgets, all filled from a LiveStreamPlayerTemplate.
 * onCreate wires the views, and each template delivery (create or rebind) goes through bind(),
 * which reloads the stream URL, title, menu items and widgets. onResume gates playback and the
 * initial methods on the explicit-content filter. When the video view asks for full screen, the
 * activity lays the supplied view over the decor view and restores the saved system UI flags and
 * orientation when that mode ends. Template methods and external actions show the error view or
 * feed the watched-stream metrics emitter.
 */
package com.amazon.music.explore.activity;

import CoreInterface.v1_0.Method;

import DrateNo.v1_0.TriggerExternalActionMethod;

import Touch.LiveStreamPlayerTemplateInterface.v1_0.ActionButtonElement;
import Touch.LiveStreamPlayerTemplateInterface.v1_0.DisplayGenericErrorMethod;
import Touch.LiveStreamPlayerTemplateInterface.v1_0.LiveStreamPlayerTemplate;
import Touch.LiveStreamPlayerTemplateInterface.v1_0.OverflowMenuElement;
import Touch.WidgetsInterface.v1_0.CallToActionElement;
import Touch.WidgetsInterface.v1_0.WidgetElement;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.amazon.music.explore.R;
import com.amazon.music.explore.metrics.WatchedLiveStreamFlexEventEmitter;
import com.amazon.music.explore.providers.ExplicitFilterProvider;
import com.amazon.music.explore.views.livestream.LiveStreamVideoView;
import com.amazon.music.explore.widgets.views.CallToActionView;

import org.apache.commons.lang3.StringUtils;

public class LiveStreamActivity extends BaseExploreActivity<LiveStreamPlayerTemplate> implements LiveStreamVideoView.FullScreenCallback {
    private LiveStreamVideoView videoView;
    private LinearLayout widgetsLinearLayout;
    private Toolbar toolbar;
    private View errorView;

    /**
     * Created in onCreate and registered as a lifecycle observer; stays null before that, so
     * handleExternalAction drops flex data that arrives earlier.
     */
    private WatchedLiveStreamFlexEventEmitter flexEventEmitter;

    // extra to handle fullscreen video player
    private View fullScreenView;
    /**
     * Saved by onShowFullScreen and written back by onHideFullScreen, so full screen leaves the
     * window as it found it.
     */
    private int originalSystemUiVisibility;
    private int originalOrientation;


    @Override
    public void createAndBindTemplate(String ownerId, LiveStreamPlayerTemplate template) {
        super.createAndBindTemplate(ownerId, template);
        // Both template entry points end in bind() so first delivery and later updates refresh the
        // screen the same way.
        bind(template);
    }

    @Override
    public void bindTemplate(String ownerId, LiveStreamPlayerTemplate template) {
        super.bindTemplate(ownerId, template);
        bind(template);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_stream_view);

        videoView = findViewById(R.id.video_view);
        widgetsLinearLayout = findViewById(R.id.widgets_linear_layout);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title stays hidden until bind() receives a non-empty title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationContentDescription("Close");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        videoView.setFullScreenCallback(this);
        videoView.setDebug(buildInfoProvider.isDebug());

        errorView = findViewById(R.id.error_view);
        // Start with the content visible; only a DisplayGenericErrorMethod shows the error view.
        hideErrorView();

        keepScreenAlive();

        // Registered as a lifecycle observer, so the emitter gets this activity's lifecycle events
        // without further calls from here.
        flexEventEmitter = new WatchedLiveStreamFlexEventEmitter(metricsProvider);
        getLifecycle().addObserver(flexEventEmitter);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        final LiveStreamPlayerTemplate template = getTemplate();

        // Opening the action bar's overflow dispatches the overflow menu's own onItemSelected
        // methods; other panels, a null menu, or a missing template dispatch nothing.
        if (featureId == AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR && menu != null && template != null) {
            getMethodsDispatcher().dispatchMethods(getOwnerId(), template.titleBar().overflowMenu().onItemSelected());
        }

        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPause() {
        // The video is paused before the base class pauses.
        videoView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // While explicit content is filtered, neither the initial methods nor the video resume.
        // The dialog decides: enabling the filter finishes the screen, and disabling it runs init
        // and resumes the video.
        if (explicitFilterProvider.isExplicitContentFiltered()) {
            openExplicitFilterDialog();
        } else {
            init();
            videoView.onResume();

            wakeWordProvider.pauseWakeWordDetection();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        videoView.destroy();
        // Cleared after destroy so the released view is not reused.
        videoView = null;
        super.onDestroy();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onShowFullScreen(View view, WebChromeClient.CustomViewCallback callback) {
        // A second request while a view is already full screen acts as a toggle: it leaves full
        // screen and ignores the new view.
        if (fullScreenView != null) {
            onHideFullScreen();
            return;
        }

        fullScreenView = view;
        originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        originalOrientation = getRequestedOrientation();

        toolbar.setVisibility(View.GONE);
        widgetsLinearLayout.setVisibility(View.GONE);

        // Sensor orientation lets the device rotate freely while full screen; the previous request
        // is restored on exit.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.addView(fullScreenView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onHideFullScreen() {
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        // Only the saved view is detached; the regular layout was never removed, just hidden.
        decor.removeView(fullScreenView);
        fullScreenView = null;

        toolbar.setVisibility(View.VISIBLE);
        widgetsLinearLayout.setVisibility(View.VISIBLE);

        getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
        setRequestedOrientation(originalOrientation);
    }

    @Override
    protected boolean shouldRunInitialMethodsOnResume() {
        // Returning false leaves initial-method runs to init(), which this class calls only when
        // explicit content is not filtered.
        return false;
    }

    private void init() {
        runInitialMethods();
    }

    /**
     * Set in onCreateOptionsMenu; null until the options menu exists, in which case bind's menu
     * refresh only defers to the base class.
     */
    private Menu menu;
    private void bind(LiveStreamPlayerTemplate template) {
        videoView.bindWithUrl(template.videoAndChat().url());

        String title = template.titleBar().title();
        if (StringUtils.isEmpty(title)) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } else {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        onPrepareOptionsMenu(menu);

        // Cleared first so a rebind replaces the widgets rather than appending duplicates. Only
        // CallToActionElement widgets get a view; any other widget type is skipped.
        widgetsLinearLayout.removeAllViews();
        for (WidgetElement widget : template.widgets()) {
            if (widget instanceof CallToActionElement) {
                CallToActionView ctaView = new CallToActionView(
                        getApplicationContext(),
                        getMethodsDispatcher(),
                        getOwnerId()
                );
                // The view is attached before being bound to its element.
                widgetsLinearLayout.addView(ctaView);
                ctaView.bind((CallToActionElement) widget);
            }
        }

        // A successful bind clears any error view left by an earlier DisplayGenericErrorMethod.
        hideErrorView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        this.menu = menu;

        getMenuInflater().inflate(R.menu.empty_context, menu);

        onPrepareOptionsMenu(menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu == null) {
            return super.onPrepareOptionsMenu(menu);
        }

        // Items are rebuilt from the current template on every prepare, so template updates
        // replace the menu contents.
        menu.clear();

        final LiveStreamPlayerTemplate template = getTemplate();
        if (template == null) {
            // With no template yet, the menu stays empty and false is returned.
            return false;
        }

        final OverflowMenuElement overflowMenu = template.titleBar().overflowMenu();

        for (int i = 0; i < overflowMenu.actions().size(); i++) {
            // Item ids are the indexes into the actions list.
            final ActionButtonElement action = overflowMenu.actions().get(i);
            menu.add(Menu.NONE, i, Menu.NONE, action.text()).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    getMethodsDispatcher().dispatchMethods(getOwnerId(), action.onItemSelected());
                    // Returning false does not consume the click, so normal menu-item handling
                    // still follows the dispatch.
                    return false;
                }
            });
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void handleTemplateMethod(String ownerId, Method method) {
        // Only the generic-error method is handled here; every other method goes to the base
        // class.
        if (method instanceof DisplayGenericErrorMethod) {
            displayErrorView();
        } else {
            super.handleTemplateMethod(ownerId, method);
        }
    }

    @Override
    protected void handleExternalAction(TriggerExternalActionMethod method) {
        // Carries metrics data rather than a navigation action; context values are cast to String,
        // and a missing key leaves that field unchanged.
        if ("SET_WATCHED_LIVE_STREAM_FLEX_EVENT_DATA".equals(method.name())) {
            if (flexEventEmitter == null) {
                return;
            }

            Object artistAsin = method.context().get("ARTIST_ASIN");
            if (artistAsin != null) {
                flexEventEmitter.setArtistAsin((String) artistAsin);
            }

            Object liveStreamId = method.context().get("LIVE_STREAM_ID");
            if (liveStreamId != null) {
                flexEventEmitter.setLiveStreamId((String) liveStreamId);
            }
        } else {
            super.handleExternalAction(method);
        }
    }

    private void keepScreenAlive() {
        // The flag lasts for this window's lifetime, keeping the screen on while the stream plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void openExplicitFilterDialog() {
        Resources res = getResources();
        String title = res.getString(com.amazon.music.resources.R.string.dmusic_explicit_filter_unblock_content_title);
        String message = res.getString(com.amazon.music.resources.R.string.dmusic_explicit_filter_unblock_livestream_message);

        explicitFilterProvider.openBlockingExplicitFilterDialog(this,
                new ExplicitFilterProvider.ExplicitFilterDialogCallback() {
                    @Override
                    public void onEnabled() {
                        finish();
                    }

                    @Override
                    public void onDisabled() {
                        // Same steps as the unfiltered branch of onResume: run initial methods,
                        // resume video, pause wake-word detection.
                        init();
                        videoView.onResume();

                        wakeWordProvider.pauseWakeWordDetection();
                    }
                }, title, message);
    }

    private void displayErrorView() {
        // Error view and content are swapped as a pair; hideErrorView reverses exactly these three
        // visibilities.
        errorView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        widgetsLinearLayout.setVisibility(View.GONE);
    }

    private void hideErrorView() {
        errorView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        widgetsLinearLayout.setVisibility(View.VISIBLE);
    }
}
