package com.amazon.musicplaylist.model;

/**
 * Coral exception com.amazon.musicplaylist.model#InvalidBenefitsException. The hermes error reader builds it from the
 * response's "__type" and "message" through the (String) constructor.
 */
public class InvalidBenefitsException extends RuntimeException {

  public InvalidBenefitsException(final String message) {
    super(message);
  }
}
