/*
 * Copies six fields of a gallery bookmarks widget into a new widget-elements builder, one getter
 * per setter. No value is transformed, and no nested element needs its own converter.
 */
package com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters;

import Podcast.Touch.WidgetElementsInterface.v1_0.BookmarksElement;

/**
 * Maps the gallery bookmarks widget onto the widget elements one. Returns null for null input.
 */
public final class BookmarksElementConverter {

  public static final BookmarksElement convert(final Podcast.Touch.GalleryTemplateInterface.v1_0.BookmarksElement element) {
    // A null element returns here, so the getters below run only on a non-null input.
    if (element == null) {
      return null;
    }

    return BookmarksElement.builder()
        .withId(element.getId())
        .withHeader(element.getHeader())
        .withSeeMoreText(element.getSeeMoreText())
        .withOnSeeMoreSelected(element.getOnSeeMoreSelected())
        .withOnViewed(element.getOnViewed())
        .withOnContentFirstViewed(element.getOnContentFirstViewed())
        .build();
  }
}
