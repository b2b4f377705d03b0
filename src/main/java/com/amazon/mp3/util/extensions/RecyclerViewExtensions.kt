package com.amazon.mp3.util.extensions

import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.actionbar.view.BauhausActionBarView

/**
 * Whether the list's content is already pushed down below an overlaid action bar (see
 * ActionBarOverlayable.setContentOffset), so the offset is not added twice.
 */
fun RecyclerView.containsOffsetDecoration(): Boolean =
    (0 until itemDecorationCount).any {
        getItemDecorationAt(it) is BauhausActionBarView.ContentOffsetItemDecoration
    }
