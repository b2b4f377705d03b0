package com.amazon.music.find.service

/**
 * Custom exception for use in search history service.
 */
class SearchHistoryServiceException: Exception {

    /**
     * Constructor that takes a custom message.
     *
     * @param message error message
     */
    constructor(message: String) : super(message)

    /**
     * Constructor that takes an exception.
     *
     * @param exception cause of the error
     */
    constructor(exception: Exception) : super(exception)
}
