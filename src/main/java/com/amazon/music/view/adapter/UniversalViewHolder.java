package com.amazon.music.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder that keeps a reference to the model bound to its view.
 */
public final class UniversalViewHolder extends RecyclerView.ViewHolder {
    private Object model;

    public UniversalViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Only code in this package binds the model; getModel returns null until then.
     */
    void setModel(Object model) {
        this.model = model;
    }

    public Object getModel() {
        return model;
    }
}
