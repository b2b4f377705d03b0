package com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters;

import Podcast.Touch.FeaturedBarkerElementInterface.v1_0.FeaturedBarkerElement;

/**
 * Maps the gallery feature barker onto the featured barker element. Returns null for null input.
 */
public final class FeatureBarkerElementConverter {

  public static final FeaturedBarkerElement convert(final Podcast.Touch.GalleryTemplateInterface.v1_0.FeatureBarkerElement element) {
    if (element == null) {
      return null;
    }

    return FeaturedBarkerElement.builder()
        .withBarker(FeaturedBarkerItemElementConverter.convert(element.getBarker()))
        .withOnViewed(element.getOnViewed())
        .withOnContentFirstViewed(element.getOnContentFirstViewed())
        .build();
  }
}
