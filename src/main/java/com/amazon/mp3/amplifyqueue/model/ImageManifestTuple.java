/*
 * Pairs an image size label with a URL. builder() hands out ImageSizeStep, imageSize leads to
 * UrlStep, and url leads to BuildStep. The types therefore force the call order
 * builder().imageSize(...).url(...).build(), and each value is checked for null as it is set.
 * Equality compares both strings, and the hash is taken over their concatenation.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

public final class ImageManifestTuple {
  private final String imageSize; 
  private final String url; 
  public String getImageSize() {
      return imageSize;
  }
  
  public String getUrl() {
      return url;
  }
  
  private  ImageManifestTuple(String imageSize, String url) {
    this.imageSize = imageSize;
    this.url = url;
  }
  
  @Override
    public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    ImageManifestTuple imageManifestTuple = (ImageManifestTuple) obj;
    return ObjectsCompat.equals(getImageSize(), imageManifestTuple.getImageSize()) &&
            ObjectsCompat.equals(getUrl(), imageManifestTuple.getUrl());
  }
  
  @Override
    public int hashCode() {
    // The size text is followed directly by the URL text; for example, size "small" and url "x"
    // hash the string "smallx".
    return new StringBuilder()
      .append(getImageSize())
      .append(getUrl())
      .toString()
      .hashCode();
  }
  
  public static ImageSizeStep builder() {
      return new Builder();
  }
  
  public interface ImageSizeStep {
    UrlStep imageSize(String imageSize);
  }
  

  public interface UrlStep {
    BuildStep url(String url);
  }
  

  public interface BuildStep {
    ImageManifestTuple build();
  }
  

  /**
   * One mutable object serves all three stages, and each setter returns this. Calling build()
   * again after changing a value produces a second tuple with the new value.
   */
  public static class Builder implements ImageSizeStep, UrlStep, BuildStep {
    private String imageSize;
    private String url;
    @Override
     public ImageManifestTuple build() {
        ImageManifestTuple imageManifestTuple = new ImageManifestTuple(imageSize, url);
        return imageManifestTuple;
    }
    
    @Override
     public UrlStep imageSize(String imageSize) {
        Objects.requireNonNull(imageSize);
        this.imageSize = imageSize;
        return this;
    }
    
    @Override
     public BuildStep url(String url) {
        Objects.requireNonNull(url);
        this.url = url;
        return this;
    }
  }
  

  /**
   * Each override narrows the return type by casting what the superclass setter returns, which is
   * this, so the cast holds. As an inner class, it needs an enclosing ImageManifestTuple to be
   * created.
   */
  public final class CopyOfBuilder extends Builder {
    @Override
    public CopyOfBuilder imageSize(String imageSize) {
      return (CopyOfBuilder) super.imageSize(imageSize);
    }
    
    @Override
    public CopyOfBuilder url(String url) {
      return (CopyOfBuilder) super.url(url);
    }
  }
  
}
