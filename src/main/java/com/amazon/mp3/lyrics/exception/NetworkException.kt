package com.amazon.mp3.lyrics.exception

/**
 * A lyrics request that failed on the network or whose answer couldn't be read.
 */
class NetworkException @JvmOverloads constructor(message: String, cause: Throwable? = null) : Exception(message, cause)
