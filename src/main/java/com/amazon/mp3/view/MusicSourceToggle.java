/*
 * Shows a two-button source switch in which only the button for the current source is visible, and
 * clicking it flips to the other source. A click tells the registered listener the new source and
 * then swaps which button is visible, while setSource swaps the buttons without telling the
 * listener. During measuring, every child is briefly made visible so both buttons get measured.
 * Each child is then given the widest width and a compound drawable padding, and the saved
 * visibilities are put back.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.mp3.automotiveOS.R;

public class MusicSourceToggle extends RelativeLayout {
    /**
     * Optional; while it is null, clicks only swap the buttons.
     */
    private SourceChangedListener mListener;
    private Button mCloudToggleButton;
    private Button mDeviceToggleButton;

    public MusicSourceToggle(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public enum Source {
        CLOUD, DEVICE
    }

    public interface SourceChangedListener {
        void onSourceToggled(Source newSource);
    };

    public void setOnSourceChangedListener(final SourceChangedListener listener) {
        mListener = listener;
    }

    public void setSource(final Source source) {
        swapButtons(source);
    }

    /**
     * "cirrus" selects CLOUD and any other string selects DEVICE; a null string throws
     * NullPointerException from equals.
     */
    public void setSource(final String source) {
        swapButtons(source.equals("cirrus") ? Source.CLOUD : Source.DEVICE);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Get the current visibility of the children, then set them to all be visible.
        int[] currentVisibilities = changeVisibilityForMeasurement();

        // Measure all children as if they're visible.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Get the widest child.
        int maxChildWidth = getMeasuredMaxChildWidth();

        // Adjust widths and visibility so that the text is centered between the edge and the slider.
        setChildWidthAndVisibility(maxChildWidth, currentVisibilities);
    }

    /**
     * Returns one visibility per child in child index order, so setChildWidthAndVisibility can
     * restore each child by the same index; the child count must not change between the two calls.
     */
    private int[] changeVisibilityForMeasurement() {
        int childCount = getChildCount();

        // Stash the current visibility.
        int[] visibilities = new int[childCount];
        for (int i = 0; i < childCount; i++) {
            visibilities[i] = getChildAt(i).getVisibility();
            getChildAt(i).setVisibility(VISIBLE);
        }
        return visibilities;
    }

    private int getMeasuredMaxChildWidth() {
        int maxChildWidth = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            maxChildWidth = Math.max(maxChildWidth, getChildAt(i).getMeasuredWidth());
        }
        return maxChildWidth;
    }

    private void setChildWidthAndVisibility(final int maxChildWidth, int[] visibilities) {
        int childCount = getChildCount();

        // Adjust widths and visibility so that the text is centered between the edge and the slider.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Every child is cast to TextView, so the inflated layout must hold only TextView
            // subclasses such as the two Buttons, or this throws ClassCastException.
            TextView textChild = (TextView) child;

            // Compute any room for the drawable.
            Paint paint = textChild.getPaint();
            Drawable[] drawables = textChild.getCompoundDrawables();

            // Walk through the drawables to find the first non-null one.
            Drawable drawable = null;
            // Only the first non-null drawable, in left, top, right, bottom order, counts toward
            // the width.
            for (Drawable dbl : drawables) {
                if (dbl != null) {
                    drawable = dbl;
                    break;
                }
            }
            float drawableWidth = drawable != null ? drawable.getIntrinsicWidth() : 0;

            // Half of the space left after the text, the drawable and the slider padding becomes
            // the drawable padding; for example, max width 200, text 100, drawable 40 and padding
            // 20 give (200 - 100 - 40 - 20) / 2 = 20.
            int offset = (int) ((maxChildWidth - paint.measureText(textChild.getText().toString())
                    - drawableWidth - getResources()
                    .getDimension(R.dimen.source_toggle_slider_padding)) / 2.0F);
            textChild.setCompoundDrawablePadding(offset);

            // Every child gets the widest measured width, so the toggle keeps the same width
            // whichever button is showing.
            child.getLayoutParams().width = maxChildWidth;
            // Restore the visibility now that we've done the measurements.
            child.setVisibility(visibilities[i]);
        }
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.music_source_toggle, this);

        mCloudToggleButton = (Button) findViewById(R.id.CloudToggleButton);
        mDeviceToggleButton = (Button) findViewById(R.id.DeviceToggleButton);

        // The cloud button is only visible while the source is CLOUD, so tapping it switches to
        // DEVICE; the listener hears the new source before the buttons swap.
        mCloudToggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mListener != null) {
                    mListener.onSourceToggled(Source.DEVICE);
                }
                swapButtons(Source.DEVICE);
            }
        });

        mDeviceToggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mListener != null) {
                    mListener.onSourceToggled(Source.CLOUD);
                }
                swapButtons(Source.CLOUD);
            }
        });
    }

    /**
     * Afterward exactly one button is visible; GONE rather than INVISIBLE takes the hidden button
     * out of layout.
     */
    private void swapButtons(final Source showSource) {
        boolean isCloud = showSource == Source.CLOUD;
        mDeviceToggleButton.setVisibility(isCloud ? GONE : VISIBLE);
        mCloudToggleButton.setVisibility(isCloud ?  VISIBLE : GONE);
    }
}
