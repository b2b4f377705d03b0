package com.amazon.net.okhttp3

/**
 * Decides whether a failed call is retried; the implementation's builder factory applies it to the client.
 */
interface RetryPolicy
