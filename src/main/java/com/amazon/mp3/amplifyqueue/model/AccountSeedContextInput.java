/*
 * Models a content type, a sort order and a metrics context as one value object. Equality needs
 * all three fields to match, with a null matching only a null. The hash is taken from the three
 * string forms joined in field order.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/** Class representing the AccountSeedContextInput type in your schema. */
@SuppressWarnings("all")
public final class AccountSeedContextInput {

  private AccountContentTypeEnum contentType;

  public AccountContentTypeEnum getContentType() {
      return contentType;
  }
  private AccountContentSortOrderEnum sortOrder;

  public AccountContentSortOrderEnum getSortOrder() {
      return sortOrder;
  }
  private MetricsContextInput metricsContext;

  public MetricsContextInput getMetricsContext() {
      return metricsContext;
  }
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
          AccountSeedContextInput AccountSeedContextInput = (AccountSeedContextInput) obj;
          return ObjectsCompat.equals(getContentType(), AccountSeedContextInput.getContentType()) &&
                  ObjectsCompat.equals(getSortOrder(), AccountSeedContextInput.getSortOrder()) &&
                  ObjectsCompat.equals(getMetricsContext(), AccountSeedContextInput.getMetricsContext());
      }
  }

  @Override
   public int hashCode() {
    // Relies on each field's toString, so for metricsContext the hash agrees with equals only as
    // far as that type's toString does.
    return new StringBuilder()
      .append(getContentType())
      .append(getSortOrder())
      .append(getMetricsContext())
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
