/*
 * Holds one optional content block reference for client metrics. It is immutable and created only
 * through builder(). Because there is no required field, the builder starts directly at BuildStep,
 * where build() can be called at once.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class ClientMetricsInfo {
  private final String contentBlockRef;
  public String getContentBlockRef() {
    return contentBlockRef;
  }
  
  /**
   * Private, so instances come only from Builder.build(); the value is stored as given, and null
   * is allowed.
   */
  private ClientMetricsInfo(String contentBlockRef) {
    this.contentBlockRef = contentBlockRef;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      ClientMetricsInfo clientMetricsInfo = (ClientMetricsInfo) obj;
      return ObjectsCompat.equals(getContentBlockRef(), clientMetricsInfo.getContentBlockRef());
      }
  }
  
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getContentBlockRef())
      .toString()
      .hashCode();
  }
  
  /**
   * Returns the builder already typed as BuildStep, since no setter is mandatory before build().
   */
  public static BuildStep builder() {
      return new Builder();
  }
  
  public static class Builder implements BuildStep {
    private String contentBlockRef;
    @Override
     public ClientMetricsInfo build() {
        return new ClientMetricsInfo(
          contentBlockRef);
    }
    
    @Override
     public BuildStep contentBlockRef(String contentBlockRef) {
        this.contentBlockRef = contentBlockRef;
        return this;
    }
  }
  
  public interface BuildStep {
    ClientMetricsInfo build();
    BuildStep contentBlockRef(String contentBlockRef);
  }
  

  
  public final class CopyOfBuilder extends Builder {
    /**
     * The cast succeeds because the super method returns this, so chained calls keep the
     * CopyOfBuilder type.
     */
    @Override
    public CopyOfBuilder contentBlockRef(String contentBlockRef) {
      return (CopyOfBuilder) super.contentBlockRef(contentBlockRef);
    }
  }
  
}
