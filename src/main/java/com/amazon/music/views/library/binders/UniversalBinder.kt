package com.amazon.music.views.library.binders

import android.content.Context
import android.view.View

import com.amazon.music.views.library.models.base.BaseViewModel

import kotlin.reflect.KClass

/**
 * Makes and fills the view of one kind of view model; the universal adapter picks the binder by
 * the model's class.
 */
interface UniversalBinder<V : View, M : BaseViewModel> {
    /**
     * The class of the models this binder shows.
     */
    fun getModelClass(): KClass<M>

    fun createView(context: Context): V

    fun bind(view: V, model: M)
}
