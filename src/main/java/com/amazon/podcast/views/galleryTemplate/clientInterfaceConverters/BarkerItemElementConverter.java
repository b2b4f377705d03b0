package com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters;

import Podcast.Touch.BarkerItemElementInterface.v1_0.BarkerItemElement;

/**
 * Maps the gallery barker item onto the barker item element. Returns null for null input.
 */
public final class BarkerItemElementConverter {

  public static final BarkerItemElement convert(final Podcast.Touch.GalleryTemplateInterface.v1_0.BarkerItemElement element) {
    if (element == null) {
      return null;
    }

    return BarkerItemElement.builder()
        .withTitle(element.getTitle())
        .withBackgroundImageLarge(element.getBackgroundImageLarge())
        .withBackgroundImageSmall(element.getBackgroundImageSmall())
        .withOnItemSelected(element.getOnItemSelected())
        .build();
  }
}
