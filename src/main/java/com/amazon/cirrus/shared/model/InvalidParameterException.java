package com.amazon.cirrus.shared.model;

/**
 * Coral exception com.amazon.cirrus.shared.model#InvalidParameterException. The hermes error reader builds it from the
 * response's "__type" and "message" through the (String) constructor.
 */
public class InvalidParameterException extends RuntimeException {

  public InvalidParameterException(final String message) {
    super(message);
  }
}
