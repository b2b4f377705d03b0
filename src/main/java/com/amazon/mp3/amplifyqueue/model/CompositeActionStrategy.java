/*
 * Pairs a composite action type with an optional skip-limit action. equals compares the enum and
 * the nested action object, and hashCode hashes the string forms of both, so equality depends on
 * the nested object's own equals and toString.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class CompositeActionStrategy {
  private CompositeActionStrategyActionTypeEnum actionType;
  private SkipLimitIOTAction skipLimitIOTAction;
  
  public CompositeActionStrategyActionTypeEnum getActionType() {
      return actionType;
  }
  
  public SkipLimitIOTAction getSkipLimitIotAction() {
      return skipLimitIOTAction;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      CompositeActionStrategy compositeActionStrategy = (CompositeActionStrategy) obj;
      // The nested action is compared through its own equals method, so two strategies are equal
      // only if that class considers their actions equal; two nulls also match.
      return ObjectsCompat.equals(getActionType(), compositeActionStrategy.getActionType()) &&
              ObjectsCompat.equals(getSkipLimitIotAction(), compositeActionStrategy.getSkipLimitIotAction());
      }
  }
  
  @Override
   public int hashCode() {
    // The nested action contributes its toString; a null action appends "null", so strategies
    // without one differ in hash only by their actionType.
    return new StringBuilder()
      .append(getActionType())
      .append(getSkipLimitIotAction())
      .toString()
      .hashCode();
  }
  
  public static class Builder implements ActionTypeStep, BuildStep {
  }
  
  public interface ActionTypeStep {
  }
  

  public interface BuildStep {
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
