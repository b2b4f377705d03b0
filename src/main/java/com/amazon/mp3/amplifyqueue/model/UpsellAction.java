/*
 * Holds an upsell type value together with a separate string field and gives them value equality:
 * equals requires both to match null-safely, and hashCode hashes their joined text. Builder
 * implements the two empty step interfaces, and CopyOfBuilder needs an enclosing instance.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class UpsellAction {
  private UpsellTypeEnum upsellType;
  /**
   * Compared on its own in equals, so two actions with the same upsellType but different strings
   * are unequal.
   */
  private String upsellTypeEnumValue;

    public UpsellTypeEnum getUpsellType() {
        return upsellType;
    }

    public String getUpsellTypeEnumValue() {
        return upsellTypeEnumValue;
    }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        UpsellAction that = (UpsellAction) obj;
        return  ObjectsCompat.equals(getUpsellType(), that.getUpsellType()) &&
                ObjectsCompat.equals(getUpsellTypeEnumValue(), that.getUpsellTypeEnumValue());
      }
  }

  @Override
   public int hashCode() {
    // A null upsellType with upsellTypeEnumValue "X" hashes the string "nullX".
    return new StringBuilder()
      .append(getUpsellType())
      .append(getUpsellTypeEnumValue())
      .toString()
      .hashCode();
  }

    public final class CopyOfBuilder extends Builder  {

    }
  
  public static interface UpsellTypeStep {
  }
  
  public static interface BuildStep {
  }
  
  public static class Builder implements UpsellTypeStep, BuildStep {
  }
}
