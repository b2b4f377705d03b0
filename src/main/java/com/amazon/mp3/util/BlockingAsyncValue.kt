package com.amazon.mp3.util

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * BlockingAsyncValue peforms a supplied operation asynchronously and blocks when access to the result is requested.
 *
 * @param T type of the value
 * @param getter async method for retrieving a value of type [T]
 */
class BlockingAsyncValue<T> @JvmOverloads constructor(executorService : ExecutorService = backgroundExecutor, getter: ()-> T): Value<T?> {

    private var value : T? = null
    private var future: Future<T?>

    init {
        // The getter starts at construction. The default executor has one shared thread, so values
        // built with it run one at a time in submit order.
        future = executorService.submit(Callable<T?> {
            return@Callable getter()?.also {
                value = it
            }
        })
    }

    override fun get(): T? {
        // Once a non-null result is cached, reads never block. A null result or a failed getter
        // makes this return null.
        return value ?: try {
            future.get()
        } catch (e: Exception) {
           null
        }
    }

    companion object {
        private val backgroundExecutor = Executors.newSingleThreadExecutor()
    }
}
