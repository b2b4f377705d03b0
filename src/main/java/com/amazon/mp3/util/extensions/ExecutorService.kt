package com.amazon.mp3.util.extensions

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Runs every task on this executor and waits until all of them have finished.
 */
fun ExecutorService.invokeAll(tasks: Collection<Runnable>): List<Future<Any?>> =
    invokeAll(tasks.map { Executors.callable(it) })
