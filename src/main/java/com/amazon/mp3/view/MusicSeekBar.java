/*
 * Drives a seek bar from the app-UI playback controller and turns user drags into seeks. While
 * attached, a main-thread runnable copies the position into the progress and writes the elapsed
 * and total times into two external TextViews. It repeats every 16 ms while the position is
 * changing. In portrait, user changes also show a popup with the dragged time just above the bar.
 * Every seek restarts a one-second timer that dismisses that popup. Touch events pass through this
 * view's onTouch to whatever listener was set last through setOnTouchListener.
 */
package com.amazon.mp3.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.util.RunnableDebouncer;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;

public class MusicSeekBar extends SeekBar implements View.OnTouchListener {

    /**
     * Max used when placing the popover, kept at least 1 so the percentage never divides by zero.
     */
    private int mSeekBarMaxProgress = 1;
    /**
     * Every runnable below is posted here, so it runs on the UI thread and can touch views.
     */
    private RunnableDebouncer mRunnableDebouncer = new RunnableDebouncer(new Handler(Looper.getMainLooper()));

    private TextView mProgressTime; // the timestamp that shows beside the slide bar
    private TextView mTrackTime; // the timestamp that shows beside the slide bar
    /**
     * True while the touch listener is showing the popover; it lets non-user progress changes
     * update the popover too. The dismiss runnable and detach clear it.
     */
    private boolean mSeekBarActiveMode;

    private PopupWindow mTimeProgress;
    private int mSeekBarPopOverOffset;
    /**
     * Buffer for getLocationOnScreen, allocated on first use and reused.
     */
    private int[] mSeekBarLocation;

    private View.OnTouchListener mListener;

    private final PlaybackController mPlaybackController = Playback.getInstance()
            .getPlaybackController(ControlSource.APP_UI);

    public MusicSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("InflateParams")
    public MusicSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnSeekBarChangeListener(mOnUserDraggedListener);
        // The cast requires an Activity context; the popup content is inflated without a parent.
        mTimeProgress = new PopupWindow(((Activity) getContext()).getLayoutInflater().inflate(
                R.layout.library_now_playing_progress_popover, null));
        mSeekBarPopOverOffset = getResources().getDimensionPixelOffset(R.dimen.now_playing_popover_y_offset);

