/*
 * Rebuilds a gallery featured podcast as its Touch type in the same way as the featured episode
 * converter. Every field is copied except play, which PodcastPlayElementConverter rebuilds around
 * a collection id rather than a media id.
 */
package com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters;

import Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0.PodcastFeaturedPlayElement;

/**
 * Maps the gallery featured podcast onto its Touch interface type. Returns null for null input.
 */
public final class PodcastFeaturedPlayElementConverter {

  public static final PodcastFeaturedPlayElement convert(final Podcast.Touch.GalleryTemplateInterface.v1_0.PodcastFeaturedPlayElement element) {
    if (element == null) {
      return null;
    }

    // The play element is the only nested value that is converted, and a null play gives a null
    // play here. The other ten getters are passed through unchecked.
    return PodcastFeaturedPlayElement.builder()
        .withLabel(element.getLabel())
        .withTitle(element.getTitle())
        .withPrimaryText(element.getPrimaryText())
        .withSecondaryText(element.getSecondaryText())
        .withTertiaryText(element.getTertiaryText())
        .withBackgroundImage(element.getBackgroundImage())
        .withForegroundImage(element.getForegroundImage())
        .withOnItemSelected(element.getOnItemSelected())
        .withPlay(PodcastPlayElementConverter.convert(element.getPlay()))
        .withOnViewed(element.getOnViewed())
        .withOnContentFirstViewed(element.getOnContentFirstViewed())
        .build();
  }
}
