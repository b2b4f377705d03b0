package com.amazon.mp3.util;

import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ListViewUtil {

    /**
     * Stops any ongoing scroll of the list by issuing a zero-distance smooth scroll.
     */
    public static void stopScroll(@NonNull AbsListView listView) {
        // @NonNull is not enforced at runtime, so the null check still guards callers.
        if (listView != null) {
            listView.smoothScrollBy(0, 0);
        }
    }
}
