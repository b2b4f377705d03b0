/*
 * Describes the customer's locale, an ordered list of preferred languages and a time zone. equals
 * compares all three and tolerates nulls, and hashCode hashes their concatenated string forms.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class CustomerContext {
  private String locale;
  /**
   * The order of the list is significant: equals uses List.equals, so the same languages in a
   * different order make two contexts unequal.
   */
  private List<String> languageOfPreference;
  private String timezone;
  
  public String getLocale() {
      return locale;
  }
  
  public List<String> getLanguageOfPreference() {
      return languageOfPreference;
  }
  
  public String getTimezone() {
      return timezone;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      CustomerContext customerContext = (CustomerContext) obj;
      // A context with a null language list is not equal to one with an empty list, because
      // ObjectsCompat.equals matches null only with null.
      return ObjectsCompat.equals(getLocale(), customerContext.getLocale()) &&
              ObjectsCompat.equals(getLanguageOfPreference(), customerContext.getLanguageOfPreference()) &&
              ObjectsCompat.equals(getTimezone(), customerContext.getTimezone());
      }
  }
  
  @Override
   public int hashCode() {
    // Example: locale "l", an empty list and timezone "t" give "l[]t"; a null list instead gives
    // "lnullt", so the two cases usually hash differently.
    return new StringBuilder()
      .append(getLocale())
      .append(getLanguageOfPreference())
      .append(getTimezone())
      .toString()
      .hashCode();
  }
  
  public static class Builder implements LocaleStep, LanguageOfPreferenceStep, TimezoneStep, BuildStep {
  }
  
  public interface LocaleStep {
  }
  

  public interface LanguageOfPreferenceStep {
  }
  

  public interface TimezoneStep {
  }
  

  public interface BuildStep {
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
