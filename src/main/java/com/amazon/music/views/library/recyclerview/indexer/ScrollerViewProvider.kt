/*
 * Base class for supplying the handle and track views. FastScroller passes itself in before asking
 * for them, and the context is read through it, null until then.
 */
package com.amazon.music.views.library.recyclerview.indexer

import android.content.Context
import android.view.View

abstract class ScrollerViewProvider {
    private var scroller: FastScroller? = null

    fun setFastScroller(scroller: FastScroller?) {
        this.scroller = scroller
    }

    protected val context: Context?
        get() {
            return scroller?.context
        }

    abstract fun provideHandleView(): View?

    abstract fun provideScrollBar(): View?
}
