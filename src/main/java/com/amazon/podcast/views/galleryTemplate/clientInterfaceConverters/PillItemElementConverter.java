package com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters;

import Podcast.Touch.PillItemElementInterface.v1_0.PillItemElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the gallery pill onto the pill item element. Returns null for null input.
 * The list overload keeps the order and returns null for a null list.
 */
public final class PillItemElementConverter {

  public static final PillItemElement convert(final Podcast.Touch.GalleryTemplateInterface.v1_0.PillItemElement element) {
    if (element == null) {
      return null;
    }

    return PillItemElement.builder()
        .withText(element.getText())
        .withOnItemSelected(element.getOnItemSelected())
        .build();
  }

  public static final List<PillItemElement> convert(final List<Podcast.Touch.GalleryTemplateInterface.v1_0.PillItemElement> elements) {
    if (elements == null) {
      return null;
    }

    final List<PillItemElement> converted = new ArrayList<>(elements.size());
    for (final Podcast.Touch.GalleryTemplateInterface.v1_0.PillItemElement element : elements) {
      converted.add(convert(element));
    }
    return converted;
  }
}
