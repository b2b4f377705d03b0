/*
 * Describes an image through four optional fields: a click URL, a fixed-size image, an
 * ImageManifest and an ad-choice click URL. The builder has a single stage, BuildStep. Its setters
 * can be called in any order, any number of times or not at all, and they accept null. build()
 * then passes whatever was set to the private constructor. Equality checks all four fields with
 * null-safe comparisons, delegating to the equals of FixedSizeImage and ImageManifest for the
 * nested objects.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class ImageMetadata {
  private final String clickUrl; 
  private final FixedSizeImage fixedSizeImage; 
  private final ImageManifest imageManifest; 
  private final String adChoiceClickUrl; 
  public String getClickUrl() {
      return clickUrl;
  }
  
  public FixedSizeImage getFixedSizeImage() {
      return fixedSizeImage;
  }
  
  public ImageManifest getImageManifest() {
      return imageManifest;
  }
  
  public String getAdChoiceClickUrl() {
      return adChoiceClickUrl;
  }
  
  /**
   * Reached only through Builder.build(), which may pass null for any argument.
   */
  private  ImageMetadata(String clickUrl, FixedSizeImage fixedSizeImage, ImageManifest imageManifest, String adChoiceClickUrl) {
    this.clickUrl = clickUrl;
    this.fixedSizeImage = fixedSizeImage;
    this.imageManifest = imageManifest;
    this.adChoiceClickUrl = adChoiceClickUrl;
  }
  
  @Override
    public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    ImageMetadata imageMetadata = (ImageMetadata) obj;
    return ObjectsCompat.equals(getClickUrl(), imageMetadata.getClickUrl()) &&
            ObjectsCompat.equals(getFixedSizeImage(), imageMetadata.getFixedSizeImage()) &&
            ObjectsCompat.equals(getImageManifest(), imageMetadata.getImageManifest()) &&
            ObjectsCompat.equals(getAdChoiceClickUrl(), imageMetadata.getAdChoiceClickUrl());
  }
  
  @Override
    public int hashCode() {
    // The two URLs go in as text, with null as "null"; FixedSizeImage and ImageManifest go in
    // through their hashCode (0 for null). Fields are joined without separators.
    return new StringBuilder()
      .append(getClickUrl())
      .append(ObjectsCompat.hashCode(getFixedSizeImage()))
      .append(ObjectsCompat.hashCode(getImageManifest()))
      .append(getAdChoiceClickUrl())
      .toString()
      .hashCode();
  }
  
  /**
   * Returns the builder typed as BuildStep, so callers see only the fluent setters and build().
   * For example, builder().clickUrl(u).build() yields metadata whose other three fields are null.
   */
  public static BuildStep builder() {
      return new Builder();
  }
  

  public interface BuildStep {
    ImageMetadata build();
    BuildStep clickUrl(String clickUrl);
    BuildStep fixedSizeImage(FixedSizeImage fixedSizeImage);
    BuildStep imageManifest(ImageManifest imageManifest);
    BuildStep adChoiceClickUrl(String adChoiceClickUrl);
  }
  

  /**
   * Holds the pending values. The setters store without checks, so a later call for the same field
   * replaces the earlier value. Calling build() twice gives two separate objects with the same
   * fields.
   */
  public static class Builder implements BuildStep {
    private String clickUrl;
    private FixedSizeImage fixedSizeImage;
    private ImageManifest imageManifest;
    private String adChoiceClickUrl;
    @Override
     public ImageMetadata build() {
        ImageMetadata imageMetadata = new ImageMetadata(clickUrl, fixedSizeImage, imageManifest, adChoiceClickUrl);
        return imageMetadata;
    }
    
    @Override
     public BuildStep clickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
        return this;
    }
    
    @Override
     public BuildStep fixedSizeImage(FixedSizeImage fixedSizeImage) {
        this.fixedSizeImage = fixedSizeImage;
        return this;
    }
    
    @Override
     public BuildStep imageManifest(ImageManifest imageManifest) {
        this.imageManifest = imageManifest;
        return this;
    }
    
    @Override
     public BuildStep adChoiceClickUrl(String adChoiceClickUrl) {
        this.adChoiceClickUrl = adChoiceClickUrl;
        return this;
    }
  }
  

  /**
   * The setters cast the inherited return value, which is always this, to CopyOfBuilder, so
   * chained calls keep the narrower type. The class is inner, so it needs an enclosing
   * ImageMetadata instance.
   */
  public final class CopyOfBuilder extends Builder {
    @Override
    public CopyOfBuilder clickUrl(String clickUrl) {
      return (CopyOfBuilder) super.clickUrl(clickUrl);
    }
    
    @Override
    public CopyOfBuilder fixedSizeImage(FixedSizeImage fixedSizeImage) {
      return (CopyOfBuilder) super.fixedSizeImage(fixedSizeImage);
    }
    
    @Override
    public CopyOfBuilder imageManifest(ImageManifest imageManifest) {
      return (CopyOfBuilder) super.imageManifest(imageManifest);
    }
    
    @Override
    public CopyOfBuilder adChoiceClickUrl(String adChoiceClickUrl) {
      return (CopyOfBuilder) super.adChoiceClickUrl(adChoiceClickUrl);
    }
  }
  
}
