package com.amazon.music.view.adapter;

import android.content.Context;
import android.view.View;

/**
 * Creates and fills the view for one kind of model in a {@link UniversalAdapter}; the adapter
 * picks the binder by the model's class.
 *
 * @param <V> the view created
 * @param <M> the model shown
 */
public interface UniversalBinder<V extends View, M> {

    /** The class of the models this binder shows. */
    Class<M> getModelClass();

    /**
     * Creates a view for this binder's models. The adapter then sets the view's tag to its
     * {@link UniversalViewHolder}; a binder that replaces the tag in {@link #bind} sees its own
     * value on later binds of the same view.
     */
    V createView(Context context);

    void bind(V view, M model);
}
