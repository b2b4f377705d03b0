/*
 * Shows a trailer play control inside a bottom sheet. At first it is a labelled play button that
 * dispatches the element's selection method; after that it is a play/pause toggle with a seek bar
 * and elapsed and remaining time labels. bind wires up the UI and subscribes to media metadata
 * changes. While the shared Playback's current media id equals playId, the view also listens to
 * its state, duration and position callbacks; when another id arrives, it drops all of them.
 * stopTrailerPlaybackOnAboutDismiss detaches the view and pauses the trailer when the sheet
 * closes.
 */
package com.amazon.podcast.views.ptcPodcastsTemplate;

import Podcast.MelviVo.v1_0.MediaMetadataElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.PlayButtonElement;

import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.media.playback.Media;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.views.EmberTextView;

import java.util.concurrent.TimeUnit;

final class PTCBottomSheetPlayView extends LinearLayout implements Media.MediaMetadataCallback, Playback.StateCallback, Playback.DurationCallback, Playback.PositionCallback {
    private SeekBar seekBar;
    private Playback playback;
    private EmberTextView progressText;
    private EmberTextView durationText;
    /**
     * Becomes true on the first non-playing state callback. From then on, a click toggles
     * play/pause directly instead of dispatching onItemSelected again, and the text label stays
     * hidden.
     */
    private Boolean isInvokeDispatched = Boolean.FALSE;
    private EmberTextView playTrailerTextView;
    private ImageView playPauseButton;
    private ImageView playButtonImage;
    private RelativeLayout playTrailerWholeButtonLayout;
    private LinearLayout playLayout;
    private LinearLayout seekBarLayout;
    /**
     * Keeps bindCallbacks from registering the playback callbacks twice. onMediaMetadataChange
     * also sets and clears it.
     */
    private Boolean callbacksAdded = Boolean.FALSE;
    /**
     * Media id of the trailer, taken from the bound element. Playback callbacks are kept only
     * while the current media has this id.
     */
    private String playId;
    /**
     * Set by the touch listener on ACTION_UP. That listener runs before the SeekBar's own touch
     * handling calls onStopTrackingTouch, so the value always belongs to the current gesture;
     * false means the drag is rolled back.
     */
    private boolean isSeeking = false;
    /**
     * Set together with isInvokeDispatched and never reset. Exposed through getIsTrailerPlayed.
     */
    private boolean isTrailerPlayed = false;

    /**
     * Creates an instance of LinearLayout with the specified {@link Context}
     * and set of {@link AttributeSet}s.
     *
     * @param context A Context of the application package implementing
     * @param attrs   An AttributeSet of the XML tag that is inflating the view.
     */
    public PTCBottomSheetPlayView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs once from the constructor. The other methods use these view references and the shared
     * playback without null checks.
     */
    private void init() {
        View.inflate(getContext(), R.layout.ptc_bottom_sheet_play_trailer_view, this);
        playLayout = findViewById(R.id.ptc_bottom_sheet_playbutton_layout);
        playTrailerTextView = findViewById(R.id.ptc_trailer_button_text);
        playTrailerWholeButtonLayout = findViewById(R.id.ptc_trailer_play_button_layout);
        playButtonImage = findViewById(R.id.ptc_trailer_button_image);
        playPauseButton = findViewById(R.id.ptc_trailer_pause_button);
        progressText = findViewById(R.id.podcast_progress_text);
        durationText = findViewById(R.id.podcast_duration_text);
        seekBarLayout = findViewById(R.id.ptc_trailer_seek_bar_layout);
        seekBar = findViewById(R.id.podcast_ptc_bottomsheet_seekbar);
        playback = Podcast.getPlayback();
    }

