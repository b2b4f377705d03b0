/*
 * Builds a tappable list of playback speeds inside a bottom sheet and keeps its highlight in step
 * with the shared Playback. The constructor and onAttachedToWindow both rebuild the rows from
 * Playback's current speed. While attached, the view is registered as a speed callback, so any
 * speed change, made here or elsewhere, triggers another full rebuild. A row tap writes the speed
 * to Playback, dispatches a click metric under the owner id set by the host, then passes the
 * tapped view to the dismiss listener.
 */
package com.amazon.podcast.nowplayingstage;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.media.playback.PlaybackSpeed;
import com.amazon.podcast.metrics.UiMetricAttributes.ActionType;
import com.amazon.podcast.metrics.UiMetricAttributes.ContentName;
import com.amazon.podcast.metrics.UiMetricAttributes.EntityIdType;
import com.amazon.podcast.metrics.UiMetricAttributes.EntityType;
import com.amazon.podcast.metrics.UiMetricAttributes.PageType;
import com.amazon.podcast.metrics.UiMetricMethods;

import java.util.List;

/**
 * Bottom sheet content of the now playing stage that lists every PlaybackSpeed. Tapping one sets it
 * on Playback, sends a selection metric and closes the sheet through the dismiss listener. The
 * current speed is shown in the accent color and follows Playback's speed callbacks.
 */
public final class PlaybackSpeedSelectionView extends LinearLayout implements Playback.SpeedCallback {

    /**
     * Taken once from Podcast at construction and used for reading and setting the speed, for the
     * callback registration and for metric dispatch.
     */
    private final Playback playback;
    private final ViewGroup options;
    private final View dismiss;
    private OnClickListener dismissClickedListener;
    /**
     * Stays null until setOwnerId is called, and is passed to dispatch as it stands.
     */
    private String ownerId;

    public PlaybackSpeedSelectionView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.podcast_now_playing_stage_playback_speed_template, this);
        playback = Podcast.getPlayback();
        options = findViewById(R.id.playback_speed_options);
        dismiss = findViewById(R.id.dismiss);
        dismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss(v);
            }
        });
        // Fills the rows at construction, so the sheet has content even before it is attached and
        // listening.
        bindOptions(playback.getPlaybackSpeed());
    }

    /** Owner id of the hosting screen, used for the selection metrics. */
    public void setOwnerId(final String ownerId) {
        this.ownerId = ownerId;
    }

    /** Called when the sheet should close: on the dismiss button and after a selection. */
    public void setDismissClickedListener(final OnClickListener listener) {
        this.dismissClickedListener = listener;
    }

    @Override
    public void onPlaybackSpeedChange(final PlaybackSpeed playbackSpeed) {
        bindOptions(playbackSpeed);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinding right after registering picks up any speed change that happened while the view
        // was detached and not listening.
        playback.addSpeedCallback(this);
        bindOptions(playback.getPlaybackSpeed());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Must pair with the add in onAttachedToWindow, so Playback stops calling back into, and
        // holding, a detached view.
        playback.removeSpeedCallback(this);
        super.onDetachedFromWindow();
    }

    private void bindOptions(final PlaybackSpeed selected) {
        // Rows are rebuilt from scratch on every call rather than updated, so old click listeners
        // and highlights never carry over.
        options.removeAllViews();
        for (final PlaybackSpeed speed : PlaybackSpeed.values()) {
            final TextView option = new TextView(getContext());
            option.setText(speed.getDisplayText());
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            option.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
            // 12dp converted to pixels and truncated by the cast. For example, at a density of
            // 2.625 this gives 31.5, which becomes 31.
            final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            option.setPadding(padding, padding, padding, padding);
            // Enum constants are compared by identity, so exactly one row gets the accent color
            // when selected is a PlaybackSpeed value, and none does when it is null.
            option.setTextColor(speed == selected
                    ? Podcast.getRuntimeStyleSheet().getAccentColor()
                    : getResources().getColor(R.color.primary));
            option.setSelected(speed == selected);
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Each listener captures its own loop constant, so a tap always applies the
                    // speed of the row that was tapped.
                    playback.setPlaybackSpeed(speed);
                    playback.dispatch(ownerId, selectedMethods(speed));
                    dismiss(v);
                }
            });
            options.addView(option);
        }
    }

    private List<Method> selectedMethods(final PlaybackSpeed speed) {
        // The speed's ordinal is sent as the position value, so the third constant reports 2, and
        // reordering PlaybackSpeed changes what gets reported. The episode id comes from the media
        // Playback holds at tap time.
        return UiMetricMethods.onClicked(PageType.PODCASTS_PLAYBACK_SPEED, ActionType.SELECT_PODCAST_PLAYBACK_SPEED,
                EntityType.PODCAST_EPISODE, EntityIdType.PODCAST_EPISODE_ID, playback.getMedia().mediaId(),
                speed.ordinal(), ContentName.PODCASTS_PLAYBACK_SPEED);
    }

    private void dismiss(final View v) {
        // With no listener set, a tap still applies the speed but leaves the sheet open.
        if (dismissClickedListener != null) {
            dismissClickedListener.onClick(v);
        }
    }
}
