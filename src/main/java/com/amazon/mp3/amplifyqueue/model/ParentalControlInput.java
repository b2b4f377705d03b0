/*
 * Holds one Boolean explicit-language flag that may be true, false or null; two inputs are equal
 * when the flags match, two nulls included.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class ParentalControlInput {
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
          ParentalControlInput parentalControlInput = (ParentalControlInput) obj;
          return ObjectsCompat.equals(getHasExplicitLanguage(), parentalControlInput.getHasExplicitLanguage());
      }
  }
  
  @Override
   public int hashCode() {
    // The hash is that of the text true, false or null, giving three possible values.
    return new StringBuilder()
      .append(getHasExplicitLanguage())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder { }
  
  public interface BuildStep {
  }
  
  public static class Builder implements BuildStep {}
  
}
