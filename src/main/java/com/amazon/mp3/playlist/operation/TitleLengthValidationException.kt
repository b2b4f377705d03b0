/*
 * Thrown when a playlist title is longer than the configured maximum length.
 */
package com.amazon.mp3.playlist.operation

class TitleLengthValidationException : Exception()