    /**
     * Binding method for Play View.
     *
     * @param playButtonElement PlayButtonElement object containing data to be rendered.
     */
    public void bind(final PlayButtonElement playButtonElement, final String ownerId, final MethodsDispatcher methodsDispatcher) {
        playId = playButtonElement.getMediaId();
        playTrailerTextView.setText(playButtonElement.getText());
        playTrailerTextView.setVisibility(VISIBLE);
        playTrailerWholeButtonLayout.setVisibility(VISIBLE);
        playLayout.setVisibility(VISIBLE);
        addSeekBarTouchListener();
        addSeekBarListener();

        // Only the metadata callback is registered here. State, duration and position callbacks
        // follow once the matching media is loaded, or on a click.
        playback.getMedia().addMediaMetadataCallback(this);

        // The first click dispatches the element's onItemSelected method. bindCallbacks then acts
        // only if the shared Playback already holds playId's media, and it toggles play/pause once
        // isInvokeDispatched is set.
        playTrailerWholeButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (!isInvokeDispatched) {
                    methodsDispatcher.dispatch(ownerId, playButtonElement.getOnItemSelected());
                }
                bindCallbacks(playId);
            }
        });
    }

    /**
     * Returns early unless the current media id equals playId, for example while another episode
     * is loaded. playPause runs only after onPlaybackStateChange has handled the first dispatch.
     */
    private void bindCallbacks(final String playId) {
        if (playId == null || playback.getMedia() == null || !playId.equals(playback.getMedia().mediaId())) {
            return;
        }

        if (!callbacksAdded) {
            playback.addStateCallback(this);
            playback.addDurationCallback(this);
            playback.addPositionCallback(this);
            callbacksAdded = Boolean.TRUE;
        }

        if (isInvokeDispatched) {
            playback.playPause();
        }
    }

    @Override
    public void onMediaMetadataChange(final MediaMetadataElement metadataElement) {
        // A null element leaves the current registrations untouched.
        if (metadataElement == null) {
            return;
        }
        String mediaId = metadataElement.getMediaId();
        if (playId != null && playId.equals(mediaId)) {
            playback.addDurationCallback(this);
            playback.addStateCallback(this);
            playback.addPositionCallback(this);
            callbacksAdded = Boolean.TRUE;
        } else {
            removePlaybackCallbacks();
            callbacksAdded = Boolean.FALSE;
        }
    }

    @Override
    public void onPlaybackStateChange(final int state) {
        // Playing: shows the pause icon and reveals the seek bar. The duration label is set from
        // 100 ms, which formatTime renders as 0:00, until onPlaybackDurationChange writes the real
        // remaining time.
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            playButtonImage.setVisibility(GONE);
            playPauseButton.setImageResource(R.drawable.ic_playback_pause);
            playPauseButton.setContentDescription(getResources().getString(R.string.podcast_pause_label));
            seekBarLayout.setVisibility(View.VISIBLE);
            durationText.setText(String.format("%s", this.formatTime((long) 100)));
        } else {
            // Any other state shows the play icon. The first such state also hides the text label
            // and the static play image, and marks the trailer as played.
            if (!isInvokeDispatched) {
                playTrailerTextView.setVisibility(GONE);
                playButtonImage.setVisibility(GONE);
                isInvokeDispatched = Boolean.TRUE;
                isTrailerPlayed = true;
            }
            playPauseButton.setImageResource(R.drawable.ic_playback_play);
            playPauseButton.setVisibility(VISIBLE);
            playPauseButton.setContentDescription(getResources().getString(R.string.podcast_play_label));
        }
    }

    @Override
    public void onPlaybackDurationChange(final long duration) {
        // Duration and position are in milliseconds and are used directly as seek bar units.
        // Example: a duration of 60000 at position 15000 gives progress 15000 and a remaining
        // label of 0:45.
        seekBar.setMax((int) duration);
        long remainingDuration = duration - playback.getPlaybackPosition();
        seekBar.setProgress((int) playback.getPlaybackPosition());
        durationText.setText(String.format("%s", this.formatTime(remainingDuration)));
    }

    /**
     * Observer method for change in the position of the media
     *
     * @param position the position of the media
     */
    @Override
    public void onPositionChange(final long position) {
        // Remaining time comes from the seek bar max set in onPlaybackDurationChange. Example: max
        // 60000 at position 20000 shows 0:20 elapsed and 0:40 remaining.
        seekBar.setProgress((int) position);
        String formattedPosition = this.formatTime(position);
        progressText.setText(formattedPosition);
        long remainingDuration = seekBar.getMax() - position;
        durationText.setText(String.format("%s", this.formatTime(remainingDuration)));
    }

    /**
     * Listener for seek bar that controls the track of media slider
     */
    public void addSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int prevProgress;

            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                // Only user drags with a nonzero max are handled; setProgress calls from the
                // playback callbacks skip this branch. Without a fetched transcript, playback
                // seeks on every change; either way the labels follow the thumb.
                if (fromUser && seekBar.getMax() != 0) {
                    if (!playback.isHasFetchedTranscript()) {
                        playback.seekTo(seekBar.getProgress());
                    }
                    String progressTime = formatTime(new Long(progress));
                    String remainingTime = formatTime(new Long(seekBar.getMax() - progress));
                    progressText.setText(progressTime);
                    durationText.setText(String.format("%s", remainingTime));
                }
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
                // Tells playback that scrubbing has started and remembers the thumb position, so a
                // cancelled drag can be put back.
                playback.onPlaybackPreScrub();
                this.prevProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // When isSeeking is false, the thumb returns to prevProgress, so the seekTo below
                // seeks back to the start position. Otherwise the flag is cleared after use.
                if (!isSeeking) {
                    seekBar.setProgress(this.prevProgress);
                } else {
                    isSeeking = false;
                }
                playback.seekTo(seekBar.getProgress());
            }
        });
    }

    private void addSeekBarTouchListener() {
        // The listener returns false, so the SeekBar still gets every event and drives its change
        // listener. This listener only measures vertical travel.
        OnTouchListener onTouchListener = new OnTouchListener() {
            private float initialY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialY = event.getY();
                        break;
                    // An upward swipe of 120px or more cancels the seek.
                    case MotionEvent.ACTION_UP:
                        float finalY = event.getY();
                        // initialY - finalY is the upward travel. Down at 500 and up at 420 is 80
                        // px, so isSeeking becomes true and the seek is kept; up at 350 (150 px)
                        // sets it false. A downward move gives negative travel and always keeps
                        // the seek.
                        isSeeking = (initialY - finalY < 120);
                        break;
                }
                return false;
            }
        };
        seekBar.setOnTouchListener(onTouchListener);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, each truncated by TimeUnit. 3725000
     * gives 1:02:05, 125000 gives 2:05 and 9000 gives 0:09. A negative value under a minute, such
     * as -5000, takes the sign branch and gives -0:05.
     */
    private String formatTime(final Long timeInMillis) {
        long timeHours;
        long timeMinutes;
        long timeSeconds;
        timeHours = TimeUnit.MILLISECONDS.toHours(timeInMillis);
        timeMinutes = TimeUnit.MILLISECONDS.toMinutes(timeInMillis - TimeUnit.HOURS.toMillis(timeHours));
        timeSeconds = TimeUnit.MILLISECONDS.toSeconds(timeInMillis - TimeUnit.HOURS.toMillis(timeHours) - TimeUnit.MINUTES.toMillis(timeMinutes));
        if (timeHours > 0) {
            return String.format("%d:%02d:%02d", timeHours, timeMinutes, timeSeconds);
        } else if (timeSeconds < 0) {
            return String.format("-%d:%02d", timeMinutes, Math.abs(timeSeconds));
        }
        return String.format("%d:%02d", timeMinutes, timeSeconds);
    }

    /**
     * Acts only when the shared playback holds this trailer, so closing the sheet leaves other
     * media alone. Callbacks are detached first, so the pause below no longer updates this view.
     * If playback is neither playing nor buffering, stopped-method dispatch is switched off before
     * pausing; then the lock screen entry is cleared.
     */
    void stopTrailerPlaybackOnAboutDismiss() {
        String curMediaId = playback.getMedia().mediaId();
        if (playId != null && playId.equals(curMediaId)) {
            removePlaybackCallbacks();
            if (playback.getPlaybackState() != PlaybackStateCompat.STATE_PLAYING
                    && playback.getPlaybackState() != PlaybackStateCompat.STATE_BUFFERING) {
                playback.setDispatchOnStoppedMethods(false);
            }
            playback.pause();
            playback.clearLockScreen();
        }
    }

    /**
     * Unregisters this view from all four callback lists, including media metadata. callbacksAdded
     * is not changed here.
     */
    private void removePlaybackCallbacks() {
        playback.getMedia().removeMediaMetadataCallback(this);
        playback.removeDurationCallback(this);
        playback.removePositionCallback(this);
        playback.removeStateCallback(this);
    }

    boolean getIsTrailerPlayed() {
        return isTrailerPlayed;
    }

}
