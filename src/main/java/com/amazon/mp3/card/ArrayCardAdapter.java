/*
 * Serves cards from a list, inflating one layout per item and keeping a play-state icon on each
 * bound holder in step with playback. The constructor snapshots the current media item and
 * animation state. onAttachedToWindow registers a listener on the APP_UI playback controller and
 * runs it once. When NowPlayingUtil reports a change from the snapshot, the snapshot is refreshed
 * and every item's icon is redrawn through mHolders. onDetachedFromWindow unregisters the
 * listener, so attach and detach calls must be paired.
 */
package com.amazon.mp3.card;

import android.content.Context;
import android.view.View;

import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.view.PlayNotificationIcon;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A CardAdapter that uses a List for the underlying model
 */
public abstract class ArrayCardAdapter<T, H extends ArrayCardAdapter.CardViewHolder> implements CardAdapter<T> {
    protected final Context mContext;
    /**
     * Holds the holder last bound for each item, filled by updatePlaystateIcon. Items that are
     * equal as map keys share one entry.
     */
    protected Map<T, H> mHolders = new HashMap<>();
    protected final boolean mShowRecommendationReason;
    protected final boolean mPrefixNumbers;
    private final int mLayoutResId;
    private final PlaybackController mPlaybackController = Playback.getInstance().getPlaybackController(ControlSource.APP_UI);
    /**
     * mSavedMediaItem and mSavedIsPlaying are the last observed playback state, compared against
     * live playback so icons are redrawn only after a real change.
     */
    private MediaItem mSavedMediaItem;

    private boolean mSavedIsPlaying;
    private List<T> mData;

    public ArrayCardAdapter(final Context context, List<T> data, final int layoutResId,
            final boolean prefixNumbers, final boolean showRecommendationReason) {
        mContext = context;
        mLayoutResId = layoutResId;
        mData = data;
        mPrefixNumbers = prefixNumbers;
        mShowRecommendationReason = showRecommendationReason;
        mSavedMediaItem =  mPlaybackController.getCurrentMediaItem();
        mSavedIsPlaying = PlayNotificationIcon.shouldAnimate();
    }

    public static class CardViewHolder {
        public PlayNotificationIcon mPlaystateIcon = null;
    }

    private void updatePlaystate() {
        if (mHolders != null) {
            // Every item in the list is revisited, each with the holder recorded for it in
            // mHolders.
            for (T item : getData()) {
                updatePlaystateIcon(item, mHolders.get(item));
            }
        }
    }

    /**
     * Subclasses that implement PlayNotificationIcon should override this method to check
     * for the state of the play button over each item; default is no play button.
     */
    protected boolean isItemPlaying(H holder) {
        return false;
    }

    /**
     * If the item is playing, set the visibility of the play icon to visible and set the state
     * to whether it's animating or not
     */
    protected void updatePlaystateIcon(T item, H viewHolder) {
        // Recording the holder here is what lets later play-state changes reach this item's view.
        mHolders.put(item, viewHolder);
        if (isItemPlaying(viewHolder)) {
            viewHolder.mPlaystateIcon.setVisibility(View.VISIBLE);
            // The visible icon animates only while shouldAnimate is true, so a current but paused
            // item shows a still icon.
            viewHolder.mPlaystateIcon.setIsPlaying(PlayNotificationIcon.shouldAnimate());
        } else if (viewHolder.mPlaystateIcon != null) {
            // Non-playing items have their icon removed from layout rather than left invisible.
            viewHolder.mPlaystateIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public List<T> getData () {
        return mData;
    }

    @Override
    public View createView() {
        return View.inflate(mContext, mLayoutResId, null);
    }

    public void checkContentEnabled(View view, boolean enabled) {
        if (enabled) {
            view.setAlpha(1.0f);
        } else {
            // Disabled content stays in place but is dimmed to 30% opacity.
            view.setAlpha(.3f);
        }
    }

    @Override
    public void onAttachedToWindow() {
        PlaybackController controller = Playback.getInstance().getPlaybackController(
            ControlSource.APP_UI);
        controller.addOnPlayStateChangedListener(mOnPlayStateChangedListener);

        // Runs the listener immediately so icons reflect playback that changed while the adapter
        // was detached.
        mOnPlayStateChangedListener.onPlayStateChanged();
    }

    @Override
    public void onDetachedFromWindow() {
        PlaybackController controller = Playback.getInstance().getPlaybackController(
            ControlSource.APP_UI);
        controller.removeOnPlayStateChangedListener(mOnPlayStateChangedListener);
    }

    private OnPlayStateChangedListener mOnPlayStateChangedListener = new OnPlayStateChangedListener() {
        @Override
        public void onPlayStateChanged() {
            if (NowPlayingUtil.isPlayingChanged(mSavedMediaItem, mSavedIsPlaying)) {
                mSavedMediaItem = mPlaybackController.getCurrentMediaItem();
                mSavedIsPlaying = PlayNotificationIcon.shouldAnimate();
                updatePlaystate();
            }
        }
    };

    @Override
    public int getOverflowMenuButtonResId() {
        // -1 means no overflow button, and Card skips wiring an overflow click listener for this
        // value.
        return -1;
    }
}
