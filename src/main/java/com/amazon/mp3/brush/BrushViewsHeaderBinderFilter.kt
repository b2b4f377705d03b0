/*
 * A binder predicate that returns true only for ExposedRefinementListBinder instances and false
 * for any other binder type.
 */
package com.amazon.mp3.brush

import android.view.ViewGroup
import com.amazon.music.views.library.binders.ExposedRefinementListBinder
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.models.base.BaseViewModel

internal object BrushViewsHeaderBinderFilter : (UniversalBinder<out ViewGroup, out BaseViewModel>) -> Boolean {
    override fun invoke(it: UniversalBinder<out ViewGroup, out BaseViewModel>) : Boolean {
        return it is ExposedRefinementListBinder
    }
}
