/*
 * Offers sleep timer choices in a bottom sheet whose rows depend on whether the shared Playback
 * reports the timer as running. bind() is the one rebuild path: it runs at construction, on attach
 * and on every on/off callback, clears the options container and fills it for one of three states.
 * While attached, the view also receives duration ticks, which only rewrite the title. Each choice
 * calls Playback and then selected(), which dispatches one click metric and closes the sheet.
 */
package com.amazon.podcast.nowplayingstage;

import android.content.Context;
import android.text.format.DateUtils;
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
import com.amazon.podcast.media.playback.SleepTimerOffsetOption;
import com.amazon.podcast.media.playback.SleepTimerOption;
import com.amazon.podcast.metrics.UiMetricAttributes.ActionType;
import com.amazon.podcast.metrics.UiMetricAttributes.ContentName;
import com.amazon.podcast.metrics.UiMetricAttributes.PageType;
import com.amazon.podcast.metrics.UiMetricMethods;

/**
 * Bottom sheet content of the now playing stage for the sleep timer. With the timer off it lists
 * the SleepTimerOption durations and "end of episode"; with the timer on it shows the remaining
 * time, the add and subtract offsets and "turn off". Every choice goes to Playback, sends a
 * selection metric and closes the sheet through the dismiss listener.
 */
public final class SleepTimerSelectionView extends LinearLayout
        implements Playback.SleepTimerOnOffCallback, Playback.SleepTimerDurationCallback {

    private final Playback playback;
    /**
     * Shows one of three texts: the choose-a-duration heading, the end-of-episode label, or the
     * active label followed by the remaining time.
     */
    private final TextView title;
    private final ViewGroup options;
    /**
     * The end-of-episode and turn-off rows come from the layout. They live outside the options
     * container, so removeAllViews never drops them; bind only shows or hides them.
     */
    private final View endOfEpisode;
    private final View turnOff;
    private final View turnOffDivider;
    private OnClickListener dismissClickedListener;

    public SleepTimerSelectionView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.podcast_now_playing_stage_sleep_timer_template, this);
        playback = Podcast.getPlayback();
        title = findViewById(R.id.podcast_sleep_timer_title);
        options = findViewById(R.id.podcast_sleep_timer_options);
        endOfEpisode = findViewById(R.id.podcast_sleep_timer_end_of_episode);
        turnOff = findViewById(R.id.podcast_sleep_timer_active_turn_off);
        turnOffDivider = findViewById(R.id.podcast_sleep_timer_active_turn_off_divider);

        // The dismiss button only closes the sheet. It sends no metric and makes no Playback call,
        // unlike selected().
        findViewById(R.id.podcast_sleep_timer_dismiss).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (dismissClickedListener != null) {
                    dismissClickedListener.onClick(v);
                }
            }
        });
        endOfEpisode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Playback is changed before selected() runs, so the metric and the close follow
                // the change.
                playback.setSleepTimerToEndOfEpisode();
                selected(v);
            }
        });
        turnOff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                playback.stopSleepTimer();
                selected(v);
            }
        });
        // Fills the rows at construction, so the sheet matches the timer state before it is first
        // attached.
        bind();
    }

    /** Called when the sheet should close: on the dismiss button and after a choice. */
    public void setDismissClickedListener(final OnClickListener listener) {
        this.dismissClickedListener = listener;
    }

    @Override
    public void onSleepTimerOn() {
        // Turning the timer on or off changes which rows exist, so the whole list is rebuilt.
        bind();
    }

    @Override
    public void onSleepTimerOff() {
        bind();
    }

    @Override
    public void onSleepTimerDurationChange(final long sleepTimerDurationMilliseconds) {
        // Only a running timer updates the title; while the timer is off, the selection heading
        // stays in place.
        if (playback.isSleepTimerOn()) {
            bindActiveTitle(sleepTimerDurationMilliseconds);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both callbacks are registered before bind, so no state change after attach is missed.
        playback.addSleepTimerStateCallback(this);
        playback.addSleepTimerDurationCallback(this);
        bind();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes both registrations made on attach, so Playback stops calling a detached view.
        playback.removeSleepTimerStateCallback(this);
        playback.removeSleepTimerDurationCallback(this);
        super.onDetachedFromWindow();
    }

    private void bind() {
        // The state is read once, so every visibility decision in this pass agrees, even if the
        // timer changes while bind runs.
        final boolean active = playback.isSleepTimerOn();
        options.removeAllViews();
        // The turn-off row and its divider appear only while a timer is running.
        turnOff.setVisibility(active ? VISIBLE : GONE);
        turnOffDivider.setVisibility(active ? VISIBLE : GONE);
        // End of episode has no remaining time to add to or take from.
        if (active && !playback.isSleepTimerForEndOfEpisode()) {
            bindActiveTitle(playback.getSleepTimerRemainingDuration());
            for (final SleepTimerOffsetOption offset : SleepTimerOffsetOption.values()) {
                // getString with the offset value as a format argument puts that value into the
                // row text.
                options.addView(option(getResources().getString(offset.getResourceId(), offset.getValue()), new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // ADD_FIVE_MINUTES adds its milliseconds; every other offset constant
                        // subtracts its own getValueMs.
                        if (offset == SleepTimerOffsetOption.ADD_FIVE_MINUTES) {
                            playback.addSleepTime(offset.getValueMs());
                        } else {
                            playback.subtractSleepTime(offset.getValueMs());
                        }
                        selected(v);
                    }
                }));
            }
        } else if (active) {
            // End-of-episode mode shows only this title: options stays empty and the
            // end-of-episode row is hidden, leaving turn-off as the one choice.
            title.setText(getResources().getString(R.string.podcast_playback_sleep_timer_end_of_episode));
        } else {
            title.setText(getResources().getString(R.string.podcast_playback_sleep_timer_selection_title));
            // One row per SleepTimerOption, in enum order.
            for (final SleepTimerOption duration : SleepTimerOption.values()) {
                options.addView(option(getResources().getString(duration.getResourceId(), duration.getValue()), new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        playback.setSleepTimer(duration.getValueMs());
                        selected(v);
                    }
                }));
            }
        }
        // The end-of-episode row is offered only while no timer is running.
        endOfEpisode.setVisibility(active ? GONE : VISIBLE);
    }

    private void bindActiveTitle(final long remainingMilliseconds) {
        // Milliseconds are integer-divided to whole seconds before formatElapsedTime. For example,
        // 125900 ms becomes 125 s and shows as 02:05, and 3725000 ms shows as 1:02:05.
        title.setText(getResources().getString(R.string.podcast_sleep_timer_active_title)
                + " " + DateUtils.formatElapsedTime(remainingMilliseconds / 1000));
    }

    private TextView option(final String text, final OnClickListener listener) {
        final TextView option = new TextView(getContext());
        option.setText(text);
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        option.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
        // Every row gets the plain primary color; unlike the speed list, none is highlighted.
        option.setTextColor(getResources().getColor(R.color.primary));
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        option.setPadding(padding, padding, padding, padding);
        option.setOnClickListener(listener);
        return option;
    }

    private void selected(final View v) {
        // The first dispatch argument here is the id of the current media, not an owner id
        // supplied by the host.
        final String episodeId = playback.getMedia().mediaId();
        playback.dispatch(episodeId, UiMetricMethods.onClicked(PageType.PODCAST_NOW_PLAYING,
                ActionType.SELECT_PODCAST_SLEEP_TIMER, ContentName.PODCAST_NOW_PLAYING));
        // Closes only after the metric is dispatched.
        if (dismissClickedListener != null) {
            dismissClickedListener.onClick(v);
        }
    }
}
