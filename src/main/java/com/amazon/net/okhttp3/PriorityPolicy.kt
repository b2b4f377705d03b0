package com.amazon.net.okhttp3

/**
 * Decides when a call may start; the implementation's builder factory applies it to the client.
 */
interface PriorityPolicy
