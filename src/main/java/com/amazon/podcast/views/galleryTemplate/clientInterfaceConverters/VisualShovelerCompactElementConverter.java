/*
 * Maps two client-interface variants of a compact visual shoveler element, the gallery-template
 * one and the widgets one, onto one shared compact element type. Each copies id, header, items,
 * view callbacks and the see-more item through a builder, and null input yields null.
 */
package com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters;

import Podcast.Touch.VisualShovelerCompactElementInterface.v1_0.VisualShovelerCompactElement;

public final class VisualShovelerCompactElementConverter {

  /**
   * Gallery variant: its items are converted element by element through
   * VerticalItemElementConverter before being set.
   */
  public static final VisualShovelerCompactElement convert(final Podcast.Touch.GalleryTemplateInterface.v1_0.VisualShovelerCompactElement element) {
    if (element == null) {
      return null;
    }

    return VisualShovelerCompactElement.builder()
        .withId(element.getId())
        .withHeader(element.getHeader())
        .withItems(VerticalItemElementConverter.convert(element.getItems()))
        .withOnViewed(element.getOnViewed())
        .withOnContentFirstViewed(element.getOnContentFirstViewed())
        .withSeeMore(VisualShovelerSeeMoreItemElementConverter.convert(element.getSeeMore()))
        .build();
  }

  public static final VisualShovelerCompactElement convert(final Podcast.Touch.WidgetsInterface.v1_0.VisualShovelerCompactElement element) {
    if (element == null) {
      return null;
    }

    return VisualShovelerCompactElement.builder()
        .withId(element.getId())
        .withHeader(element.getHeader())
        .withItems(element.getItems())
        .withOnViewed(element.getOnViewed())
        .withOnContentFirstViewed(element.getOnContentFirstViewed())
        .withSeeMore(VisualShovelerSeeMoreItemElementConverter.convert(element.getSeeMore()))
        .build();
  }
}
