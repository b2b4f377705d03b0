package com.amazon.music.views.library.binders

import com.amazon.music.views.library.models.base.BaseViewModel

import kotlin.reflect.KClass

/**
 * A binder that shows several model classes, not only the one of getModelClass.
 */
interface GroupBinder {
    fun getModelClassList(): List<KClass<out BaseViewModel>>
}
