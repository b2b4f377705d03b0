/*
 * Describes one action as a type plus an optional upsell or boolean payload, compared by value.
 * equals and hashCode read the three fields through their getters in the same order. Builder
 * implements both empty step interfaces.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/**
 * A single action, described by its type and an optional upsell or boolean action.
 */
public final class SingleActionStrategy {
  private SingleActionStrategyActionTypeEnum actionType;
  private UpsellAction upsellAction;
  /**
   * Boxed Boolean, so besides true and false it can be null, and equals treats two nulls as
   * matching.
   */
  private Boolean booleanAction;
  
  public SingleActionStrategyActionTypeEnum getActionType() {
      return actionType;
  }
  
  public UpsellAction getUpsellAction() {
      return upsellAction;
  }
  
  public Boolean getBooleanAction() {
      return booleanAction;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      SingleActionStrategy singleActionStrategy = (SingleActionStrategy) obj;
      return ObjectsCompat.equals(getActionType(), singleActionStrategy.getActionType()) &&
              ObjectsCompat.equals(getUpsellAction(), singleActionStrategy.getUpsellAction()) &&
              ObjectsCompat.equals(getBooleanAction(), singleActionStrategy.getBooleanAction());
      }
   }
   
   @Override
   public int hashCode() {
      // Appends the three fields' string forms back to back, so a null upsell followed by false
      // adds "nullfalse" after the action type's text before hashing.
      return new StringBuilder()
        .append(getActionType())
        .append(getUpsellAction())
        .append(getBooleanAction())
        .toString()
        .hashCode();
   }
   
  public interface ActionTypeStep {
  }
  
  public interface BuildStep {
  }
  
  public static class Builder implements ActionTypeStep, BuildStep {
  }
  
  
  /**
   * Non-static inner class, so an instance needs an enclosing SingleActionStrategy.
   */
  public final class CopyOfBuilder extends Builder {
  }
  
}
