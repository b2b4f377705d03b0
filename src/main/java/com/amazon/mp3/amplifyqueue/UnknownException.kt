/*
 * Wraps any value, null included, in an "Unknown error:" message.
 */
package com.amazon.mp3.amplifyqueue

class UnknownException(msg: Any?) : RuntimeException("Unknown error: $msg")
