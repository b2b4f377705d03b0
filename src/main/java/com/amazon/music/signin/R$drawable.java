/*
 * Holds a constant integer resource identifier for the logo_sign_in drawable.
 */
package com.amazon.music.signin;

public final class R$drawable {
  public static final int logo_sign_in = 2131231880;
  
  private R$drawable() {}
}
