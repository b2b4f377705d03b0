/*
 * Combines a strategy type with two strategy slots, one single and one composite, as a value
 * object. equals requires all three to match null-safely, and the nested strategies compare by
 * their own equals. hashCode joins the three fields' string forms in order and hashes the result.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/** Class representing the ActionStrategy type in your schema. */
@SuppressWarnings("all")
public final class ActionStrategy {

  private ActionStrategyTypeEnum strategyType;

  public ActionStrategyTypeEnum getStrategyType() {
      return strategyType;
  }
  private SingleActionStrategy singleActionStrategy;

  public SingleActionStrategy getSingleActionStrategy() {
      return singleActionStrategy;
  }
  private CompositeActionStrategy compositeActionStrategy;

  public CompositeActionStrategy getCompositeActionStrategy() {
      return compositeActionStrategy;
  }
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        // Class identity, not instanceof, decides whether the comparison goes on.
        return false;
      } else {
          ActionStrategy ActionStrategy = (ActionStrategy) obj;
          // The checks short-circuit, so the nested strategy comparisons run only when the
          // strategy types already match.
          return ObjectsCompat.equals(getStrategyType(), ActionStrategy.getStrategyType()) &&
                  ObjectsCompat.equals(getSingleActionStrategy(), ActionStrategy.getSingleActionStrategy()) &&
                  ObjectsCompat.equals(getCompositeActionStrategy(), ActionStrategy.getCompositeActionStrategy());
      }
  }

  @Override
   public int hashCode() {
    // Both nested strategies contribute through their toString, so an unset slot adds the text
    // null.
    return new StringBuilder()
      .append(getStrategyType())
      .append(getSingleActionStrategy())
      .append(getCompositeActionStrategy())
      .toString()
      .hashCode();
  }
  public interface StrategyTypeStep {
  }

  public interface BuildStep {
  }

  /**
   * Only a strategy-type step comes before the build step; neither strategy slot has a step of its
   * own.
   */
  public static class Builder implements StrategyTypeStep, BuildStep {
    public Builder() {

    }
  }


  public final class CopyOfBuilder extends Builder {
  }

}
