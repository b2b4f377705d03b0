/*
 * Holds the same content type and sort order pair as AccountSeed, in a separate input type. Two
 * instances are equal when both fields match null-safely, and the hash comes from the fields'
 * joined string forms.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/** Class representing the AccountSeedInput type in your schema. */
@SuppressWarnings("all")
public final class AccountSeedInput {

  private AccountContentTypeEnum contentType;

  public AccountContentTypeEnum getContentType() {
      return contentType;
  }
  private AccountContentSortOrderEnum sortOrder;

  public AccountContentSortOrderEnum getSortOrder() {
      return sortOrder;
  }
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        // Any object of another class, including an AccountSeed with the same fields, compares
        // unequal.
        return false;
      } else {
          AccountSeedInput AccountSeedInput = (AccountSeedInput) obj;
          return ObjectsCompat.equals(getContentType(), AccountSeedInput.getContentType()) &&
                  ObjectsCompat.equals(getSortOrder(), AccountSeedInput.getSortOrder());
      }
  }

  @Override
   public int hashCode() {
    // For example, if both fields are null, the builder yields nullnull and that string's hash is
    // returned.
    return new StringBuilder()
      .append(getContentType())
      .append(getSortOrder())
      .toString()
      .hashCode();
  }
  public interface ContentTypeStep {
  }

  public interface SortOrderStep {
  }

  public interface BuildStep {
  }

  /**
   * The builder implements every step interface itself, so one object can stand for any stage.
   */
  public static class Builder implements ContentTypeStep, SortOrderStep, BuildStep {
    public Builder() {

    }
  }


  public final class CopyOfBuilder extends Builder {
  }

}
