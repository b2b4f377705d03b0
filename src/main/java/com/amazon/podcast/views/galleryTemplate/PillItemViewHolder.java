/*
 * Shows one pill's text and, when tapped, dispatches that pill's selection methods through the
 * shared dispatcher under the owner id. The text view is looked up once in the constructor, and
 * each bind replaces the text and the click listener.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.PillItemElementInterface.v1_0.PillItemElement;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;

/**
 * {@link RecyclerView.ViewHolder} for rendering pill items.
 */
final class PillItemViewHolder extends RecyclerView.ViewHolder {

    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final EmberTextView text;

    public PillItemViewHolder(final View view,
                              final String ownerId,
                              final MethodsDispatcher methodsDispatcher) {
        super(view);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        // R.id.pill_item in the inflated layout must be an EmberTextView.
        this.text = view.findViewById(R.id.pill_item);
    }

    public void bind(final PillItemElement element) {
        text.setText(element.getText());
        // A new listener is set on every bind, so a recycled holder dispatches the methods of the
        // element it currently shows.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
            }
        });
    }
}
