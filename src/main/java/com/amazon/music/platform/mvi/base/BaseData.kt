/*
 * Open base class for state, holding a private loading flag, default false.
 */
package com.amazon.music.platform.mvi.base

open class BaseData(private val loading: Boolean = false)
