package com.amazon.mp3.playback.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil;
import com.amazon.mp3.util.extensions.ActivityManagerExtensions;
import com.amazon.mp3.view.ContentDisabledHelper;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.ui.foundations.views.BaseButton;

import java.util.List;
import java.util.Set;

/**
 * Helper class for handling Play Queue button click.
 * Responsible for navigating user to Play Queue page and send UI metrics event
 */
public class PlayQueueButton extends BaseButton {
    /**
     * Assigned in init() but not read anywhere in this class.
     */
    private CastingSessionManager mCastingManager;

    // Navigate to now playing view, move main app task to front and send UI event if needed
    private final View.OnClickListener mPlayerPlayQueueButtonClickListener = view -> {
        final Context context = view.getContext();

        // Need to move the main app task to front in order to launch
        // the Play Queue activity on Activity
        moveMainAppTaskToFront(context);

        // Launch the Play Queue activity
        final Intent intent = NowPlayingQueueUtil.getNowPlayingQueueIntent(context);
        // A null intent means nothing is launched, but the click event below is still sent.
        if (intent != null) {
            context.startActivity(intent);
        }

        // Send UI click on Play Queue button event
        sendUiClickEvent();
    };
    private PageType mPageType;

    public PlayQueueButton(final Context context) {
        super(context);
        init();
    }

    public PlayQueueButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Move Main App Task To Front in order to launch the Play Queue activity on top of it
     * @param context Context
     */
    private void moveMainAppTaskToFront(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.AppTask targetTask = null;
        List<ActivityManager.AppTask> appTasks = mActivityManager.getAppTasks();
        for (ActivityManager.AppTask appTask : appTasks) {
            Set<String> categories = ActivityManagerExtensions.getCategories(appTask);
            if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                targetTask = appTask;
            }
        }
        if (targetTask != null) {
            targetTask.moveToFront();
        }
    }

    /**
     * Set Page Type for PlayQueue button
     * @param pageType Page Type (Explore, Home, etc)
     */
    public void setPageType(final PageType pageType) {
        mPageType = pageType;
    }

    private void init() {
        setOnClickListener(mPlayerPlayQueueButtonClickListener);
        mCastingManager = CastingSessionManager.getInstance();
    }

    /**
     * Keeps ContentDisabledHelper in step with every enabled-state change, not only the view's own
     * flag.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        ContentDisabledHelper.setContentEnabled(this, enabled);
    }

    private void sendUiClickEvent() {
        final UiClickEvent.Builder castingClick = UiClickEvent.builder(ActionType.GO_PLAY_QUEUE)
                                                              .withInteractionType(InteractionType.TAP)
                                                              .withEventTime(System.currentTimeMillis());

        // With the immerse capability on, NOW_PLAYING is reported as NOW_PLAYING_STAGE. A null
        // page type leaves the event without any page type.
        if (mPageType == PageType.NOW_PLAYING && AmazonApplication.getCapabilities().isYAImmerseEnabled()) {
            castingClick.withPageType(PageType.NOW_PLAYING_STAGE);
        } else if (mPageType != null) {
            castingClick.withPageType(mPageType);
        }

        MetricsHolder.getManager().handleEvent(castingClick.build());
    }
}
