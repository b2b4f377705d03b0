/*
 * Builds the Touch episode shoveler from the gallery one. The items are handed to the builder
 * without conversion, while the see-more item is rebuilt through
 * EpisodeDescriptiveSeeMoreItemElementConverter.
 */
package com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters;

import Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0.EpisodeDescriptiveShovelerElement;

/**
 * Maps the gallery episode shoveler onto its Touch interface type. Returns null for null input.
 */
public final class EpisodeDescriptiveShovelerElementConverter {

  public static final EpisodeDescriptiveShovelerElement convert(final Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodeDescriptiveShovelerElement element) {
    if (element == null) {
      return null;
    }

    // The see-more converter returns null for a null see-more, so a shoveler without one reaches
    // withSeeMore with null rather than stopping here.
    return EpisodeDescriptiveShovelerElement.builder()
        .withId(element.getId())
        .withHeader(element.getHeader())
        .withItems(element.getItems())
        .withSeeMore(EpisodeDescriptiveSeeMoreItemElementConverter.convert(element.getSeeMore()))
        .withOnViewed(element.getOnViewed())
        .withOnContentFirstViewed(element.getOnContentFirstViewed())
        .build();
  }
}
