package com.amazon.cirrus.shared.model;

/**
 * Coral exception com.amazon.cirrus.shared.model#RequestThrottledException. The hermes error reader builds it from the
 * response's "__type" and "message" through the (String) constructor.
 */
public class RequestThrottledException extends RuntimeException {

  public RequestThrottledException(final String message) {
    super(message);
  }
}
