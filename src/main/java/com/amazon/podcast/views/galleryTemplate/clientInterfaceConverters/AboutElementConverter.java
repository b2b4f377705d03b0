package com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters;

import Podcast.Touch.GalleryTemplateInterface.v2_0.AboutElement;

/**
 * Maps the gallery about element onto the v2 about element. Returns null for null input.
 */
public final class AboutElementConverter {

  public static final AboutElement convert(final Podcast.Touch.GalleryTemplateInterface.v1_0.AboutElement element) {
    if (element == null) {
      return null;
    }

    return AboutElement.builder()
        .withTrailer(TrailerElementConverter.convert(element.getTrailer()))
        .withDescription(element.getDescription())
        .withCompactPillNavigator(element.getCompactPillNavigator())
        .build();
  }
}
