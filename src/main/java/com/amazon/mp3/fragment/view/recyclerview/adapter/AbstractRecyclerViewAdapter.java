/*
 * Keeps its own list of items, so later changes to a list passed to setItems reach the rows only
 * when setItems is called again. Subclasses must create the holders, using inflate and
 * getListener. Binding is done here by handing the model at the position to the holder's onBind.
 */
package com.amazon.mp3.fragment.view.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.mp3.fragment.view.recyclerview.listener.BaseRecyclerViewListener;
import com.amazon.mp3.fragment.view.recyclerview.viewholder.AbstractViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of models of type T; each row's holder gets the adapter's listener and binds
 * the model at its position.
 */
public abstract class AbstractRecyclerViewAdapter<T, L extends BaseRecyclerViewListener,
        VH extends AbstractViewHolder<T, L>> extends RecyclerView.Adapter<VH> {

    private final Context mContext;
    private final L mListener;
    private final List<T> mItems = new ArrayList<>();

    public AbstractRecyclerViewAdapter(Context context, L listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Replaces every item; a null list empties the adapter. notifyDataSetChanged redraws all rows,
     * since no finer change is worked out.
     */
    public void setItems(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
     */
    public T getItem(int position) {
        return mItems.get(position);
    }

    protected Context getContext() {
        return mContext;
    }

    protected L getListener() {
        return mListener;
    }

    protected View inflate(int layoutResId, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(mContext).inflate(layoutResId, parent, attachToRoot);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.onBind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
