package com.amazon.music.curate.data

/**
 * Raised by the curate services when a call to the backend fails; the cause is the service's error.
 */
class ServiceException(cause: Throwable) : Exception(cause)
