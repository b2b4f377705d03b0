/*
 * Installs one process-wide RxJava error handler that logs undeliverable errors instead of passing
 * them to the thread's uncaught-exception handler.
 */
package com.amazon.music.find.utils

import io.reactivex.rxjava3.plugins.RxJavaPlugins

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object RxJavaUtils {
    private val logger: Logger = LoggerFactory.getLogger(RxJavaUtils::class.java.name)

    private const val TAG = "SPL"

    fun configureRxJavaGlobalErrorHandler() {
        // Handles any otherwise uncaught exceptions
        RxJavaPlugins.setErrorHandler {
            val message = "$TAG::RxJavaPlugins. Message=${it.message}"
            logger.error(message)
        }
    }
}
