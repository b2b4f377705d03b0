/*
 * Lists thirty layout kinds, each carrying a string identical to its own name; toString returns
 * that string and fromValue scans the constants to turn it back into a constant.
 */
package com.amazon.music.page.api.model;

public enum RenderingType {
  /**
   * A new constant needs its string argument written out, because fromValue compares against that
   * string rather than the constant name.
   */
  BUTTON_NAVIGATOR("BUTTON_NAVIGATOR"), DESCRIPTIVE_LISTING("DESCRIPTIVE_LISTING"), DESCRIPTIVE_SHOVELER("DESCRIPTIVE_SHOVELER"), DESCRIPTIVE_SHOWCASE("DESCRIPTIVE_SHOWCASE"), FEATURED_BANNER("FEATURED_BANNER"), FEATURED_CARD("FEATURED_CARD"), FEATURED_CAROUSEL("FEATURED_CAROUSEL"), FEATURED_PLAY("FEATURED_PLAY"), FEATURED_SHOVELER("FEATURED_SHOVELER"), LINK_NAVIGATOR("LINK_NAVIGATOR"), PILL_NAVIGATOR("PILL_NAVIGATOR"), TEXT_DESCRIPTION("TEXT_DESCRIPTION"), THUMBNAIL_NAVIGATOR("THUMBNAIL_NAVIGATOR"), THUMBNAIL_LISTING("THUMBNAIL_LISTING"), THUMBNAIL_SHOVELER("THUMBNAIL_SHOVELER"), THUMBNAIL_SHOWCASE("THUMBNAIL_SHOWCASE"), VISUAL_LISTING("VISUAL_LISTING"), VISUAL_SHOVELER("VISUAL_SHOVELER"), VISUAL_SHOWCASE("VISUAL_SHOWCASE"), GENRE_DETAIL_HEADER("GENRE_DETAIL_HEADER"), UHD_DETAIL_HEADER("UHD_DETAIL_HEADER"), THREED_DETAIL_HEADER("THREED_DETAIL_HEADER"), PLAY_BUTTON_HEADER("PLAY_BUTTON_HEADER"), PRESET_SINGLE_ENTITY("PRESET_SINGLE_ENTITY"), PRESET_MULTI_ENTITY("PRESET_MULTI_ENTITY"), CARMODE_VISUAL_SHOVELER("CARMODE_VISUAL_SHOVELER"), CARMODE_THUMBNAIL_LISTING("CARMODE_THUMBNAIL_LISTING"), CARMODE_BUTTON_NAVIGATOR("CARMODE_BUTTON_NAVIGATOR"), CARMODE_SINGLE_LIST("CARMODE_SINGLE_LIST"), PREVIEW_CARD("PREVIEW_CARD");

  private String value;

  RenderingType(final String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return this.value;
  }

  public static RenderingType fromValue(final String value) {
    if (value == null || "".equals(value)) {
      throw new IllegalArgumentException("Value cannot be null or empty!");
    }

    // The search runs over all constants in declaration order; the strings are distinct, so at
    // most one matches, and "PREVIEW_CARD" is found on the last pass.
    for (RenderingType renderingType : RenderingType.values()) {
      if (renderingType.toString().equals(value)) {
        return renderingType;
      }
    }

    // Unknown input such as lowercase "visual_shoveler" ends here with IllegalArgumentException
    // naming the value.
    throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
  }

}
