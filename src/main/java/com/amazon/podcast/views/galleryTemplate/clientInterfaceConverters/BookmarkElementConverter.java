package com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters;

import Podcast.Touch.BookmarkElementInterface.v1_0.BookmarkElement;

/**
 * Maps the gallery bookmark onto the bookmark element. Returns null for null input.
 */
public final class BookmarkElementConverter {

  public static final BookmarkElement convert(final Podcast.Touch.GalleryTemplateInterface.v1_0.BookmarkElement element) {
    if (element == null) {
      return null;
    }

    return BookmarkElement.builder()
        .withId(element.getId())
        .build();
  }
}
