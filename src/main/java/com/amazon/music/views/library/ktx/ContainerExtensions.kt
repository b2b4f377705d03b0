package com.amazon.music.views.library.ktx

import com.amazon.music.views.library.models.base.BaseViewContainerModel

/**
 * The first container below this one, searched depth first in model order, whose tags hold
 * [tag]; null when there is none.
 */
fun BaseViewContainerModel<*>.findContainerByTag(tag: String): BaseViewContainerModel<*>? {
    models.forEach { model ->
        if (model is BaseViewContainerModel<*>) {
            if (model.tags?.contains(tag) == true) {
                return model
            }
            model.findContainerByTag(tag)?.let { return it }
        }
    }
    return null
}
