package com.amazon.cirrus.shared.model;

/**
 * Coral exception com.amazon.cirrus.shared.model#AccountNotFoundException. The hermes error reader builds it from the
 * response's "__type" and "message" through the (String) constructor.
 */
public class AccountNotFoundException extends RuntimeException {

  public AccountNotFoundException(final String message) {
    super(message);
  }
}
