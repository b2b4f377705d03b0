/*
 * Provides app-wide coroutine scopes for IO and main-thread work. Both share one supervisor job,
 * so a failing child does not cancel its siblings. Each scope's handler logs timeout cancellations
 * and rethrows every other uncaught exception, and each member is built lazily on first access.
 */
package com.amazon.mp3.platform.providers

import com.amazon.mp3.util.Log
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.plus

internal object Coroutines {
    val TAG =
        Coroutines::class.java.simpleName

    /**
     * Cancelling this job would cancel work launched in either scope.
     */
    private val parentJob by lazy { SupervisorJob() }

    val ioScope by lazy {
        // Adding parentJob replaces the Job that CoroutineScope created for this context.
        CoroutineScope(Dispatchers.IO) +
                parentJob +
                CoroutineExceptionHandler { _, exception ->
                    when (exception) {
                        is TimeoutCancellationException -> Log.error(TAG, exception.message)
                        else -> throw exception
                    }
                }
    }

    val ioContext by lazy { ioScope.coroutineContext }

    val mainScope by lazy {
        CoroutineScope(Dispatchers.Main) +
                parentJob +
                CoroutineExceptionHandler { _, exception ->
                    when (exception) {
                        is TimeoutCancellationException -> Log.error(TAG, exception.message)
                        else -> throw exception
                    }
                }
    }

    private val mainContext by lazy { mainScope.coroutineContext }
}