        // Starts with a max of 1, the same as mSeekBarMaxProgress's initial value.
        setMax(1);
    }

    public void setOnTouchListener(View.OnTouchListener l) {
        // Registers this view as the real listener and keeps l, so every touch goes through
        // onTouch and is forwarded to l.
        super.setOnTouchListener(this);
        mListener = l;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The delegate's result decides consumption; true would keep the event from the SeekBar's
        // own handling.
        return mListener.onTouch(v, event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the position polling once the view is in a window.
        mRunnableDebouncer.post(mUpdateSeekBarProgressRunnable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending updates and the pending dismiss so nothing runs against a detached view,
        // then resets the popover state.
        mRunnableDebouncer.remove(mUpdateSeekBarProgressRunnable);
        mRunnableDebouncer.remove(mDismissTimeProgressRunnable);
        mSeekBarActiveMode = false;
        mTimeProgress.dismiss();
    }

    public OnSeekBarChangeListener getSeekBarChangeListener() {
        return mOnUserDraggedListener;
    }

    public void setProgressTimeView(TextView TextView) {
        mProgressTime = TextView;
    }

    public void setTrackTimeView(TextView TextView) {
        mTrackTime = TextView;
    }

    private void updateTimeInfo() {
        long currentTrackPosition = mPlaybackController.getPositionMillis();
        long currentTrackDuration = mPlaybackController.getDurationMillis();
        // Clamps the position to the duration, so 185000 ms played of 180000 shows 3:00. If either
        // value is Long.MIN_VALUE, the minimum is too, and the text falls back to 0:00.
        long position = Math.min(currentTrackPosition, currentTrackDuration);

        if (mProgressTime != null && mTrackTime != null) {
            String progressText = "0:00";
            String durationText = "--:--";
            if (position != Long.MIN_VALUE) {
                progressText = StringUtil.getCachedFormattedTime(position);
            }

            if (currentTrackDuration != Long.MIN_VALUE) {
                durationText = StringUtil.getCachedFormattedTime(currentTrackDuration);
            }
            mProgressTime.setText(progressText);
            mTrackTime.setText(durationText);
        }
    }

    private final OnSeekBarChangeListener mOnUserDraggedListener = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            // Non-user changes also refresh the popover while active mode is on, so it follows
            // playback updates during a touch.
            if (fromUser || mSeekBarActiveMode) {
                long currentTrackDuration = mPlaybackController.getDurationMillis();
                String sProgress = StringUtil.getCachedFormattedTime(progress);
                String sDuration = StringUtil.getCachedFormattedTime(currentTrackDuration);
                View contentView = mTimeProgress.getContentView();
                TextView progressTimeTextView = contentView.findViewById(R.id.NowPlayingProgressPopoverText);
                TextView durationtimeTextView = contentView.findViewById(R.id.NowPlayingDurationPopoverText);
                progressTimeTextView.setText(sProgress);
                durationtimeTextView.setText(sDuration);
                if (ScreenUtil.isPortrait()) {
                    // Centers the popover over the thumb. With left 20, width 1000 and progress
                    // 30000 of max 120000, the percent is 0.25 and x is 270 minus half the popup
                    // width.
                    mSeekBarMaxProgress = Math.max(getMax(), 1);
                    float percent = (float) getProgress() / mSeekBarMaxProgress;
                    int offsetX = (int) (getLeft() + getWidth() * percent);
                    offsetX -= mTimeProgress.getWidth() / 2;
                    int offsetY = getSeekBarY();
                    mTimeProgress.showAtLocation(((Activity) getContext()).getWindow().getDecorView(),
                            Gravity.NO_GRAVITY, offsetX, offsetY);
                    // scaled width
                    int scaledWidth = scaleWidthByFontScaling(getResources().getDimensionPixelSize(
                            R.dimen.now_playing_popover_width));
                    // height (pixels)
                    int scaledHeight = getResources().getDimensionPixelSize(R.dimen.now_playing_popover_height);
                    // Resizes the popup with a width that grows with the font scale and a fixed
                    // height.
                    mTimeProgress.update(offsetX, offsetY, scaledWidth, scaledHeight);
                }
                // While casting, drag changes do not seek each time; onStopTrackingTouch still
                // seeks once at the end.
                if (fromUser && !CastingUtil.isCasting()) {
                    onUserUpdatedSeekBar();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            if (!CastingUtil.isCasting()) {
                onUserUpdatedSeekBar();
            }
            // From now on, touches reach mSeekBarOnTouchListener, which places the popover under
            // the finger.
            MusicSeekBar.this.setOnTouchListener(mSeekBarOnTouchListener);
            // Stops polling so playback updates don't move the thumb away from the user's finger
            // during the drag.
            mRunnableDebouncer.remove(mUpdateSeekBarProgressRunnable);
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            // Seeks to the final position even while casting, then resumes polling.
            onUserUpdatedSeekBar();
            mRunnableDebouncer.post(mUpdateSeekBarProgressRunnable);
        }
    };

    /**
     * Shows the time popover at the touch position while the seek bar is being dragged.
     */
    private final OnTouchListener mSeekBarOnTouchListener = new OnTouchListener() {
        /** Cache the seek bar x coordinate on the first touch event */
        private int mSeekBarX = -1;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (ScreenUtil.isPortrait()) {
                mSeekBarActiveMode = true;

                // get the new time stamp position x.
                float seekbarEventX = event.getRawX();

                // -1 means not yet measured; the window x is read once and then reused for the
                // listener's lifetime.
                if (mSeekBarX == -1) {
                    int[] mSeekBarLocationInWindow = new int[2];
                    MusicSeekBar.this.getLocationInWindow(mSeekBarLocationInWindow);
                    mSeekBarX = mSeekBarLocationInWindow[0];
                }

                /*
                 * If the touch is left of the seek bar we consider the time pop over to
                 * be outside of its bounds and therefore do not show it.
                 */
                if (getDisplayX(seekbarEventX) + mTimeProgress.getWidth() / 2 < mSeekBarX) {
                    return false;
                }

                // Offset y by our constant.
                int offsetY = getSeekBarY();

                // The popover is centered on the finger's raw x and raised above the bar by the
                // offset.
                mTimeProgress.showAtLocation(((Activity) getContext()).getWindow().getDecorView(),
                        Gravity.NO_GRAVITY, getDisplayX(seekbarEventX), offsetY);
                int scaledWidth = scaleWidthByFontScaling(getResources().getDimensionPixelSize(
                        R.dimen.now_playing_popover_width));
                int scaledHeight = getResources().getDimensionPixelSize(R.dimen.now_playing_popover_height);
                mTimeProgress.update(getDisplayX(seekbarEventX), offsetY, scaledWidth, scaledHeight);
            }

            // return false so that we do not consume the event from the seek bar
            return false;
        }

        // Adjust popoverX to be centered with finger
        private int getDisplayX(float seekbarEventX) {
            // Centers on the finger: raw x 400 with a popup width of 120 gives 340.
            return (int) seekbarEventX - (mTimeProgress.getWidth() / 2);
        }
    };

    private final Runnable mDismissTimeProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing active mode stops programmatic progress changes from redrawing the popover.
            mSeekBarActiveMode = false;
            mTimeProgress.dismiss();
        }
    };

    private final Runnable mUpdateSeekBarProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // With no known duration the loop exits without rescheduling; it restarts only on
            // attach or after a drag ends.
            if (mPlaybackController.getDurationMillis() <= 0) {
                return;
            }
            long position = mPlaybackController.getPositionMillis();
            // only update the progress while the seek bar is visible
            if (getVisibility() == View.VISIBLE && position >= 0) {
                // Progress is kept in milliseconds, the same unit onUserUpdatedSeekBar passes to
                // seek.
                setProgress((int) position);
            }

            updateTimeInfo();
            // Refresh again real soon
            if (mPlaybackController.getPlayStatus().isPositionChanging()) {
                // Reschedules after about one 60 Hz frame only while the position is changing, so
                // pausing ends the loop.
                mRunnableDebouncer.postDelayed(this, 16);
            }
        }
    };

    private void onUserUpdatedSeekBar() {
        int progress = getProgress();
        // Seeks to the thumb position, read as milliseconds.
        mPlaybackController.seek(progress, 0);
        mRunnableDebouncer.remove(mDismissTimeProgressRunnable);
        // Removing before posting restarts the timer, so the popover closes one second after the
        // last seek rather than the first.
        mRunnableDebouncer.postDelayed(mDismissTimeProgressRunnable, 1000);
    }

    private int scaleWidthByFontScaling(final int scaledWidth) {
        // Rounds up, so a width of 100 px at font scale 1.25 becomes 125 and at 1.33 becomes 133.
        return (int) Math.ceil(scaledWidth * getResources().getConfiguration().fontScale);
    }

    private int getSeekBarY() {
        if (mSeekBarLocation == null) {
            mSeekBarLocation = new int[2];
        }
        // Screen coordinates are used because the popup is shown against the decor view with
        // NO_GRAVITY.
        getLocationOnScreen(mSeekBarLocation);
        // the Y position of the seek bar raised by the popover offset
        return mSeekBarLocation[1] - mSeekBarPopOverOffset;
    }
}
