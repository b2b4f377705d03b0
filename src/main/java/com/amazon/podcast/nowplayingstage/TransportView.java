/*
 * Keeps a row of playback buttons in step with the shared Playback object and its Media:
 * play/pause, rewind, fast forward, speed, sleep timer, cast, share and overflow. Construction
 * inflates the layout, looks up each child view, registers this view for media-controls, state,
 * speed and sleep-timer callbacks, and binds once. After that, window visibility changes add or
 * remove those same callbacks. bindControls sets labels, tints and click handlers, and it routes
 * the current state and speed through the same methods the callbacks use, so both paths render
 * identically. The cast button is refreshed when its listener is set, and by connection events
 * between registerCastingListener and unregisterCastingListener.
 */
package com.amazon.podcast.nowplayingstage;

import Podcast.MelviVo.v1_0.MediaControlsElement;

import android.content.Context;
import android.media.session.PlaybackState;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.CastingException;
import com.amazon.music.casting.session.CastingConnectionCallback;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.cast.Casting;
import com.amazon.podcast.haptics.PodcastHapticsUtil;
import com.amazon.podcast.media.playback.Media;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.media.playback.PlaybackSpeed;
import com.amazon.podcast.views.EmberTextView;

/**
 * View containing playback controls.
 */
final class TransportView extends LinearLayout implements
        Media.MediaControlsCallback, Playback.StateCallback, Playback.SpeedCallback, Playback.SleepTimerOnOffCallback {

    /**
     * Unlike the other buttons this one is public; it is made visible and labelled in
     * setOverflowButtonClickedListener.
     */
    public ImageView overflowButton;
    private ImageView castingButton;
    private ImageButton shareButton;
    private ImageButton sleepTimer;
    private ImageButton playPause;
    private ImageButton fastForward;
    private ImageButton rewind;
    private EmberTextView playbackSpeed;
    /**
     * Shared player from Podcast.getPlayback(), fetched once in init; every callback and click
     * handler reads state from it and sends commands to it.
     */
    private Playback playback;

    /**
     * All wiring happens in init, so callbacks are registered as soon as the view is constructed,
     * before it is attached to a window.
     */
    public TransportView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onMediaControlsChange(final MediaControlsElement controlsElement) {
        // A null element makes bindControls do nothing, so the buttons keep their previous look
        // and handlers.
        bindControls(controlsElement);
    }

    @Override
    public void onPlaybackStateChange(final int state) {
        // Any running spinner is cancelled first, so a state change always stops the loading
        // animation before the icon is swapped.
        if (playPause.getAnimation() != null) {
            playPause.getAnimation().cancel();
        }
        if (state == PlaybackState.STATE_PLAYING) {
            String podcastPauseLabel = getResources().getString(R.string.podcast_pause_label);
            playPause.setContentDescription(podcastPauseLabel);
            playPause.setImageResource(R.drawable.ic_playback_pause);
            playPause.setColorFilter(getResources().getColor(R.color.primary));
        } else if (state == PlaybackState.STATE_PAUSED || state == PlaybackState.STATE_ERROR || state == PlaybackState.STATE_CONNECTING) {
            String podcastPlayLabel = getResources().getString(R.string.podcast_play_label);
            playPause.setContentDescription(podcastPlayLabel);
            playPause.setImageResource(R.drawable.ic_playback_play);
            playPause.setColorFilter(getResources().getColor(R.color.primary));
        } else {
            // Every other state (for example STATE_NONE or buffering) lands here. A loaded preview
            // shows a plain play icon; otherwise the button becomes an accent-tinted spinning
            // loader. Neither branch changes the content description.
            if (Playback.isPreviewPlaybackLoaded(getContext())) {
                playPause.setImageResource(R.drawable.ic_playback_play);
                playPause.setColorFilter(getResources().getColor(R.color.primary));
            } else {
                playPause.setImageResource(R.drawable.ic_other_loader);
                playPause.setColorFilter(Podcast.getRuntimeStyleSheet().getAccentColor());
                // Loading spinner
                playPause.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.podcast_loading_spinner));
            }
        }
    }

    @Override
    public void onPlaybackSpeedChange(final PlaybackSpeed speed) {
        playbackSpeed.setText(speed.getIconText());
        // Normal speed is drawn in the primary colour, and any other speed is highlighted in the
        // accent colour, the same on/off tinting the sleep timer and cast buttons use.
        if (speed == PlaybackSpeed.ONE) {
            playbackSpeed.setTextColor(getResources().getColor(R.color.primary));
        } else {
            playbackSpeed.setTextColor(Podcast.getRuntimeStyleSheet().getAccentColor());
        }
    }

    @Override
    public void onSleepTimerOn() {
        sleepTimer.setColorFilter(Podcast.getRuntimeStyleSheet().getAccentColor());
    }

    @Override
    public void onSleepTimerOff() {
        sleepTimer.setColorFilter(getResources().getColor(R.color.primary));
    }

    @Override
    protected void onWindowVisibilityChanged(final int visibility) {
        // On VISIBLE, bindControls runs before the callbacks are added, so the view shows the
        // current state first; any other visibility removes all four callbacks, so a hidden view
        // stops receiving updates.
        Media media = playback.getMedia();
        if (visibility == View.VISIBLE) {
            bindControls(media.getMediaControlsElement());
            media.addMediaControlsCallback(this);
            playback.addSpeedCallback(this);
            playback.addStateCallback(this);
            playback.addSleepTimerStateCallback(this);
        } else {
            media.removeMediaControlsCallback(this);
            playback.removeSpeedCallback(this);
            playback.removeStateCallback(this);
            playback.removeSleepTimerStateCallback(this);
        }
    }

    public void setSpeedButtonClickedListener(final OnClickListener listener) {
        playbackSpeed.setOnClickListener(listener);
    }

    public void setSleepTimerButtonClickedListener(final OnClickListener listener) {
        sleepTimer.setOnClickListener(listener);
    }

    public void setCastingButtonClickedListener(final OnClickListener listener) {
        // On Fire OS the cast button is hidden and no listener is attached. Elsewhere its icon and
        // tint reflect Casting.isCasting() at the time of this call, and later changes arrive
        // through callback.
        if (Podcast.isFireOS()) {
            castingButton.setVisibility(GONE);
        } else {
            castingButton.setVisibility(VISIBLE);
            if (Casting.isCasting()) {
                castingButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_stage_caston));
                castingButton.setColorFilter(Podcast.getRuntimeStyleSheet().getAccentColor());
            } else {
                castingButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_stage_castoff));
                castingButton.setColorFilter(getResources().getColor(R.color.primary));
            }
            castingButton.setOnClickListener(listener);
        }
    }

    public void setShareButtonClickedListener(final OnClickListener listener) {
        // The share button is labelled and shown only once a listener is supplied.
        shareButton.setContentDescription(getResources().getString(R.string.podcast_share_episode_prompt));
        shareButton.setOnClickListener(listener);
        shareButton.setVisibility(VISIBLE);
    }

    public void setOverflowButtonClickedListener(final OnClickListener listener) {
        overflowButton.setOnClickListener(listener);
        overflowButton.setVisibility(VISIBLE);
        overflowButton.setContentDescription(getResources().getString(R.string.podcast_overflow_button));
    }

    public void registerCastingListener() {
        // Pair each call with unregisterCastingListener, which passes the same callback instance.
        CastingSessionManager.getInstance().registerListener(callback);
    }

    public void unregisterCastingListener() {
        CastingSessionManager.getInstance().unregisterListener(callback);
    }

    // Updates the casting button when the casting connection changes
    private CastingConnectionCallback callback = new CastingConnectionCallback() {
        @Override
        public void onConnected(final CastingDevice castingDevice) {
            castingButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_stage_caston));
            castingButton.setColorFilter(Podcast.getRuntimeStyleSheet().getAccentColor());

        }

        @Override
        public void onDisconnected(final TerminationReason terminationReason) {
            castingButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_stage_castoff));
            castingButton.setColorFilter(getResources().getColor(R.color.primary));
        }

        @Override
        public void onError(final CastingException exception) {
            // Errors reset the button exactly as a disconnect does.
            castingButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_stage_castoff));
            castingButton.setColorFilter(getResources().getColor(R.color.primary));
        }
    };

    private void init() {
        // Passing this as the root attaches the inflated children to this layout, so the
        // findViewById calls below search them.
        inflate(getContext(), R.layout.podcast_transport_stage_view, this);

        sleepTimer = findViewById(R.id.podcast_sleep_timer);
        playPause = findViewById(R.id.podcast_playpause);
        playback = Podcast.getPlayback();
        fastForward = findViewById(R.id.podcast_fast_forward);
        rewind = findViewById(R.id.podcast_rewind);
        playbackSpeed = findViewById(R.id.podcast_speed);
        castingButton = findViewById(R.id.now_playing_casting_button);
        shareButton = findViewById(R.id.now_playing_share_button);
        overflowButton = findViewById(R.id.now_playing_overflow_button);

        // Subscribing here delivers updates even before the view first becomes visible in a
        // window.
        playback.getMedia().addMediaControlsCallback(this);
        playback.addStateCallback(this);
        playback.addSpeedCallback(this);
        playback.addSleepTimerStateCallback(this);

        bindControls(playback.getMedia().getMediaControlsElement());
    }

    private void bindControls(final MediaControlsElement controlsElement) {
        // With a null element nothing below runs, so on the first bind the buttons have no click
        // handlers until a non-null element arrives.
        if (controlsElement != null) {
            // While casting, the speed control is disabled.
            if (Casting.isCasting()) {
                playbackSpeed.setEnabled(false);
            } else {
                playbackSpeed.setEnabled(true);
            }
            // Reuses the state callback to set the play/pause icon for the current state.
            onPlaybackStateChange(playback.getPlaybackState());
            String podcastSleepTimerLabel = getResources().getString(R.string.podcast_sleep_timer_label);
            sleepTimer.setContentDescription(podcastSleepTimerLabel);
            if (playback.isSleepTimerOn()) {
                sleepTimer.setColorFilter(Podcast.getRuntimeStyleSheet().getAccentColor());
            } else {
                sleepTimer.setColorFilter(getResources().getColor(R.color.primary));
            }

            String podcastRewindLabel = getResources().getString(R.string.podcast_rewind_label);
            rewind.setContentDescription(podcastRewindLabel);

            int playPauseState = playback.getPlaybackState();
            // Covers the states onPlaybackStateChange leaves unlabelled: anything other than
            // paused, error or connecting gets the pause label. For example, STATE_NONE or
            // buffering reads as pause.
            if (playPauseState != PlaybackState.STATE_PAUSED && playPauseState != PlaybackState.STATE_ERROR
                    && playPauseState != PlaybackState.STATE_CONNECTING) {
                String podcastPauseLabel = getResources().getString(R.string.podcast_pause_label);
                playPause.setContentDescription(podcastPauseLabel);
            }

            String podcastPlaybackFastForwardLabel = getResources().getString(R.string.podcast_fast_forward_label);
            fastForward.setContentDescription(podcastPlaybackFastForwardLabel);

            String podcastPlaybackSpeedLabel= getResources().getString(R.string.podcast_playback_speed_label);
            playbackSpeed.setContentDescription(podcastPlaybackSpeedLabel);

            // Applies the current speed's text and tint through the speed callback.
            onPlaybackSpeedChange(playback.getPlaybackSpeed());
            // setOnClickListener replaces any earlier handler, so rebinding does not stack
            // handlers.
            playPause.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    PodcastHapticsUtil.triggerHaptics();
                    // The spinner starts at once only for a loaded preview with no playback yet
                    // (STATE_NONE); the next state change cancels it in onPlaybackStateChange.
                    if (Playback.isPreviewPlaybackLoaded(getContext()) && playback.getPlaybackState() == PlaybackState.STATE_NONE) {
                        // start the loading spinner before playback begins
                        playPause.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.podcast_loading_spinner));
                    }
                    // The toggle itself is left to Playback; the icon updates when the resulting
                    // state callback arrives.
                    playback.playPause();
                }
            });
            fastForward.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    playback.fastForward();
                }
            });
            rewind.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    playback.rewind();
                }
            });
        }
    }
}
