package com.amazon.musicplaylist.model;

/**
 * Coral exception com.amazon.musicplaylist.model#PlaylistNotFoundException. The hermes error reader builds it from the
 * response's "__type" and "message" through the (String) constructor.
 */
public class PlaylistNotFoundException extends RuntimeException {

  public PlaylistNotFoundException(final String message) {
    super(message);
  }
}
