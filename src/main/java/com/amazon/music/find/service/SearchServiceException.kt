/*
 * Exception for search-service failures, built from a message or a cause.
 */
package com.amazon.music.find.service

class SearchServiceException : Exception {

    constructor(message: String) : super(message)

    constructor(exception: Exception) : super(exception)
}
