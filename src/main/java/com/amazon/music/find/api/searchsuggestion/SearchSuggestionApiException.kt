/*
 * Exception subclass that takes only a message string.
 */
package com.amazon.music.find.api.searchsuggestion

class SearchSuggestionApiException(message: String): Exception(message)
