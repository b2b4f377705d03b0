package com.amazon.music.inappmessaging.external.model;

import java.io.Serializable;

/**
 * A full-screen splash template, passed to its dialog in the fragment arguments: its background image in each size, orientation and density, any
 * of which may be null.
 */
public interface Splash extends Serializable {

    String getBackgroundImagePortraitSmallSource();

    String getBackgroundImageLandscapeSmallSource();

    String getBackgroundImagePortraitLargeSource();

    String getBackgroundImageLandscapeLargeSource();

    String getBackgroundImagePortraitSmallRetinaSource();

    String getBackgroundImageLandscapeSmallRetinaSource();

    String getBackgroundImagePortraitLargeRetinaSource();

    String getBackgroundImageLandscapeLargeRetinaSource();
}
