package com.amazon.mp3.card;

import android.view.View;

import java.util.List;

/**
 * Supplies the items of a {@link Card} and creates and binds a view for each.
 */
public interface CardAdapter<T> {

    List<T> getData();

    View createView();

    void bindView(int position, T item, View view);

    /**
     * @return the id of the item view's overflow menu button, or -1 for none.
     */
    int getOverflowMenuButtonResId();

    void onAttachedToWindow();

    void onDetachedFromWindow();
}
