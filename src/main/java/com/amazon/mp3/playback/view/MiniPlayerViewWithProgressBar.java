package com.amazon.mp3.playback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the mini player (with its playback progress bar) of the screens opened from Now Playing.
 */
public class MiniPlayerViewWithProgressBar extends FrameLayout {

    private final MiniPlayerView mMiniPlayerView;

    public MiniPlayerViewWithProgressBar(final Context context) {
        this(context, null);
    }

    public MiniPlayerViewWithProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mMiniPlayerView = new MiniPlayerView(context);
        addView(mMiniPlayerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public MiniPlayerView getMiniPlayerView() {
        return mMiniPlayerView;
    }
}
