/*
 * Contract for views that own a coroutine scope and cancel its pending work through clear.
 */
package com.amazon.music.views.library.views

import kotlinx.coroutines.CoroutineScope

interface ScopedView {
    val limitedScope: CoroutineScope
    fun clear()
}
