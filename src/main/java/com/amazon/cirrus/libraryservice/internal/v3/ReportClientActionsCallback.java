/*
 * Subclasses receive typed callbacks for a failed ReportClientActions call. The cause inside the
 * CoralError picks exactly one handler.
 */
package com.amazon.cirrus.libraryservice.internal.v3;

import com.amazon.cirrus.libraryservice.v3.ReportClientActionsResponse;
import com.amazon.cirrus.shared.model.AccountNotFoundException;
import com.amazon.cirrus.shared.model.AuthenticationException;
import com.amazon.cirrus.shared.model.InvalidParameterException;
import com.amazon.cirrus.shared.model.RequestThrottledException;
import com.amazon.cirrus.shared.model.ResourceNotFoundException;
import com.amazon.cirrus.shared.model.ServiceException;
import com.amazon.hermes.Callback;
import com.amazon.hermes.CoralError;
import com.amazon.hermes.UnhandledError;

/**
 * Callback of a ReportClientActions call. A Coral error is routed by the exception the service named
 * to the handler of that exception; one the operation does not declare goes to onUnhandledError.
 * Every handler defaults to a no-op.
 */
public abstract class ReportClientActionsCallback extends Callback<ReportClientActionsResponse> {

  @Override
  public void onCoralError(final CoralError e) {
    // The service's exception travels as the cause of the CoralError. A null cause matches no
    // instanceof test and so reaches the final branch.
    final Throwable cause = e.getCause();
    // The tests run top to bottom and the first match wins, so each error reaches one handler.
    // Reordering matters only if one of these types extends another.
    if (cause instanceof RequestThrottledException) {
      onRequestThrottledException((RequestThrottledException) cause);
    } else if (cause instanceof ServiceException) {
      onServiceException((ServiceException) cause);
    } else if (cause instanceof InvalidParameterException) {
      onInvalidParameterException((InvalidParameterException) cause);
    } else if (cause instanceof AuthenticationException) {
      onAuthenticationException((AuthenticationException) cause);
    } else if (cause instanceof AccountNotFoundException) {
      onAccountNotFoundException((AccountNotFoundException) cause);
    } else if (cause instanceof ResourceNotFoundException) {
      onResourceNotFoundException((ResourceNotFoundException) cause);
    } else {
      // The UnhandledError keeps the CoralError's message and the raw cause, which may be null;
      // the CoralError itself is not passed on.
      onUnhandledError(new UnhandledError(e.getMessage(), cause));
    }
  }

  /**
   * Empty bodies let a subclass override only the exceptions it cares about; an exception it does
   * not override is dropped without effect.
   */
  public void onRequestThrottledException(final RequestThrottledException e) {}

  public void onServiceException(final ServiceException e) {}

  public void onInvalidParameterException(final InvalidParameterException e) {}

  public void onAuthenticationException(final AuthenticationException e) {}

  public void onAccountNotFoundException(final AccountNotFoundException e) {}

  public void onResourceNotFoundException(final ResourceNotFoundException e) {}
}
