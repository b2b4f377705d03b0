/*
 * Holds one pill's text view. Each bind sets the element's text and a click listener that
 * dispatches the element's selection methods under the owner id.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.CompactPillItemElementInterface.v1_0.CompactPillItemElement;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;

final class CompactPillItemViewHolder extends RecyclerView.ViewHolder {
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final EmberTextView text;

    public CompactPillItemViewHolder(final View v, final String ownerId, final MethodsDispatcher methodsDispatcher) {
        super(v);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.text = v.findViewById(R.id.compact_pill_item);
    }

    public void bind(final CompactPillItemElement element) {
        text.setText(element.getText());
        // The listener is replaced on every bind, so a recycled holder dispatches only the methods
        // of the element it currently shows.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
            }
        });
    }
}
