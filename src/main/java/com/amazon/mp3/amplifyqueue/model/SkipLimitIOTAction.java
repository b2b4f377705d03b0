/*
 * Pairs two SingleActionStrategy values: one for when no skips remain and one for when skips
 * remain. equals hands each pair to ObjectsCompat.equals, which calls SingleActionStrategy.equals,
 * so two instances match when both nested strategies match or are both null.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/**
 * The actions to take depending on whether skips remain.
 */
public final class SkipLimitIOTAction {
  private SingleActionStrategy noSkipsRemainingAction;
  private SingleActionStrategy skipsRemainingActionStrategy;
  
  public SingleActionStrategy getNoSkipsRemainingAction() {
      return noSkipsRemainingAction;
  }
  
  public SingleActionStrategy getSkipsRemainingActionStrategy() {
      return skipsRemainingActionStrategy;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      SkipLimitIOTAction skipLimitIOTAction = (SkipLimitIOTAction) obj;
      return ObjectsCompat.equals(getNoSkipsRemainingAction(), skipLimitIOTAction.getNoSkipsRemainingAction()) &&
              ObjectsCompat.equals(getSkipsRemainingActionStrategy(), skipLimitIOTAction.getSkipsRemainingActionStrategy());
      }
   }
   
   @Override
   public int hashCode() {
      // StringBuilder.append(Object) adds each nested strategy's toString result, or the text null
      // when it is absent, and the joined text is then hashed.
      return new StringBuilder()
        .append(getNoSkipsRemainingAction())
        .append(getSkipsRemainingActionStrategy())
        .toString()
        .hashCode();
   }
   
  public interface NoSkipsRemainingActionStep {
  }
  
  public interface SkipsRemainingActionStrategyStep {
  }
  
  public interface BuildStep {
  }
  
  public static class Builder implements NoSkipsRemainingActionStep, SkipsRemainingActionStrategyStep, BuildStep {
  }
  
  
  /**
   * Non-static inner class, so an instance needs an enclosing SkipLimitIOTAction.
   */
  public final class CopyOfBuilder extends Builder {
  }
  
}
