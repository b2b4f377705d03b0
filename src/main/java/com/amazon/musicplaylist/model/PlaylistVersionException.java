package com.amazon.musicplaylist.model;

/**
 * Coral exception com.amazon.musicplaylist.model#PlaylistVersionException. The hermes error reader builds it from the
 * response's "__type" and "message" through the (String) constructor.
 */
public class PlaylistVersionException extends RuntimeException {

  public PlaylistVersionException(final String message) {
    super(message);
  }
}
