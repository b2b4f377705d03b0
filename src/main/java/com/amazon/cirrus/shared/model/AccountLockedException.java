package com.amazon.cirrus.shared.model;

/**
 * Coral exception com.amazon.cirrus.shared.model#AccountLockedException. Billing matches it by its
 * simple name in the message of the error the service returned.
 */
public class AccountLockedException extends RuntimeException {

  public AccountLockedException(final String message) {
    super(message);
  }
}
