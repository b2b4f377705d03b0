package com.amazon.cirrus.shared.model;

/**
 * Coral exception com.amazon.cirrus.shared.model#ResourceNotFoundException. The hermes error reader builds it from the
 * response's "__type" and "message" through the (String) constructor.
 */
public class ResourceNotFoundException extends RuntimeException {

  public ResourceNotFoundException(final String message) {
    super(message);
  }
}
