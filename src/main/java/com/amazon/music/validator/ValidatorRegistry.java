package com.amazon.music.validator;

import java.util.HashMap;

import javax.annotation.Nonnull;

public final class ValidatorRegistry {
  private static ValidatorRegistry instance;

  private HashMap<String, Validator> validators;

  /**
   * Lazily created singleton; synchronized so concurrent first calls share one instance.
   */
  static public synchronized ValidatorRegistry getInstance() {
    if (instance == null) {
      instance = new ValidatorRegistry();
    }
    return instance;
  }

  private ValidatorRegistry() {
    validators = new HashMap<>();
  }

  /**
   * Never returns null; an unknown account type yields a wrapper around null.
   */
  public synchronized ValidatorWrapper getValidator(@Nonnull String accountType) {
    // Simply return the validator. The wrapper falls back to the caller's default value if no validator
    // is registered for the specified account type.
    return new ValidatorWrapper(validators.get(accountType));
  }
}
