package com.amazon.mp3.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose focus is set by its owner rather than by input focus, so a marquee can run
 * (and stop) on a view that never takes focus.
 */
public class FocusedTextView extends AppCompatTextView {
    private boolean mFocused;

    public FocusedTextView(Context context) {
        super(context);
    }

    public FocusedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A marquee runs only while the view is focused and selected. */
    public void setFocused(boolean focused) {
        mFocused = focused;
        setSelected(focused);
    }

    @Override
    public boolean isFocused() {
        return mFocused;
    }
}
