/*
 * Carries an entity id, its id type and a metrics context, with value equality over all three.
 * Equality also depends on MetricsContextInput's own equals, so two inputs naming the same entity
 * differ when their metrics contexts differ.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class PlayableEntitySeedContextInput {
  private String id;
  
  private PlayableEntitySeedIdTypeEnum idType;
  
  private MetricsContextInput metricsContext;
  
  public String getId() {
        return id;
    }
    
    public PlayableEntitySeedIdTypeEnum getIdType() {
        return idType;
    }
    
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
      PlayableEntitySeedContextInput playableEntitySeedContextInput = (PlayableEntitySeedContextInput) obj;
      return ObjectsCompat.equals(getId(), playableEntitySeedContextInput.getId()) &&
              ObjectsCompat.equals(getIdType(), playableEntitySeedContextInput.getIdType()) &&
              ObjectsCompat.equals(getMetricsContext(), playableEntitySeedContextInput.getMetricsContext());
    }
  }
  
  @Override
  public int hashCode() {
    // Order is id, type, metrics context, matching equals; with id "a" and the other two null the
    // hashed string is "anullnull". The metrics context contributes its toString, so that must
    // agree with its equals for equal inputs to hash alike.
    return new StringBuilder()
      .append(getId())
      .append(getIdType())
      .append(getMetricsContext())
      .toString()
      .hashCode();
  }
  
  public final class CopyOfBuilder extends Builder {}
  
  public interface IdStep {}
  

  public interface IdTypeStep {}
  

  public interface BuildStep {}
  

  public static class Builder implements IdStep, IdTypeStep, BuildStep {}
}
