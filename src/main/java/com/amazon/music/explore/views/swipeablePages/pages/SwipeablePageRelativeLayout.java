package com.amazon.music.explore.views.swipeablePages.pages;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base layout of the swipeable pages and of the elements they hold, built in code.
 */
public class SwipeablePageRelativeLayout extends RelativeLayout {

    public SwipeablePageRelativeLayout(final Context context) {
        super(context);
    }
}
