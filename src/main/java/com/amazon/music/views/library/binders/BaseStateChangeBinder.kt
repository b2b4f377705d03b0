package com.amazon.music.views.library.binders

import android.view.View

import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * A binder that can apply one change (a payload, such as a new playback or download state) to a
 * view already bound, instead of binding it again.
 */
interface BaseStateChangeBinder<V : View, M : BaseViewModel> : UniversalBinder<V, M> {
    fun handleStateChange(view: V, model: M, payload: Any)
}
