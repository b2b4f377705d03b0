package com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters;

import Podcast.Touch.RegularBarkerElementInterface.v1_0.RegularBarkerElement;

/**
 * Maps the gallery regular barker onto its Touch interface type. Returns null for null input.
 */
public final class RegularBarkerElementConverter {

  public static final RegularBarkerElement convert(final Podcast.Touch.GalleryTemplateInterface.v1_0.RegularBarkerElement element) {
    if (element == null) {
      return null;
    }

    return RegularBarkerElement.builder()
        .withBarker(BarkerItemElementConverter.convert(element.getBarker()))
        .withOnViewed(element.getOnViewed())
        .withOnContentFirstViewed(element.getOnContentFirstViewed())
        .build();
  }
}
