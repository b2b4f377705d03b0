/*
 * Shows a playback indicator that runs an animation list while playing and a static paused icon
 * otherwise, in a large or regular variant chosen from an XML attribute. The animation drawable is
 * loaded once at construction, so the large-icon setting at that moment fixes which animation is
 * used.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.music.media.playback.ControlSource;

public class PlayNotificationIcon extends ImageView {

    private boolean mIsPlaying;
    private AnimationDrawable mNowPlayingDrawable;
    private boolean mUseLargeIcons;

    public PlayNotificationIcon(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(final AttributeSet attrs){
        TypedArray styledAttrs = getContext().getTheme()
                .obtainStyledAttributes(attrs, com.amazon.mp3.R.styleable.PlayNotificationIcon, 0, 0);

        try {
            // Index 0 is the first attribute of the PlayNotificationIcon styleable, and it
            // defaults to false when it is absent.
            mUseLargeIcons = styledAttrs.getBoolean(0,
                    false);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            styledAttrs.recycle();
        }

        init();
    }

    private void init(){
        int animationDrawableId = mUseLargeIcons ? com.amazon.mp3.automotiveOS.R.drawable.now_playing_animation_list_gridview
                : com.amazon.mp3.automotiveOS.R.drawable.now_playing_animation_list;
        mNowPlayingDrawable = (AnimationDrawable)getContext().getResources()
                .getDrawable(animationDrawableId);
        // Starts in the paused state, which also sets the first image.
        setIsPlaying(false);
    }

    public void setIsPlaying(final boolean isPlaying) {
        mIsPlaying = isPlaying;
        if (mIsPlaying) {
            setImageDrawable(mNowPlayingDrawable);
            mNowPlayingDrawable.start();
        } else {
            // Stopping first halts frame updates on the animation drawable that is about to be
            // replaced.
            mNowPlayingDrawable.stop();
            int playing_res_id = mUseLargeIcons ? com.amazon.mp3.automotiveOS.R.drawable.mp3_icon_songplaying_paused_grid
                    : com.amazon.mp3.automotiveOS.R.drawable.mp3_icon_songplaying_paused;
            setImageDrawable(getContext().getResources().getDrawable(playing_res_id));
        }
    }

    public void setUseLargeIcons(boolean useLargeIcons){
        // Only the flag changes: the next setIsPlaying(false) picks the matching paused icon, but
        // the animation loaded in init keeps its original size.
        mUseLargeIcons = useLargeIcons;
    }

    public void setCircularBackground() {
        this.setBackground(getResources().getDrawable(com.amazon.music.curate
                .R.drawable.circle_dimmed));
    }

    /**
     * Static, so the result follows the controller's global play status and not this view's
     * mIsPlaying.
     */
    public static boolean shouldAnimate() {
        // Animate based on whether the current play status says playback should be running.
        return PlaybackControllerProvider.getController(ControlSource.NONE).getPlayStatus().shouldBePlaying();
    }
}
