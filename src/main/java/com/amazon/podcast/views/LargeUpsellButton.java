package com.amazon.podcast.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.amazon.podcast.R;

/**
 * Large upsell button view
 */
public final class LargeUpsellButton extends RelativeLayout {

    private EmberTextView text;

    /**
     * Sets up layout based on given {@link AttributeSet}
     *
     * @param context view's context
     * @param attrs   attributes
     */
    public LargeUpsellButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Inflating in the constructor guarantees text is set before the bind or listener methods
        // can run. Until then it would be null.
        init();
    }

    /**
     * LargeUpsellButton text
     *
     * @param text text
     */
    public void bindUpsellButtonText(final String text) {
        this.text.setText(text);
    }

    /**
     * Assign click listener on upsell button text
     *
     * @param listener listener to set
     */
    public void setUpsellButtonOnClickListener(final View.OnClickListener listener) {
        // The listener goes on the inner text view, not on this layout, so taps on the rest of the
        // button do nothing.
        this.text.setOnClickListener(listener);
    }

    private void init() {
        View.inflate(getContext(), R.layout.large_upsell_button, this);
        text = findViewById(R.id.large_upsell_button_text);
    }

}
