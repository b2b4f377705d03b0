/*
 * Copies a gallery jump-back-in widget into the widget-elements type. It uses the same six fields,
 * in the same order, as the bookmarks and follows converters.
 */
package com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters;

import Podcast.Touch.WidgetElementsInterface.v1_0.JumpBackInElement;

/**
 * Maps the gallery jump-back-in widget onto the widget elements one. Returns null for null input.
 */
public final class JumpBackInElementConverter {

  public static final JumpBackInElement convert(final Podcast.Touch.GalleryTemplateInterface.v1_0.JumpBackInElement element) {
    if (element == null) {
      return null;
    }

    // Values are copied without conversion, so a null header or see-more text reaches the builder
    // as null.
    return JumpBackInElement.builder()
        .withId(element.getId())
        .withHeader(element.getHeader())
        .withSeeMoreText(element.getSeeMoreText())
        .withOnSeeMoreSelected(element.getOnSeeMoreSelected())
        .withOnViewed(element.getOnViewed())
        .withOnContentFirstViewed(element.getOnContentFirstViewed())
        .build();
  }
}
