package com.amazon.mp3.card;

import android.view.View;

/**
 * Places the item views of a {@link Card} in its content container.
 */
interface LayoutManager {

    void addView(View itemView);

    void clearAll();
}
