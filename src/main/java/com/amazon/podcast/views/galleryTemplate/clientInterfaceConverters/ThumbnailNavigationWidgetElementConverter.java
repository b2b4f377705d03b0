package com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters;

import Podcast.Touch.ThumbnailNavigatorWidgetElementInterface.v1_0.ThumbnailNavigatorWidgetElement;

/**
 * Maps the gallery thumbnail navigation widget onto the thumbnail navigator widget. Returns null for null input.
 */
public final class ThumbnailNavigationWidgetElementConverter {

  public static final ThumbnailNavigatorWidgetElement convert(final Podcast.Touch.GalleryTemplateInterface.v1_0.ThumbnailNavigationWidgetElement element) {
    if (element == null) {
      return null;
    }

    return ThumbnailNavigatorWidgetElement.builder()
        .withHeader(element.getHeader())
        .withItems(element.getItems())
        .withOnViewed(element.getOnViewed())
        .withOnContentFirstViewed(element.getOnContentFirstViewed())
        .build();
  }
}
