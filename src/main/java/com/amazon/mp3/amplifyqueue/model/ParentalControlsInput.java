/*
 * Holds one nullable Boolean explicit-language flag as an input value; equality compares the flags
 * null-safely, and the hash is that of the flag's text, true, false or null.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class ParentalControlsInput {
  private Boolean hasExplicitLanguage;
  public Boolean getHasExplicitLanguage() {
      return hasExplicitLanguage;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
          ParentalControlsInput parentalControlsInput = (ParentalControlsInput) obj;
          return ObjectsCompat.equals(getHasExplicitLanguage(), parentalControlsInput.getHasExplicitLanguage());
      }
  }
  
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getHasExplicitLanguage())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder { }
  
  public interface BuildStep {
  }
  
  public interface HasExplicitLanguageStep {
  }
  
  /**
   * Builder implements the flag step and build step interfaces; CopyOfBuilder, declared above, is
   * a non-static inner subclass and so needs an enclosing instance.
   */
  public static class Builder implements HasExplicitLanguageStep, BuildStep {}
  
}
