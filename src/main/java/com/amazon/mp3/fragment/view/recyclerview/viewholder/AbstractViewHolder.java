package com.amazon.mp3.fragment.view.recyclerview.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.mp3.fragment.view.recyclerview.listener.BaseRecyclerViewListener;

/**
 * Base holder for one model of type T; subclasses fill their views in onBind.
 */
public abstract class AbstractViewHolder<T, L extends BaseRecyclerViewListener>
        extends RecyclerView.ViewHolder {

    private L listener;

    /**
     * Constructor that allows child classes a way to provide a new view object.
     */
    public AbstractViewHolder(View itemView, L listener) {
        super(itemView);

        this.listener = listener;
    }

    /**
     * Called for each model shown, including when the holder is reused.
     */
    abstract public void onBind(T d);
}
