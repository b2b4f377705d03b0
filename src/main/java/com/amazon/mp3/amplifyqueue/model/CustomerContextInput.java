/*
 * Holds a locale, a list of preferred languages and a timezone as a value object that is compared
 * and hashed by all three fields, always read through the getters. The step interfaces are empty,
 * and Builder implements all four of them with only a no-argument constructor.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

/** Represents the CustomerContextInput type in the schema. */
@SuppressWarnings("all")
public final class CustomerContextInput {
  private String locale;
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
    } else if(obj == null || getClass() != obj.getClass()) {
      return false;
    } else {
      CustomerContextInput customerContextInput = (CustomerContextInput) obj;
      // ObjectsCompat.equals is null-safe, so two instances whose fields are all null compare
      // equal.
      return ObjectsCompat.equals(getLocale(), customerContextInput.getLocale()) &&
              ObjectsCompat.equals(getLanguageOfPreference(), customerContextInput.getLanguageOfPreference()) &&
              ObjectsCompat.equals(getTimezone(), customerContextInput.getTimezone());
    }
  }

  @Override
  public int hashCode() {
    // Joins the string forms of the three fields and hashes the result, with null appended as the
    // text null; for example, locale en, a null list and timezone UTC hash the string ennullUTC.
    return new StringBuilder()
      .append(getLocale())
      .append(getLanguageOfPreference())
      .append(getTimezone())
      .toString()
      .hashCode();
  }

  public interface LocaleStep {
  }


  public interface LanguageOfPreferenceStep {
  }


  public interface TimezoneStep {
  }


  public interface BuildStep {
  }


  public static class Builder implements LocaleStep, LanguageOfPreferenceStep, TimezoneStep, BuildStep {
    public Builder() {
    }

  }


  public final class CopyOfBuilder extends Builder {
  }

}
