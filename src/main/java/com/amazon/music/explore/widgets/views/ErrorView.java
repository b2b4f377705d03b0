package com.amazon.music.explore.widgets.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.music.explore.R;

import org.apache.commons.lang3.StringUtils;

public class ErrorView extends RelativeLayout {
    private TextView primaryText;
    private TextView secondaryText;
    private TextView button;

    public ErrorView(Context context) {
        super(context);
        init(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here, so the three text views exist and share one font whichever way
     * the view is created.
     */
    private void init(final Context context) {
        inflate(context, R.layout.error_view, this);
        primaryText = (TextView) findViewById(R.id.error_view_primary_text);
        secondaryText = (TextView) findViewById(R.id.error_view_secondary_text);
        button = (TextView) findViewById(R.id.error_view_button);
        setFontFamily();
    }

    /**
     * Add click listener to the error button
     */
    public void setButtonClickListener(final OnClickListener listener) {
        // The listener is attached even when an empty button text has hidden the button; while it
        // is GONE it cannot be tapped.
        button.setOnClickListener(listener);
    }

    /**
     * Set the primary text to be displayed.
     * If the text is null or empty, then the primary text TextView is hidden.
     */
    public void setPrimaryText(String primary) {
        bindText(primaryText, primary);
    }

    /**
     * Set the secondary text to be displayed.
     * If the text is null or empty, then the secondary text TextView is hidden.
     */
    public void setSecondaryText(final String secondary) {
        bindText(secondaryText, secondary);
    }

    /**
     * Set the button text to be displayed.
     * If the text is null or empty, then the button text TextView is hidden.
     */
    public void setButtonText(final String buttonText) {
        bindText(button, buttonText);
    }

    /**
     * Bind the text view with the string passed as the param.
     * @param textView the TextView to bind the text to
     * @param text the text to be bound
     */
    private void bindText(final TextView textView, final String text) {
        // Visibility is set on both paths, so a view given empty text after non-empty text is
        // hidden again; the old text stays set but unseen.
        if (StringUtils.isNotEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
        } else {
            // Hide the text view if the text is not specified
            textView.setVisibility(GONE);
        }
    }

    private void setFontFamily() {
        // The typeface is loaded from assets on every construction, using the asset path held in
        // the font_amazon_ember_regular string.
        Typeface fontFamily = Typeface.createFromAsset(
                getResources().getAssets(),
                getResources().getString(R.string.font_amazon_ember_regular));
        primaryText.setTypeface(fontFamily);
        secondaryText.setTypeface(fontFamily);
        button.setTypeface(fontFamily);
    }
}
