/*
 * Error type that reports search entity tracking failures to subscribers.
 */
package com.amazon.music.find.service

class EntityTrackingServiceException: Exception {
    constructor(message: String): super(message)
    constructor(exception: Exception): super(exception)
}
