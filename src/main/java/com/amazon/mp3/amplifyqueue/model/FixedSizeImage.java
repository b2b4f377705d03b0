package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

/**
 * Immutable image description where only imageUrl is required. Format and both dimensions may be
 * null, so check the Integers before unboxing them.
 */
public final class FixedSizeImage {
  private final String fileFormat;

  private final Integer heightInPixels;

  private final Integer widthInPixels;

  private final String imageUrl;

  public String getFileFormat() {
    return fileFormat;
  }

  public Integer getHeightInPixels() {
    return heightInPixels;
  }

  public Integer getWidthInPixels() {
    return widthInPixels;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  private FixedSizeImage(String fileFormat, Integer heightInPixels, Integer widthInPixels,
      String imageUrl) {
    this.fileFormat = fileFormat;
    this.heightInPixels = heightInPixels;
    this.widthInPixels = widthInPixels;
    this.imageUrl = imageUrl;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    FixedSizeImage that = (FixedSizeImage) obj;
    // Integers compare by value through equals, not by reference, so two separately boxed 1024
    // values still match.
    return ObjectsCompat.equals(getFileFormat(), that.getFileFormat()) &&
        ObjectsCompat.equals(getHeightInPixels(), that.getHeightInPixels()) &&
        ObjectsCompat.equals(getWidthInPixels(), that.getWidthInPixels()) &&
        ObjectsCompat.equals(getImageUrl(), that.getImageUrl());
  }

  @Override
  public int hashCode() {
    // Concatenation loses field boundaries: height 12 with width 34 and height 123 with width 4
    // both give "1234" and the same hash, though equals tells them apart.
    return new StringBuilder()
      .append(getFileFormat())
      .append(getHeightInPixels())
      .append(getWidthInPixels())
      .append(getImageUrl())
      .toString()
      .hashCode();
  }

  public static ImageUrlStep builder() {
        return new Builder();
    }

  public static class Builder implements ImageUrlStep, BuildStep {
    private String imageUrl;

    private String fileFormat;

    private Integer heightInPixels;

    private Integer widthInPixels;

    @Override
     public FixedSizeImage build() {
        // Argument order differs from the field order above. Height and width are both Integer, so
        // swapping them here would compile and silently transpose the dimensions.
        return new FixedSizeImage(fileFormat, heightInPixels, widthInPixels, imageUrl);
    }

    @Override
     public BuildStep imageUrl(String imageUrl) {
        // Only imageUrl is checked for null; the optional setters below accept null.
        Objects.requireNonNull(imageUrl);
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * Format of the file
     * @param fileFormat fileFormat
     * @return current instance of builder
     */
    @Override
    public BuildStep fileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
        return this;
    }

    /**
     * Height of the image in number of pixels
     * @param heightInPixels heightInPixels
     * @return current instance of builder
     */
    @Override
    public BuildStep heightInPixels(Integer heightInPixels) {
        this.heightInPixels = heightInPixels;
        return this;
    }

    /**
     * Width of the image in number of pixels
     * @param widthInPixels widthInPixels
     * @return current instance of builder
     */
    @Override
    public BuildStep widthInPixels(Integer widthInPixels) {
        this.widthInPixels = widthInPixels;
        return this;
    }
  }

  public interface ImageUrlStep {
    /**
     * Builds a new {@link BuildStep} with the specified value for imageUrl.
     * @param imageUrl
     *         <p>
     *         URL for image
     * @return a new {@link BuildStep} with the specified value for imageUrl
     */
     BuildStep imageUrl(String imageUrl);
  }

  public interface BuildStep {
    /**
     * Builds a new {@link FixedSizeImage}.
     * @return a new {@link FixedSizeImage}
     */
     FixedSizeImage build();

    /**
     * Format of the file
     * @param fileFormat fileFormat
     * @return current instance of builder
     */
    BuildStep fileFormat(String fileFormat);

    /**
     * Height of the image in number of pixels
     * @param heightInPixels heightInPixels
     * @return current instance of builder
     */
    BuildStep heightInPixels(Integer heightInPixels);

    /**
     * Width of the image in number of pixels
     * @param widthInPixels widthInPixels
     * @return current instance of builder
     */
    BuildStep widthInPixels(Integer widthInPixels);
  }

  /**
   * Inner class starting with empty fields like Builder. Its overrides narrow the return type, so
   * chained calls are not held to the imageUrl-first step order.
   */
  public final class CopyOfBuilder extends Builder {
    @Override
     public CopyOfBuilder imageUrl(String imageUrl) {
      return (CopyOfBuilder) super.imageUrl(imageUrl);
    }

    @Override
    public CopyOfBuilder fileFormat(String fileFormat) {
      return (CopyOfBuilder) super.fileFormat(fileFormat);
    }

    @Override
    public CopyOfBuilder heightInPixels(Integer heightInPixels) {
      return (CopyOfBuilder) super.heightInPixels(heightInPixels);
    }

    @Override
    public CopyOfBuilder widthInPixels(Integer widthInPixels) {
      return (CopyOfBuilder) super.widthInPixels(widthInPixels);
    }
  }

}
