/*
 * A plain stand-in for the factory of presentations played by the device's renderer: this build
 * has no renderer of its own, and its users name only the type.
 */
package com.amazon.avod.media.playback.android;

import com.amazon.avod.media.playback.VideoPresentationFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AndroidVideoPresentationFactory implements VideoPresentationFactory {
    @Inject
    public AndroidVideoPresentationFactory() {
    }
}
