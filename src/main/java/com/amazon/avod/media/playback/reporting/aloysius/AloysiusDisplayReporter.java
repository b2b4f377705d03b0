/*
 * Turns the device's display state into Display media events on a queue. Each produce() call, and
 * each HDMI audio plug broadcast received after initialize(), submits an EventRunnable to a
 * single-thread executor. That runnable measures the default display, takes the player size from
 * the playback view, else the video resolution, else the display itself, picks a mode, and adds a
 * built DisplayMediaEvent to the queue. The connected flag is written by onReceive and read by the
 * runnable. terminate() unregisters the receiver only while mIsRegistered says it is registered.
 */
package com.amazon.avod.media.playback.reporting.aloysius;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Insets;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.VisibleForTesting;

import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.events.AloysiusConfig;
import com.amazon.avod.media.events.MediaEventProducer;
import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.media.events.MediaEventReporter;
import com.amazon.avod.media.events.model.MediaEvent;
import com.amazon.avod.threading.ExecutorBuilder;
import com.amazon.avod.util.BroadcastReceiverUtils;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reports out Aloysius display events when a video is playing.
 */

public class AloysiusDisplayReporter extends BroadcastReceiver implements MediaEventProducer, MediaEventReporter {
    private final MediaEventQueue mMediaEventQueue;
    private final Context mContext;
    /**
     * Guards mIsRegistered so that initialize and terminate from different threads see a
     * consistent registration state.
     */
    private final Object mMutex = new Object();
    private final DisplayManager mDisplayManager;
    private final PlaybackDisplayContext mPlaybackDisplayContext;
    /**
     * Holds one worker thread, so events are measured and queued one at a time in the order they
     * were submitted.
     */
    private ExecutorService mDisplayEventExecutor;
    /**
     * Fixed at construction; selects between the window-bounds or reflection path in
     * getRealDisplayMetrics and the plain Display.getMetrics size.
     */
    private final boolean mShouldUseRealDisplayMetricsForReporting;
    /**
     * Last HDMI audio plug state seen by onReceive; it stays false until a broadcast reports state
     * 1.
     */
    private boolean mIsConnected;
    private boolean mIsRegistered;
    private final WindowManager mWindowManager;

    /**
     * Name of the Display method looked up by reflection on releases before API level R.
     */
    private static final String PRIVATE_METHOD_GETMETRICS = "getRealMetrics";
    private static final String HDMI_AUDIO_PLUG_MEDIA = "android.media.action.HDMI_AUDIO_PLUG";

