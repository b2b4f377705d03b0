/*
 * Holds a view model, the UniversalAdapter it belongs to and an Int payload, compared by value as
 * a data class.
 */
package com.amazon.music.views.library.recyclerview.adapters

import com.amazon.music.views.library.models.base.BaseViewModel

data class BaseModelChange<T : BaseViewModel>(val model: T,
                                              val adapter: UniversalAdapter,
                                              val payload: Int)
