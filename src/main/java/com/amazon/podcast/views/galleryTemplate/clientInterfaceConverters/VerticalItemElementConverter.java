package com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters;

import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the gallery vertical item onto the vertical item element. Returns null for null input.
 * The list overload keeps the order and returns null for a null list.
 */
public final class VerticalItemElementConverter {

  public static final VerticalItemElement convert(final Podcast.Touch.GalleryTemplateInterface.v1_0.VerticalItemElement element) {
    if (element == null) {
      return null;
    }

    return VerticalItemElement.builder()
        .withImage(element.getImage())
        .withPrimaryText(element.getPrimaryText())
        .withSecondaryText(element.getSecondaryText())
        .withAltText(element.getAltText())
        .withBadge(element.getBadge())
        .withBookmark(BookmarkElementConverter.convert(element.getBookmark()))
        .withOnItemSelected(element.getOnItemSelected())
        .build();
  }

  public static final List<VerticalItemElement> convert(final List<Podcast.Touch.GalleryTemplateInterface.v1_0.VerticalItemElement> elements) {
    if (elements == null) {
      return null;
    }

    final List<VerticalItemElement> converted = new ArrayList<>(elements.size());
    for (final Podcast.Touch.GalleryTemplateInterface.v1_0.VerticalItemElement element : elements) {
      converted.add(convert(element));
    }
    return converted;
  }
}
