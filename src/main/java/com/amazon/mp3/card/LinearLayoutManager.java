/*
 * Stacks card items in one vertical LinearLayout; only the container type is defined here.
 */
package com.amazon.mp3.card;

import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LinearLayoutManager extends AbstractCardLayoutManager {
    public LinearLayoutManager(ViewGroup containerView, int contentIdx) {
        super(containerView, contentIdx);
    }

    @Override
    protected ViewGroup createContentContainer() {
        LinearLayout parentView = new LinearLayout(mContext);
        parentView.setOrientation(LinearLayout.VERTICAL);
        return parentView;
    }
}
