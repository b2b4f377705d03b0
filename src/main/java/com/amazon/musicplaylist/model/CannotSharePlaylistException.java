package com.amazon.musicplaylist.model;

/**
 * Coral exception com.amazon.musicplaylist.model#CannotSharePlaylistException. The hermes error reader builds it from the
 * response's "__type" and "message" through the (String) constructor.
 */
public class CannotSharePlaylistException extends RuntimeException {

  public CannotSharePlaylistException(final String message) {
    super(message);
  }
}
