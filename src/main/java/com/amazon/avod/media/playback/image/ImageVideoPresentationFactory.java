/*
 * A plain stand-in for the factory of presentations that show still images in place of video:
 * this build has no renderer of its own, and its users name only the type.
 */
package com.amazon.avod.media.playback.image;

import com.amazon.avod.media.playback.VideoPresentationFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ImageVideoPresentationFactory implements VideoPresentationFactory {
    @Inject
    public ImageVideoPresentationFactory() {
    }
}
