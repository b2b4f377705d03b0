package com.amazon.podcast;

import BrabeNix.v1_0.Template;

import Podcast.Touch.GalleryTemplateInterface.v2_0.GalleryTemplate;

/**
 * Faceted navigation (a category pill's page) opens as a gallery; the v2 gallery template shares
 * its simple name with v1, so it is told apart here.
 */
final class FacetedNavigationHelper {

    private FacetedNavigationHelper() {
    }

    static boolean isGalleryTemplateV2(final Template template) {
        return template instanceof GalleryTemplate;
    }
}
