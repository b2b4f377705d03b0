/*
 * Wraps a list of ImageManifestTuple entries that can only be created through a two-stage builder.
 * The first stage demands a non-null list and the second builds, so no manifest can be built
 * without a list. Equality and hash both defer to the list's own equals and hashCode.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;
import java.util.Objects;

public final class ImageManifest {
  private final List<ImageManifestTuple> urls; 
  public List<ImageManifestTuple> getUrls() {
      return urls;
  }
  
  /**
   * The constructor is private, so builder() is the only way in. The list is kept as passed, so
   * later changes to it show through getUrls and alter equals and hashCode.
   */
  private  ImageManifest(List<ImageManifestTuple> urls) {
    this.urls = urls;
  }
  
  @Override
    public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    ImageManifest imageManifest = (ImageManifest) obj;
    return ObjectsCompat.equals(getUrls(), imageManifest.getUrls());
  }
  
  @Override
    public int hashCode() {
    return ObjectsCompat.hashCode(getUrls());
  }
  
  public static UrlsStep builder() {
      return new Builder();
  }
  
  public interface UrlsStep {
    BuildStep urls(List<ImageManifestTuple> urls);
  }
  

  public interface BuildStep {
    ImageManifest build();
  }
  

  public static class Builder implements UrlsStep, BuildStep {
    private List<ImageManifestTuple> urls;
    @Override
     public ImageManifest build() {
        ImageManifest imageManifest = new ImageManifest(urls);
        return imageManifest;
    }
    
    @Override
     public BuildStep urls(List<ImageManifestTuple> urls) {
        Objects.requireNonNull(urls);
        this.urls = urls;
        return this;
    }
  }
  

  public final class CopyOfBuilder extends Builder {
    @Override
    public CopyOfBuilder urls(List<ImageManifestTuple> urls) {
      return (CopyOfBuilder) super.urls(urls);
    }
  }
  
}
