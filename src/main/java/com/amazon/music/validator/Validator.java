package com.amazon.music.validator;

/**
 * Decides whether an account type may use a feature.
 */
public interface Validator {

  boolean isAllowed();
}
