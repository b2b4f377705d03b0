package com.amazon.stratus;

/**
 * Coral exception com.amazon.stratus#GeocheckFailedException. Billing matches it by its simple name
 * in the message of the error the service returned.
 */
public class GeocheckFailedException extends RuntimeException {

  public GeocheckFailedException(final String message) {
    super(message);
  }
}
