package com.amazon.music.view.adapter

import android.content.Context
import android.view.View
import kotlin.reflect.KClass

/**
 * Creates and fills the view for one kind of model in a universal adapter; the adapter picks the
 * binder by the model's class.
 *
 * @param V the view created
 * @param M the model shown
 */
interface UniversalBinder<V : View, M : Any> {

    /** The class of the models this binder shows. */
    fun getModelClass(): KClass<M>

    fun createView(context: Context): V

    fun bind(view: V, model: M)
}
