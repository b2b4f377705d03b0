/*
 * Adds a diagnostics button to the player's parent view and, once playback starts, wires it to
 * show a debug dialog built from the player's diagnostics and experience controllers. onPrepared
 * captures the view context and controllers, stops early unless a parent view exists and both
 * diagnostics and debug options are enabled, attaches an event dispatch with a start listener,
 * then finds or creates the button. The start listener builds the dialog, marks the feature active
 * and makes the button visible with a click handler. onTerminate dismisses the dialog, posts
 * disposal of the diagnostics controller and clears the per-playback state.
 */
package com.amazon.video.sdk.avod.playbackclient.debug;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.amazon.avod.media.diagnostics.DiagnosticsController;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoRenderingSettings;
import com.amazon.avod.playback.PlaybackEventContext;
import com.amazon.avod.playback.PlaybackExperienceController;
import com.amazon.avod.playback.PlaybackStateEventListener;
import com.amazon.avod.playbackclient.debug.DebugDialogBuilder;
import com.amazon.avod.playbackclient.listeners.BasePlaybackStateEventListener;
import com.amazon.video.player.R;
import com.amazon.video.sdk.avod.playbackclient.control.PlaybackEventDispatch;
import com.amazon.video.sdk.avod.playbackclient.control.PlaybackEventDispatchFactory;
import com.amazon.video.sdk.avod.playbackclient.control.states.PlaybackControllerContext;
import com.amazon.video.sdk.player.PlayerConfig;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Feature class DebugDialogFeature implements the debug diagnostics dialog UI.
 * {@link #onPrepared(VideoPresentation, VideoRenderingSettings)} leverages the acquired VideoPlayer and
 * adds the necessary listeners to assemble the debug dialog UI.
 */
public class DebugDialogFeature {

    // Holder for various objects we need in order to build the debug dialog.
    private Context mContext;
    private DiagnosticsController mDiagnosticsController;
    private PlaybackExperienceController mPlaybackExperienceController;

    /**
     * The public constructor binds this to the main looper, so button insertion and diagnostics
     * disposal posted through it run on the UI thread.
     */
    private final Handler mHandler;
    private final DialogBuilderFactory mDialogBuilderFactory;
    /**
     * Read once from the config; when false, onPrepared returns before any listener or button is
     * set up.
     */
    private final boolean mEnableDebugOptions;

    private PlaybackEventDispatch mPlaybackEventDispatch;
    private View mDebugDialogButton;
    private DebugDialogBuilder mDialogBuilder;
    /**
     * Set true only in onPlaybackStarting and reset in onTerminate; getOrCreateDialog requires it
     * to be true.
     */
    private boolean mIsActive = false;
    /**
     * Created lazily and reused, so every click shows the same dialog until destroyDialog clears
     * it.
     */
    private Dialog mDialog = null;

    /**
     * Lets a caller supply its own handler and builder factory; config is dereferenced right away,
     * so a null config throws NullPointerException.
     */
    DebugDialogFeature(@Nonnull PlayerConfig config,
                       @Nonnull Handler handler,
                       @Nonnull DialogBuilderFactory dialogBuilderFactory) {
        mHandler = Preconditions.checkNotNull(handler, "handler");
        mDialogBuilderFactory = Preconditions.checkNotNull(dialogBuilderFactory, "dialogBuilderFactory");
        mEnableDebugOptions = config.getAdditionalConfigs().getEnableDebugOptions();
    }

    public DebugDialogFeature(@Nonnull PlayerConfig config) {
        this(config, new Handler(Looper.getMainLooper()), new DialogBuilderFactory());
    }

    private void onPlaybackStarting() {
        // Called by the playback listener when playback is starting.
        mDialogBuilder = mDialogBuilderFactory.create()
                .setContext(mContext)
                .setDiagnosticsController(mDiagnosticsController)
                .setPlaybackExperienceController(mPlaybackExperienceController);

        // Must come before getOrCreateDialog, whose checkState throws IllegalStateException while
        // the feature is inactive.
        mIsActive = true;
        // The dialog is built now rather than on click, so the click handler captures this one
        // instance.
        final Dialog dialog = getOrCreateDialog();

        // Debug buttons are set as visible, then a listener is set as their onClickListener
        // that shows the debug dialog.
        if (mDebugDialogButton != null) {
            mDebugDialogButton.setVisibility(View.VISIBLE);
            mDebugDialogButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.show();
                }
            });
        }
    }

    @Nonnull
    private Dialog getOrCreateDialog() {
        Preconditions.checkState(mIsActive);

        if (mDialog == null) {
            mDialog = mDialogBuilder.create();
        }

        return mDialog;
    }

    private void destroyDialog() {
        // Returning early also skips hiding the button; onTerminate still drops the button
        // reference afterwards.
        if (mDialog == null) {
            return;
        }

        mDialog.dismiss();
        mDialog = null;
        // The click handler is removed and the button hidden before the reference is dropped, so a
        // later click cannot show the dismissed dialog.
        if (mDebugDialogButton != null) {
            mDebugDialogButton.setOnClickListener(null);
            mDebugDialogButton.setVisibility(View.GONE);
        }
        mDebugDialogButton = null;
    }

    /**
     * Only onStart is overridden here, and it is what triggers building the dialog and showing the
     * button.
     */
    private final PlaybackStateEventListener mPlaybackStartListener = new BasePlaybackStateEventListener() {
        @Override
        public void onStart(PlaybackEventContext eventContext) {
            onPlaybackStarting();
        }
    };

    /**
     * Sets up the debug button and playback listeners once the player has been prepared.
     *
     * @param videoPresentation object containing DiagnosticsController and VideoPlayer
     * @param videoRenderingSettings object containing the player's parentView
     */
    public void onPrepared(@Nonnull VideoPresentation videoPresentation,
                           @Nonnull VideoRenderingSettings videoRenderingSettings) {
        Preconditions.checkNotNull(videoPresentation, "videoPresentation");
        Preconditions.checkNotNull(videoRenderingSettings, "videoRenderingSettings");

        ViewGroup rootView = videoRenderingSettings.getParentView();

        // Without a parent view and its context there is nowhere to add the button or build the
        // dialog, so setup stops with nothing attached.
        if (rootView != null && rootView.getContext() != null) {
            mContext = rootView.getContext();
        } else {
            // We need a parent view
            return;
        }

        mDiagnosticsController = videoPresentation.getDiagnosticsController();

        // Pull the diagnostics dialog if diagnostics are enabled
        if (mDiagnosticsController == null || !mDiagnosticsController.isEnabled() || !mEnableDebugOptions) {
            return;
        }

        final VideoPlayer videoPlayer = videoPresentation.getPlayer();
        mPlaybackExperienceController = videoPlayer.getPlaybackExperienceController();

        PlaybackControllerContext playbackControllerContext = new PlaybackControllerContext("Main");

        // The dispatch is attached to the player under a context named Main; the start listener
        // registered on it is what later calls onPlaybackStarting.
        mPlaybackEventDispatch = new PlaybackEventDispatchFactory().createAndAttachDispatch(videoPlayer, playbackControllerContext);
        mPlaybackEventDispatch.initialize();
        mPlaybackEventDispatch.addPlaybackStateEventListener(mPlaybackStartListener);

        // Create debug button
        mDebugDialogButton = rootView.findViewById(R.id.avod_sdk_debug_button);

        if (mDebugDialogButton == null) {
            // Pins the new button to the parent's top right corner, inset by the same margin on
            // both sides.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            int buttonMargins = rootView.getResources()
                    .getDimensionPixelSize(R.dimen.avod_debug_button_margins);
            layoutParams.rightMargin = buttonMargins;
            layoutParams.topMargin = buttonMargins;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            final int debugButtonPadding = rootView.getResources()
                    .getDimensionPixelSize(R.dimen.avod_spacing_xxsmall);

            mDebugDialogButton = new ImageButton(mContext);
            mDebugDialogButton.setLayoutParams(layoutParams);
            mDebugDialogButton.setPadding(debugButtonPadding, debugButtonPadding, debugButtonPadding, debugButtonPadding);
            mDebugDialogButton.setBackgroundResource(R.drawable.diagnostics_default);

            // Add button to layout
            final View debugButton = mDebugDialogButton;
            // Insertion is posted, so the button joins the layout on the handler's thread after
            // onPrepared returns; the lambda uses the captured local, not the field that
            // onTerminate nulls.
            mHandler.post(() -> rootView.addView(debugButton));
        }
    }

    public void onTerminate(boolean wasError) {
        destroyDialog();

        if (mDiagnosticsController != null) {
            // Disposal is posted to the handler rather than run inline, so it happens on the
            // handler's thread after onTerminate returns.
            mHandler.post(() -> mDiagnosticsController.dispose());
        }

        // Once reset, getOrCreateDialog throws until the next onStart sets the flag again.
        mIsActive = false;
        mDebugDialogButton = null;
        mDialogBuilder = null;
        mContext = null;
    }

    /**
     * Creates debug dialog builders.
     */
    static class DialogBuilderFactory {
        DialogBuilderFactory() {
        }

        @Nonnull
        public DebugDialogBuilder create() {
            return new DebugDialogBuilder();
        }
    }

}
