/*
 * Wraps a PTCWidgetView as a RecyclerView row. bind hands the widget the footer element's text and
 * the clickable flag. It also passes a click listener that dispatches the element's selection
 * methods under the owner id.
 */
package com.amazon.podcast.views.followsTemplate;

import Podcast.FollowInterface.v1_0.FooterElement;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.views.PTCWidgetView;

public final class PTCWidgetViewHolder extends RecyclerView.ViewHolder {

    private final MethodsDispatcher methodsDispatcher;
    private final String ownerId;
    private final PTCWidgetView ptcView;

    /**
     * The item view is the widget itself, and keeping it typed lets bind call it without a
     * findViewById lookup.
     */
    public PTCWidgetViewHolder(final PTCWidgetView itemView, final MethodsDispatcher methodsDispatcher, final String ownerId) {
        super(itemView);

        this.methodsDispatcher = methodsDispatcher;
        this.ownerId = ownerId;
        this.ptcView = itemView;
    }

    public void bind(final FooterElement element, final boolean isViewClickable) {
        // A new listener is built on each bind and captures the current element, so a recycled row
        // dispatches for the footer it now shows.
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Dispatch 'onItemSelected' method
                methodsDispatcher.dispatch(ownerId, element.getOnItemSelected());
            }
        };
        ptcView.bind(element.getText(), onClickListener, isViewClickable);
    }
}
