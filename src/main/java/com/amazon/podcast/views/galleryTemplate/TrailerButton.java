/*
 * Inflates a trailer button layout into this row and, once bound, shows the element's text. Taps
 * dispatch the element's item-selected methods under the given owner id. The layout is inflated in
 * the constructor, so bind can follow construction directly.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.GalleryTemplateInterface.v2_0.TrailerElement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;

/**
 * A button that dispatches the trailer element's selection methods.
 */
final class TrailerButton extends LinearLayout {

    public TrailerButton(final Context context, @Nullable final AttributeSet attRs) {
        super(context, attRs);
        init();
    }

    private EmberTextView text;

    private void init() {
        inflate(getContext(), R.layout.podcast_about_view_trailer_button, this);
        text = findViewById(R.id.trailer_button_text);
    }

    /**
     * setOnClickListener replaces any earlier listener, so after a rebind only the latest element
     * and owner id are dispatched on tap.
     */
    public void bind(final TrailerElement element, final String ownerId, final MethodsDispatcher methodsDispatcher) {
        text.setText(element.getText());

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
            }
        });
    }

}
