package com.amazon.podcast.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;

/**
 * UI View for a widget with a primary text and a button
 */
public class PTCWidgetView extends LinearLayout {

    private EmberTextView button;
    private EmberTextView primaryText;
    private View view;

    public PTCWidgetView(final Context context) {
        super(context);
        init();
    }

    public PTCWidgetView(final Context context, final @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // inflate with this as root returns the root itself, so view is this widget and its
        // listener covers the whole widget.
        view = inflate(getContext(), R.layout.ptc_widget, this);
        button = this.findViewById(R.id.podcast_ptc_button);
        primaryText = this.findViewById(R.id.podcast_ptc_primary_text);
        primaryText.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
    }

    /**
     * Set the label for the button and bind the click listener
     * @param text text for button
     * @param methods click listener
     * @param clickable whether UI view is clickable
     */
    public void bind(final String text, final View.OnClickListener methods, final boolean clickable) {
        button.setText(text);
        // Only the button label changes here; the listener rules are those of the two-argument
        // bind.
        bind(methods, clickable);
    }

    /**
     * Bind the click listener
     * @param methods the click listener
     * @param clickable whether the widget view is clickable
     */
    public void bind(final View.OnClickListener methods, final boolean clickable) {
        // The whole widget gets the listener only when clickable. Passing false does not remove
        // one set by an earlier call, while the button always gets the listener.
        if (clickable) {
            view.setOnClickListener(methods);
        }
        button.setOnClickListener(methods);
    }
}
