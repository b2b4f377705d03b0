/*
 * Supplies the current wall-clock time in epoch milliseconds, the main coroutine dispatcher, and a
 * fixed API key string.
 */
@file:JvmName("PlatformProviderUtilKt")

package com.amazon.music.platform

import kotlinx.coroutines.Dispatchers
import java.util.Calendar
import kotlin.coroutines.CoroutineContext

fun getCurrentEpochTimeMillis(): Long = Calendar.getInstance().timeInMillis

fun getMainDispatcher(): CoroutineContext = Dispatchers.Main

fun getFireFlyApiKey(): String = "FIREFLY_API_KEY_PLACEHOLDER"
