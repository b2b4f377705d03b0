/*
 * Models a content type and sort order pair as a value object. equals compares both fields with
 * null-safe checks, and hashCode hashes their concatenated string forms, so objects that are equal
 * also hash alike.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/** Class representing the AccountSeed type in your schema. */
@SuppressWarnings("all")
public final class AccountSeed {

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
        return false;
      } else {
          AccountSeed AccountSeed = (AccountSeed) obj;
          return ObjectsCompat.equals(getContentType(), AccountSeed.getContentType()) &&
                  ObjectsCompat.equals(getSortOrder(), AccountSeed.getSortOrder());
      }
  }

  @Override
   public int hashCode() {
    // A null field appends as the text null, so an instance with both fields unset hashes the
    // string nullnull.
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

  public static class Builder implements ContentTypeStep, SortOrderStep, BuildStep {
    public Builder() {

    }
  }


  public final class CopyOfBuilder extends Builder {
  }

}
