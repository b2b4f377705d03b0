package com.amazon.music.inappmessaging.external.model;

/**
 * A full-screen splash template: its background image in each size, orientation and density, any
 * of which may be null.
 */
public interface Splash {

    String getBackgroundImagePortraitSmallSource();

    String getBackgroundImageLandscapeSmallSource();

    String getBackgroundImagePortraitLargeSource();

    String getBackgroundImageLandscapeLargeSource();

    String getBackgroundImagePortraitSmallRetinaSource();

    String getBackgroundImageLandscapeSmallRetinaSource();

    String getBackgroundImagePortraitLargeRetinaSource();

    String getBackgroundImageLandscapeLargeRetinaSource();
}
