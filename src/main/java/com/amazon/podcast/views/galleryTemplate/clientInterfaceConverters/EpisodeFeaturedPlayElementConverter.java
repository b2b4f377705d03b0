/*
 * Rebuilds a gallery featured episode as its Touch type. The text, image, selection and
 * view-tracking fields are copied as they are, and only the nested play element is rebuilt,
 * through EpisodePlayElementConverter.
 */
package com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters;

import Podcast.Touch.EpisodeFeaturedPlayElementInterface.v1_0.EpisodeFeaturedPlayElement;

/**
 * Maps the gallery featured episode onto its Touch interface type. Returns null for null input.
 */
public final class EpisodeFeaturedPlayElementConverter {

  public static final EpisodeFeaturedPlayElement convert(final Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodeFeaturedPlayElement element) {
    if (element == null) {
      return null;
    }

    // A null play element stays null because EpisodePlayElementConverter returns null for it. The
    // other fields are not checked, so any nulls among them reach the builder unchanged.
    return EpisodeFeaturedPlayElement.builder()
        .withLabel(element.getLabel())
        .withTitle(element.getTitle())
        .withPrimaryText(element.getPrimaryText())
        .withSecondaryText(element.getSecondaryText())
        .withTertiaryText(element.getTertiaryText())
        .withBackgroundImage(element.getBackgroundImage())
        .withForegroundImage(element.getForegroundImage())
        .withOnItemSelected(element.getOnItemSelected())
        .withPlay(EpisodePlayElementConverter.convert(element.getPlay()))
        .withOnViewed(element.getOnViewed())
        .withOnContentFirstViewed(element.getOnContentFirstViewed())
        .build();
  }
}
