package com.amazon.music.validator;

import javax.annotation.Nullable;

/**
 * This wrapper checks to see if the validator is null before checking whether a particular feature is allowed.
 */
public final class ValidatorWrapper {
  private final Validator validator;

  /**
   * Package-private, so wrappers come from this package, such as the registry. A null validator
   * means none is registered for the account type.
   */
  ValidatorWrapper(@Nullable Validator validator) {
    this.validator = validator;
  }

  /**
   * A convenience method for checking a value from the Validator.
   * This method handles the case where the validator must be null checked.
   * @param defaultIsAllowed The value to be returned if the specified validator is null.
   * @return the value from the Validator, or defaultIsAllowed if there is none.
   */
  public final boolean isAllowed(boolean defaultIsAllowed) {
    return (validator != null ? validator.isAllowed() : defaultIsAllowed);
  }
}
