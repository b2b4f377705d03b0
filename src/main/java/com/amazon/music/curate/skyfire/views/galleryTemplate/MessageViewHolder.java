/*
 * Wraps a MessageView as a RecyclerView row and forwards each bound message element to it; the
 * view decides what to show.
 */
package com.amazon.music.curate.skyfire.views.galleryTemplate;

import Touch.WidgetsInterface.v1_0.MessageElement;

import androidx.recyclerview.widget.RecyclerView;

public class MessageViewHolder extends RecyclerView.ViewHolder {

    private final MessageView messageView;

    public MessageViewHolder(final MessageView messageView) {
        super(messageView);
        this.messageView = messageView;
    }

    public void bind(final MessageElement messageElement){
        messageView.bind(messageElement);
    }

}
