package com.amazon.music.platform

/**
 * The value of an outcome that succeeds with nothing to return.
 */
object Empty
