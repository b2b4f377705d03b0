package com.amazon.mp3.card;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An abstract implementation of {@link LayoutManager}.
 */
abstract class AbstractCardLayoutManager implements LayoutManager {
    /**
     * The context used to pass to the adapter.
     */
    protected final Activity mContext;

    /**
     * Contains the vertical layout.
     */
    protected ViewGroup mContainer;

    /**
     * Create an instance of this layout manager.
     *
     * @param parent The parent {@link ViewGroup}.
     * @param position The position to add.
     */
    public AbstractCardLayoutManager(ViewGroup parent, int position) {
        // The parent's context must be an Activity, or this cast throws ClassCastException.
        mContext = (Activity)parent.getContext();
        // Runs from this constructor, before a subclass's own fields are set, so
        // createContentContainer must not rely on them.
        mContainer = createContentContainer();

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The container fills the parent and is inserted at the given child index; Card passes 2.
        parent.addView(mContainer, position, params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addView(final View itemView) {
        mContainer.addView(itemView);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearAll() {
        mContainer.removeAllViews();
    }

    /**
     * Methods implementing this method will create the ViewGroup container to put the child Views in.
     *
     * @return The created ViewGroup.
     */
    protected abstract ViewGroup createContentContainer();
}
