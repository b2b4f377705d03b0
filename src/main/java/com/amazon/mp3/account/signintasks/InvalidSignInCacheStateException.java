/*
 * A checked exception whose description explains why the sign-in task cache could not be
 * interpreted.
 */
package com.amazon.mp3.account.signintasks;

public class InvalidSignInCacheStateException extends Exception {
  public InvalidSignInCacheStateException(String description) {
    super(description);
  }
}
