package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.ClearableContainer

import java.lang.ref.WeakReference

/**
 * A model whose button removes the models of the container showing it; the binder of that
 * container hands it over, held weakly.
 */
interface RemoveButtonModel {
    var clearableContainer: WeakReference<ClearableContainer>?
}
