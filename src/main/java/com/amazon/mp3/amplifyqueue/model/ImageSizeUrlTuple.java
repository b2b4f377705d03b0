/*
 * Pairs a size string with a URL, built through staged interfaces. builder() returns SizeStep,
 * size() returns UrlStep, and url() returns BuildStep, so the order size, then url, then build is
 * fixed at compile time. Both setters throw NullPointerException when given null. equals compares
 * both fields, and hashCode hashes their concatenation.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

public final class ImageSizeUrlTuple {
  private final String size; 
  private final String url; 
  public String getSize() {
      return size;
  }
  
  public String getUrl() {
      return url;
  }
  
  private  ImageSizeUrlTuple(String size, String url) {
    this.size = size;
    this.url = url;
  }
  
  @Override
    public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    ImageSizeUrlTuple imageSizeUrlTuple = (ImageSizeUrlTuple) obj;
    return ObjectsCompat.equals(getSize(), imageSizeUrlTuple.getSize()) &&
            ObjectsCompat.equals(getUrl(), imageSizeUrlTuple.getUrl());
  }
  
  @Override
    public int hashCode() {
    // For example, size "large" with url "u" hashes the string "largeu". The field order here must
    // stay aligned with the fields equals compares.
    return new StringBuilder()
      .append(getSize())
      .append(getUrl())
      .toString()
      .hashCode();
  }
  
  public static SizeStep builder() {
      return new Builder();
  }
  
  public interface SizeStep {
    UrlStep size(String size);
  }
  

  public interface UrlStep {
    BuildStep url(String url);
  }
  

  public interface BuildStep {
    ImageSizeUrlTuple build();
  }
  

  /**
   * A single instance moves through all three stages, each setter storing its value and returning
   * this.
   */
  public static class Builder implements SizeStep, UrlStep, BuildStep {
    private String size;
    private String url;
    @Override
     public ImageSizeUrlTuple build() {
        ImageSizeUrlTuple imageSizeUrlTuple = new ImageSizeUrlTuple(size, url);
        return imageSizeUrlTuple;
    }
    
    @Override
     public UrlStep size(String size) {
        Objects.requireNonNull(size);
        this.size = size;
        return this;
    }
    
    @Override
     public BuildStep url(String url) {
        Objects.requireNonNull(url);
        this.url = url;
        return this;
    }
  }
  

  public final class CopyOfBuilder extends Builder {
    @Override
    public CopyOfBuilder size(String size) {
      return (CopyOfBuilder) super.size(size);
    }
    
    @Override
    public CopyOfBuilder url(String url) {
      return (CopyOfBuilder) super.url(url);
    }
  }
  
}
