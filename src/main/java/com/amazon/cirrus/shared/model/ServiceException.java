package com.amazon.cirrus.shared.model;

/**
 * Coral exception com.amazon.cirrus.shared.model#ServiceException. The hermes error reader builds it from the
 * response's "__type" and "message" through the (String) constructor.
 */
public class ServiceException extends RuntimeException {

  public ServiceException(final String message) {
    super(message);
  }
}
