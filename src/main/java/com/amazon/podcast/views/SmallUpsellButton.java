package com.amazon.podcast.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.amazon.podcast.R;

/**
 * A small upsell button showing a text.
 */
public final class SmallUpsellButton extends RelativeLayout {

    private EmberTextView text;

    public SmallUpsellButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Bind the upsell button text to the input string.
     *
     * @param text input string to bind the button's text.
     */
    public void bindUpsellButtonText(String text) {
        this.text.setText(text);
    }

    /**
     * Set the on-click listener for this button.
     *
     * @param onClickListener the on-click listener for this button.
     */
    public void setUpsellButtonOnClickListener(OnClickListener onClickListener) {
        // Only the inner text view gets the listener, not this layout.
        text.setOnClickListener(onClickListener);
    }

    private void init() {
        // The text field stays null until inflation completes.
        View.inflate(getContext(), R.layout.small_upsell_button, this);
        text = findViewById(R.id.small_upsell_button_text);
    }
}
