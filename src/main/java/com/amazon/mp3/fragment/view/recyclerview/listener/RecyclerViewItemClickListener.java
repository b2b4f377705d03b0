package com.amazon.mp3.fragment.view.recyclerview.listener;

import android.view.View;

/**
 * Told when a row (or a view in it) is clicked, with the row's adapter position.
 */
public interface RecyclerViewItemClickListener extends BaseRecyclerViewListener {

    void onClick(View view, int position);
}
