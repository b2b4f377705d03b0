/*
 * A plain stand-in for the factory of presentations with ad breaks: this build has no renderer of
 * its own and plays no ads, and its users name only the type.
 */
package com.amazon.avod.playback.session;

import com.amazon.avod.media.playback.VideoPresentationFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AdEnabledVideoPresentationFactory implements VideoPresentationFactory {
    @Inject
    public AdEnabledVideoPresentationFactory() {
    }
}
