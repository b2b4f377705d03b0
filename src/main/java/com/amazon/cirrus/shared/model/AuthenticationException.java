package com.amazon.cirrus.shared.model;

/**
 * Coral exception com.amazon.cirrus.shared.model#AuthenticationException. The hermes error reader builds it from the
 * response's "__type" and "message" through the (String) constructor.
 */
public class AuthenticationException extends RuntimeException {

  public AuthenticationException(final String message) {
    super(message);
  }
}
