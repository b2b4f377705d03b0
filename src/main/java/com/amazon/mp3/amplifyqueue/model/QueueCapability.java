/*
 * Groups five ActionStrategy values, one per getter, into a single value object whose fields are
 * private and read only through those getters. equals matches all five with ObjectsCompat, so null
 * matches null, and hashCode hashes the concatenation of the five string forms. The nested step
 * interfaces, Builder and CopyOfBuilder declare no members here.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final  class QueueCapability {
  private  ActionStrategy hideUpcomingEntities;
  private  ActionStrategy blockQueueMutations;
  private  ActionStrategy shuffle;
  private  ActionStrategy loopAll;
  private  ActionStrategy djMode;
  
  public ActionStrategy getHideUpcomingEntities() {
      return hideUpcomingEntities;
  }
  
  public ActionStrategy getBlockQueueMutations() {
      return blockQueueMutations;
  }
  
  public ActionStrategy getShuffle() {
      return shuffle;
  }
  
  public ActionStrategy getLoopAll() {
      return loopAll;
  }
  
  public ActionStrategy getDjMode() {
      return djMode;
  }
  
  /**
   * The getClass comparison rejects any other type, and a null argument returns false before any
   * field is read.
   */
  @Override
  public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
  
      if(obj == null || getClass() != obj.getClass()) {
          return false;
      } else {
          QueueCapability queueCapability = (QueueCapability) obj;
          return ObjectsCompat.equals(getHideUpcomingEntities(), queueCapability.getHideUpcomingEntities()) &&
          ObjectsCompat.equals(getBlockQueueMutations(), queueCapability.getBlockQueueMutations()) &&
          ObjectsCompat.equals(getShuffle(), queueCapability.getShuffle()) &&
          ObjectsCompat.equals(getLoopAll(), queueCapability.getLoopAll()) &&
          ObjectsCompat.equals(getDjMode(), queueCapability.getDjMode());
      }
  }
  
  /**
   * Appends the five values in getter order, with each null written as "null", so an instance
   * whose fields are all null hashes the string "nullnullnullnullnull". Different instances can
   * share a hash, and equals then decides.
   */
  @Override
  public int hashCode() {
    return new StringBuilder()
      .append(getHideUpcomingEntities())
      .append(getBlockQueueMutations())
      .append(getShuffle())
      .append(getLoopAll())
      .append(getDjMode())
      .toString()
      .hashCode();
  }
  
  public interface HideUpcomingEntitiesStep {
  }
  

  public interface BlockQueueMutationsStep {
  }
  

  public interface ShuffleStep {
  }
  

  public interface LoopAllStep {
  }
  

  public interface BuildStep {
  }
  

  public static class Builder implements HideUpcomingEntitiesStep, BlockQueueMutationsStep, ShuffleStep, LoopAllStep, BuildStep {
  }
  

  public final class CopyOfBuilder extends Builder {
  }
  
}
