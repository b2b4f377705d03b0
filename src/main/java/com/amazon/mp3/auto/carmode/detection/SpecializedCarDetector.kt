/*
 * Base for detectors that watch one signal and report car status through a callback.
 */
package com.amazon.mp3.auto.carmode.detection

import android.content.Context
import kotlin.reflect.KFunction

abstract class SpecializedCarDetector {
    protected val context: Context
        get() = mContext
    protected lateinit var updateCarStatus: KFunction<Unit>

    private lateinit var mContext: Context

    /**
     * Stores context and callback before registerListeners, since subclasses use both there;
     * reading them before init throws.
     */
    fun init(
        context: Context,
        updateCarStatus: KFunction<Unit>
    ) {
        mContext = context
        this.updateCarStatus = updateCarStatus
        registerListeners()
    }

    protected abstract fun registerListeners()
}
