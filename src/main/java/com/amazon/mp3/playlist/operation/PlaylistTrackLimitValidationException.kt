/*
 * Thrown when a playlist's track count exceeds the configured maximum.
 */
package com.amazon.mp3.playlist.operation

class PlaylistTrackLimitValidationException : Exception()