    /**
     * @param mediaEventQueue Queue that reported DisplayEvents will be placed into.
     * @param context The context of the source app.
     */
    public AloysiusDisplayReporter(@Nonnull final MediaEventQueue mediaEventQueue, @Nonnull final Context context) {
        mMediaEventQueue = Preconditions.checkNotNull(mediaEventQueue, "mediaEventQueue");
        mContext = Preconditions.checkNotNull(context, "context");
        mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

        mPlaybackDisplayContext = PlaybackDisplayContext.getInstance();

        // Only one core thread is allowed to expire when idle, so the reporter holds no thread
        // between events.
        mDisplayEventExecutor = ExecutorBuilder.newBuilderFor(this)
                .withFixedThreadPoolSize(1)
                .allowCoreThreadExpiry()
                .build();

        // Read once here, so a later change in AloysiusConfig does not affect this instance.
        mShouldUseRealDisplayMetricsForReporting = AloysiusConfig.getInstance().shouldUseRealDisplayMetricsForReporting();
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * For testing only.
     */
    @VisibleForTesting
    public AloysiusDisplayReporter(@Nonnull final MediaEventQueue mediaEventQueue,
                                   @Nonnull final Context context,
                                   @Nonnull final ExecutorService executor,
                                   final boolean shouldUseRealDisplayMetricsForReporting) {
        mMediaEventQueue = Preconditions.checkNotNull(mediaEventQueue, "mediaEventQueue");
        mContext = Preconditions.checkNotNull(context, "context");
        // Unlike the main constructor, this one takes the executor and the real-metrics flag from
        // the caller instead of building them itself.
        mDisplayEventExecutor = Preconditions.checkNotNull(executor, "displayEventExecutor");
        mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

        mPlaybackDisplayContext = PlaybackDisplayContext.getInstance();
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mShouldUseRealDisplayMetricsForReporting = shouldUseRealDisplayMetricsForReporting;
    }

    @Override
    public void initialize() {
        synchronized (mMutex) {
            // From here on, every HDMI audio plug broadcast reaches onReceive and so produces a
            // display event.
            mContext.registerReceiver(this, new IntentFilter(HDMI_AUDIO_PLUG_MEDIA));
            mIsRegistered = true;
        }
    }

    /*
     * Unregisters the HDMI plug receiver if it is currently registered.
     */
    @Override
    public void terminate() {
        synchronized (mMutex) {
            // The flag makes a second terminate, or a terminate without initialize, do nothing
            // instead of unregistering again.
            if (mIsRegistered) {
                BroadcastReceiverUtils.unregisterReceiver(mContext, AloysiusDisplayReporter.this);
                mIsRegistered = false;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing audio plug state extra yields -1. Only the value 1 counts as connected.
        int status = intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, -1);
        // For example, a state of 0 or a missing extra gives false; the value is then carried into
        // the event built below.
        mIsConnected = status == 1;
        addEventToQueue();
    }

    /**
     * Produce aloysius events.
     */
    @Override
    public void produce() {
        // produce and onReceive share this path, so both kinds of trigger yield the same event
        // shape.
        addEventToQueue();
    }

    private void addEventToQueue() {
        // A fresh runnable per trigger means each event reflects the display and player state at
        // the moment it runs, not when it was requested.
        mDisplayEventExecutor.execute(new EventRunnable());
    }

    class EventRunnable implements Runnable {

        @Override
        public void run() {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display = mDisplayManager.getDisplay(Display.DEFAULT_DISPLAY);
            display.getMetrics(displayMetrics);
            DisplayMetricsUtils displayMetricsUtils;
            // The real path can count areas the app window does not cover; the other path uses the
            // size getMetrics reports for the default display.
            if (mShouldUseRealDisplayMetricsForReporting) {
                displayMetricsUtils = getRealDisplayMetrics();
            } else {
                displayMetricsUtils = new DisplayMetricsUtils(displayMetrics.widthPixels, displayMetrics.heightPixels);
            }

            // For example, 1920 by 1080 gives 2073600; the same number is passed as both total and
            // visible, so events report the whole display as visible.
            int pixelsTotal = displayMetricsUtils.getWidth() * displayMetricsUtils.getHeight();
            DisplayMediaEvent.Builder builder =
                new DisplayMediaEvent.Builder()
                    .connected(mIsConnected)
                    .display(displayMetricsUtils.getWidth(), displayMetricsUtils.getHeight())
                    .visible(pixelsTotal, pixelsTotal);

            // Both the stored holder and the view it yields may be null, so each is checked before
            // use.
            View playbackView = null;
            if (mPlaybackDisplayContext.getPlaybackView() != null) {
                playbackView = mPlaybackDisplayContext.getPlaybackView().get();
            }

            // Set only when the player size is measured independently; in the fallback the player
            // size equals the display size, so comparing them would say nothing.
            boolean checkForFullscreen = false;
            if (playbackView != null) {
                builder.player(playbackView.getWidth(), playbackView.getHeight());
                checkForFullscreen = true;

            } else {
                VideoResolution videoResolution = mPlaybackDisplayContext.getVideoResolution();
                if (videoResolution != null) {
                    builder.player(videoResolution.getWidth(), videoResolution.getHeight());
                    checkForFullscreen = true;
                } else {
                    builder.player(displayMetricsUtils.getWidth(), displayMetricsUtils.getHeight());
                }
            }

            // The enclosing class can read the builder's private field directly. Example: display
            // 1920 by 1080 with a 1280 by 720 view gives isFullscreen false.
            DisplayMediaEvent.DisplayInfo playerDisplayInfo = builder.mPlayer;
            boolean isFullscreen = playerDisplayInfo.mWidth == displayMetricsUtils.getWidth()
                    && playerDisplayInfo.mHeight == displayMetricsUtils.getHeight();

            /**
             * Assumes one application window on one screen. Multi-window mode, or an embedded player
             * (where view dimensions do not match fullscreen dimensions) is considered "embedded".
             */

            Activity context = null;
            // As with the view, both the holder and the activity it yields may be null.
            if (mPlaybackDisplayContext.getActivity() != null) {
                context = mPlaybackDisplayContext.getActivity().get();
            }

            // Picture-in-picture is checked first and only on API 26 or later. Because && binds
            // tighter than ||, the next branch picks Embedded when the activity is in multi-window
            // mode, or when a measured player size differs from the display.
            if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && context.isInPictureInPictureMode()) {
                builder.mode(DisplayMediaEvent.Mode.PictureInPicture);
            } else if (context != null && context.isInMultiWindowMode()
                    || checkForFullscreen && !isFullscreen) {
                builder.mode(DisplayMediaEvent.Mode.Embedded);
            } else {
                builder.mode(DisplayMediaEvent.Mode.Fullscreen);
            }

            // The queue receives the built event; this runnable keeps no reference to it.
            mMediaEventQueue.add(builder.build());
        }

        private DisplayMetricsUtils getRealDisplayMetrics() {
            // On API level R and later the size comes from the current window bounds; older
            // releases call the hidden Display method by reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                mWindowManager.getCurrentWindowMetrics().getBounds();
                WindowMetrics windowMetrics = mWindowManager.getCurrentWindowMetrics();
                // Exclude navigation bar and display cutout insets from the window bounds
                Insets insets = windowMetrics.getWindowInsets()
                        .getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars()
                        | WindowInsets.Type.displayCutout());
                // Navigation bars and cutouts are counted even when hidden. For example, bounds of
                // 2400 by 1080 with an 80 pixel left cutout and a 120 pixel right bar give a width
                // of 2200.
                int insetsWidth = insets.right + insets.left;
                int insetsHeight = insets.top + insets.bottom;
                Rect bounds = windowMetrics.getBounds();
                Size screenSize = new Size(bounds.width() - insetsWidth, bounds.height() - insetsHeight);
                return new DisplayMetricsUtils(screenSize.getWidth(), screenSize.getHeight());
            } else {
                // If lookup or invocation fails, the error is logged and the fresh DisplayMetrics
                // is returned unchanged, so its pixel fields are reported as they were
                // constructed.
                Display display = mDisplayManager.getDisplay(Display.DEFAULT_DISPLAY);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                Method mGetRawH = null;
                try {
                    mGetRawH = display.getClass().getMethod(PRIVATE_METHOD_GETMETRICS, DisplayMetrics.class);
                } catch (SecurityException | NoSuchMethodException e) {
                    DLog.exceptionf(e, "Could not get %s method using reflection", PRIVATE_METHOD_GETMETRICS);
                }
                if (mGetRawH != null) {
                    try {
                        mGetRawH.invoke(display, displayMetrics);
                    } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                        DLog.exceptionf(e, "Could not invoke %s method using reflection", PRIVATE_METHOD_GETMETRICS);
                    }
                }
                return new DisplayMetricsUtils(displayMetrics.widthPixels, displayMetrics.heightPixels);
            }
        }
    }

    /**
     * Utility class to store various DisplayMetrics variables with consistent API, as the resolution path for real and regular DisplayMetrics APIs differ.
     */
    static class DisplayMetricsUtils {
        private final int mWidth;
        private final int mHeight;

        /**
         * Values are not checked here; a negative width or height is rejected only when
         * DisplayInfo is created in the builder.
         */
        public DisplayMetricsUtils(final int widthPixels, final int heightPixels) {
            this.mWidth = widthPixels;
            this.mHeight = heightPixels;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }

    /**
     * A {@link MediaEvent} representing a display event (e.g. Fullscreen).
     */
    @VisibleForTesting
    static class DisplayMediaEvent implements MediaEvent {
        /**
         * All fields are final and copied from the builder, so an event cannot change after it is
         * queued.
         */
        private final boolean mConnected;
        private final DisplayInfo mDisplay;
        private final DisplayInfo mPlayer;
        private final Visible mVisible;
        private final Mode mMode;

        private DisplayMediaEvent(@Nonnull final Builder builder) {
            // Only the builder is checked for null; EventRunnable sets connected, display,
            // visible, player and mode before calling build, so none of these fields is left unset
            // on that path.
            mConnected = Preconditions.checkNotNull(builder, "builder").mConnected;
            mDisplay = builder.mDisplay;
            mPlayer = builder.mPlayer;
            mVisible = builder.mVisible;
            mMode = builder.mMode;
        }

        @Override
        public MediaEventType getMediaEventType() {
            // Lets consumers of the shared queue tell display events apart from other media
            // events.
            return MediaEventType.Display;
        }

        /**
         * @return whether this device is hooked up to an external display.
         */
        public boolean isConnected() {
            return mConnected;
        }

        /**
         * @return {@link DisplayInfo} for the display this device is connected to.
         */
        @Nonnull
        public DisplayInfo getDisplay() {
            return mDisplay;
        }

        /**
         * @return {@link DisplayInfo} for the player instance.
         */
        @Nonnull
        public DisplayInfo getPlayer() {
            return mPlayer;
        }

        /**
         * @return {@link Visible} for the display this device is connected to, or null if not set.
         */
        @Nullable
        public Visible getVisible() {
            return mVisible;
        }

        /**
         * @return {@link Mode} of the display this device is connected to.
         */
        @Nonnull
        public Mode getMode() {
            return mMode;
        }

        @VisibleForTesting
        static class DisplayInfo {
            private final int mWidth;
            private final int mHeight;

            private DisplayInfo(@Nonnegative final int width, @Nonnegative final int height) {
                // A negative size throws IllegalArgumentException while the event is being built,
                // so no event is queued; zero is accepted.
                Preconditions.checkArgument(width >= 0, "width must be non negative");
                Preconditions.checkArgument(height >= 0, "height must be non negative");
                mWidth = width;
                mHeight = height;
            }

            /**
             * @return Width of the underlying display.
             */
            @Nonnegative
            public int getWidth() {
                return mWidth;
            }

            /**
             * @return Height of the underlying display.
             */
            @Nonnegative
            public int getHeight() {
                return mHeight;
            }
        }

        @VisibleForTesting
        static class Visible {
            private final int mPixelsTotal;
            private final int mPixelsVisible;

            private Visible(@Nonnegative final int pixelsTotal, @Nonnegative final int pixelsVisible) {
                // The visible count is not compared with the total; EventRunnable passes the same
                // value for both.
                Preconditions.checkArgument(pixelsTotal >= 0, "pixelsTotal must be non negative");
                Preconditions.checkArgument(pixelsVisible >= 0, "pixelsVisible must be non negative");
                mPixelsTotal = pixelsTotal;
                mPixelsVisible = pixelsVisible;
            }

            /**
             * @return Total number of pixels for the display.
             */
            @Nonnegative
            public int getPixelsTotal() {
                return mPixelsTotal;
            }

            /**
             * @return Number of visible pixels for the display.
             */
            @Nonnegative
            public int getPixelsVisible() {
                return mPixelsVisible;
            }
        }

        @VisibleForTesting
        enum Mode {
            /**
             * EventRunnable checks these in the order PictureInPicture, then Embedded, then
             * Fullscreen as the default.
             */
            Fullscreen,
            Embedded,
            PictureInPicture
        }

        /**
         * Each setter returns this for chaining and replaces any earlier value; EventRunnable
         * calls player exactly once, in whichever branch applies.
         */
        private static class Builder {
            private boolean mConnected;
            private DisplayInfo mDisplay;
            private Visible mVisible;
            private DisplayInfo mPlayer;
            private Mode mMode;

            public Builder() {
            }

            public Builder connected(final boolean connected) {
                mConnected = connected;
                return this;
            }

            public Builder display(@Nonnegative final int width, @Nonnegative final int height) {
                mDisplay = new DisplayInfo(width, height);
                return this;
            }

            public Builder player(@Nonnegative final int width, @Nonnegative final int height) {
                mPlayer = new DisplayInfo(width, height);
                return this;
            }

            public Builder visible(@Nonnegative final int pixelsTotal, @Nonnegative final int pixelsVisible) {
                mVisible = new Visible(pixelsTotal, pixelsVisible);
                return this;
            }

            public Builder mode(@Nonnull final Mode mode) {
                // A null mode fails here with NullPointerException rather than later when the
                // event is read.
                mMode = Preconditions.checkNotNull(mode, "mode");
                return this;
            }

            public MediaEvent build() {
                // The builder is not reset, so calling build again would produce another event
                // with the same values.
                return new DisplayMediaEvent(this);
            }
        }
    }
}
