/*
 * Holds one row entry that shows a button-style text view; bind puts the element's text on it and
 * wires clicks to send the element's selection methods through the dispatcher, tagged with the
 * owner id given at construction.
 */
package com.amazon.podcast.views.horizontalRowItemsListView;

import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.ButtonElement;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;

final class ButtonViewHolder extends RecyclerView.ViewHolder {

    private EmberTextView button;
    private final MethodsDispatcher methodsDispatcher;
    private final String ownerId;

    public ButtonViewHolder(
            final View itemView,
            final String ownerId,
            final MethodsDispatcher methodsDispatcher) {
        super(itemView);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;

        // The text view is looked up once here and reused on every bind of a recycled holder.
        button = itemView.findViewById(R.id.button_item);
    }

    public void bind(final ButtonElement element) {
        button.setText(element.getText());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
            }
        });
    }
}
