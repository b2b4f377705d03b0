package com.amazon.musicplayqueueservice.model;

/**
 * Coral exception com.amazon.musicplayqueueservice.model#NonRetriableClientException: the request
 * was refused for a reason a retry will not change. The hermes error reader builds it through the
 * (String) constructor.
 */
public class NonRetriableClientException extends RuntimeException {

  public NonRetriableClientException(final String message) {
    super(message);
  }
}
