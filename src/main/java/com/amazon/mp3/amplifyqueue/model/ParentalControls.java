/*
 * Defines an immutable holder for one explicit-language flag, built through a staged builder.
 * builder() returns the HasExplicitLanguageStep view, whose only method returns the BuildStep
 * view, so callers must set the flag before build() is reachable. The private constructor leaves
 * the builder as the way in from outside.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

public final class ParentalControls {
  private final Boolean hasExplicitLanguage;
  public Boolean getHasExplicitLanguage() {
      return hasExplicitLanguage;
  }
  
  private ParentalControls(Boolean hasExplicitLanguage) {
    this.hasExplicitLanguage = hasExplicitLanguage;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      ParentalControls parentalControls = (ParentalControls) obj;
      return ObjectsCompat.equals(getHasExplicitLanguage(), parentalControls.getHasExplicitLanguage());
      }
  }
  
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getHasExplicitLanguage())
      .toString()
      .hashCode();
  }
  
  public static HasExplicitLanguageStep builder() {
      return new Builder();
  }
  
  public static class Builder implements HasExplicitLanguageStep, BuildStep {
    private Boolean hasExplicitLanguage;
    public Builder() {
      
    }
    
    @Override
     public ParentalControls build() {
        
        return new ParentalControls(
          hasExplicitLanguage);
    }
    
    @Override
     public BuildStep hasExplicitLanguage(Boolean hasExplicitLanguage) {
        // Rejects null with a NullPointerException, so instances from the staged chain hold true
        // or false; a Builder constructed directly and built without this call holds null.
        Objects.requireNonNull(hasExplicitLanguage);
        this.hasExplicitLanguage = hasExplicitLanguage;
        return this;
    }
  }
  

  public final class CopyOfBuilder extends Builder {
    @Override
     public CopyOfBuilder hasExplicitLanguage(Boolean hasExplicitLanguage) {
      // The cast succeeds because super returns this, which is the CopyOfBuilder itself, so
      // chained calls keep the subclass type.
      return (CopyOfBuilder) super.hasExplicitLanguage(hasExplicitLanguage);
    }
  }
  
  public interface HasExplicitLanguageStep {
    BuildStep hasExplicitLanguage(Boolean hasExplicitLanguage);
  }
  

  public interface BuildStep {
    ParentalControls build();
  }
}
