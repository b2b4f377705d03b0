/*
 * Wraps an optional message string as a view model that subclasses can extend.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel

open class MessageViewModel(
    viewId: String? = null,
    val message: String? = null
) : BaseViewModel(viewId)
