/*
 * Turns a gallery barker item into the featured barker item shape. It takes the same source type
 * as BarkerItemElementConverter, but reads image, label and two text fields where that converter
 * reads a title.
 */
package com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters;

import Podcast.Touch.FeaturedBarkerItemElementInterface.v1_0.FeaturedBarkerItemElement;

/**
 * Maps the gallery barker item onto the featured barker item element. Returns null for null input.
 */
public final class FeaturedBarkerItemElementConverter {

  public static final FeaturedBarkerItemElement convert(final Podcast.Touch.GalleryTemplateInterface.v1_0.BarkerItemElement element) {
    if (element == null) {
      return null;
    }

    // FeatureBarkerElementConverter calls this for its barker, so fields added here reach featured
    // barkers, while regular barkers go through BarkerItemElementConverter.
    return FeaturedBarkerItemElement.builder()
        .withImage(element.getImage())
        .withBackgroundImageLarge(element.getBackgroundImageLarge())
        .withBackgroundImageSmall(element.getBackgroundImageSmall())
        .withLabel(element.getLabel())
        .withPrimaryText(element.getPrimaryText())
        .withSecondaryText(element.getSecondaryText())
        .withOnItemSelected(element.getOnItemSelected())
        .build();
  }
}
