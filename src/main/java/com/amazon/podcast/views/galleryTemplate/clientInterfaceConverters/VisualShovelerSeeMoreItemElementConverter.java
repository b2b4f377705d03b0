/*
 * Gives two separate source types, the gallery vertical see-more item and the vertical see-more
 * interface item, one shoveler see-more target. Both overloads copy only the text and the
 * selection action.
 */
package com.amazon.podcast.views.galleryTemplate.clientInterfaceConverters;

import Podcast.Touch.VisualShovelerCompactElementInterface.v1_0.VisualShovelerSeeMoreItemElement;

/**
 * Maps the gallery and widgets see-more items onto the shoveler see-more item. Returns null for null input.
 */
public final class VisualShovelerSeeMoreItemElementConverter {

  public static final VisualShovelerSeeMoreItemElement convert(final Podcast.Touch.GalleryTemplateInterface.v1_0.VerticalSeeMoreItemElement element) {
    if (element == null) {
      return null;
    }

    return VisualShovelerSeeMoreItemElement.builder()
        .withText(element.getText())
        .withOnItemSelected(element.getOnItemSelected())
        .build();
  }

  /**
   * Java picks the overload by the argument's static type, so a bare null argument is ambiguous
   * between the two overloads and must be cast.
   */
  public static final VisualShovelerSeeMoreItemElement convert(final Podcast.Touch.VerticalSeeMoreItemElementInterface.v1_0.VerticalSeeMoreItemElement element) {
    if (element == null) {
      return null;
    }

    return VisualShovelerSeeMoreItemElement.builder()
        .withText(element.getText())
        .withOnItemSelected(element.getOnItemSelected())
        .build();
  }
}
