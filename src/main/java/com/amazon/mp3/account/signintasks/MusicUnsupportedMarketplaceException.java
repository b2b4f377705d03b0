package com.amazon.mp3.account.signintasks;

/**
 * Thrown by sign-in when the customer's marketplace can't be provisioned for music.
 */
public class MusicUnsupportedMarketplaceException extends Exception {
  public MusicUnsupportedMarketplaceException() {
    super("The customer's marketplace is not supported");
  }
}
