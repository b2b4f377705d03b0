package com.amazon.music.skyfire.core.template

import android.os.Handler

/**
 * The main-thread and background handlers skyfire code posts its work to; they are the ones held
 * by [com.amazon.music.curate.Handlers].
 */
object Handlers {
    @JvmStatic
    fun getForeground(): Handler = com.amazon.music.curate.Handlers.INSTANCE.foreground

    @JvmStatic
    fun getBackground(): Handler = com.amazon.music.curate.Handlers.INSTANCE.background
}
