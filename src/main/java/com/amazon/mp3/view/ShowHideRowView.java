/*
 * Renders a tappable row that flips between a SHOW state, labeled with a track count, and a HIDE
 * state, labeled hide, using one icon turned to point the other way. A tap runs the caller's
 * listener first and then toggles the mode. Each change of mode or count rebuilds the label and
 * the icon. Nothing is written into the label until setMode or setTrackCount is first called,
 * because construction does not update the view.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.mp3.automotiveOS.R;

/**
 * View that contains a Show/More button.
 */
public class ShowHideRowView extends FrameLayout {

    /*--------------------------------------------------------------------------------------------
    |    Variables:
    ---------------------------------------------------------------------------------------------*/

    private Mode mMode = Mode.SHOW;
    /**
     * The default of 0 appears in the SHOW label until setTrackCount supplies a value.
     */
    private int mTrackCount;
    private RelativeLayout mContainer;
    private ImageView mImageView;
    private TextView mTextView;
    /**
     * Holds the caller's listener; the view's real click listener is always mToggleClickListener.
     */
    private View.OnClickListener mClickListener = null;
    private View.OnClickListener mToggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (mClickListener != null) {
                mClickListener.onClick(v);
            }
            // From SHOW the next mode is HIDE, and from HIDE it goes back to SHOW.
            Mode newMode = Mode.SHOW;
            if (getMode() == Mode.SHOW) {
                newMode = Mode.HIDE;
            }
            setMode(newMode);
        }
    };

    /*--------------------------------------------------------------------------------------------
    |    Constructor(s):
    ---------------------------------------------------------------------------------------------*/

    public ShowHideRowView(final Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.show_hide_prime_row, this);
        mContainer = (RelativeLayout) findViewById(R.id.Container);
        mTextView = (TextView) findViewById(R.id.ShowHideTextView);
        mImageView = (ImageView) findViewById(R.id.ImageView);

        // Calling super bypasses the override below, which would otherwise store the toggle as the
        // caller's listener and leave the view with no real click handler.
        super.setOnClickListener(mToggleClickListener);
    }

    /*--------------------------------------------------------------------------------------------
    |    Getters and Setters:
    ---------------------------------------------------------------------------------------------*/

    public void setMode(Mode mode) {
        mMode = mode;
        updateView();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Overridden so that callers add a listener next to the toggle instead of replacing it;
        // the row still toggles when l is null.
        mClickListener = l;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setTrackCount(int count) {
        mTrackCount = count;
        updateView();
    }

    public int getTrackCount() {
        return mTrackCount;
    }


    /*--------------------------------------------------------------------------------------------
    |    Methods:
    ---------------------------------------------------------------------------------------------*/

    private void updateView() {
        final Resources res = getResources();
        String label;
        Drawable icon;
        switch (mMode) {
            case SHOW: {
                // The track count fills the string's format argument; for example, 5 puts 5 into
                // the more-songs label.
                label = res.getString(R.string.dmusic_more_prime_songs_from_this_album, mTrackCount);
                icon = res.getDrawable(R.drawable.prime_expand);
                break;
            }
            case HIDE: {
                label = res.getString(R.string.dmusic_hide);
                icon = res.getDrawable(R.drawable.prime_expand);
                break;
            }
            default: {
                throw new IllegalStateException("Invalid mode");
            }
        }

        mImageView.setImageDrawable(icon);
        if (mMode == Mode.HIDE) {
            // Both modes load the same expand drawable, so turning it 180 degrees is the only
            // change to the icon in HIDE.
            mImageView.setRotation(180.f);
        } else {
            mImageView.setRotation(0.f);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mContainer.getLayoutParams();
        // Changes the container's existing layout params in place and centers it again on every
        // refresh.
        params.gravity = Gravity.CENTER;

        mTextView.setText(label);
    }

    /*--------------------------------------------------------------------------------------------
    |    Enums:
    ---------------------------------------------------------------------------------------------*/
    public enum Mode {
        SHOW,
        HIDE
    }
}
