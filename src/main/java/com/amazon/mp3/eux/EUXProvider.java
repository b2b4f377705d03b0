/*
 * Builds an EUXConfiguration around a new EUXDestinationLauncher for the given Context and
 * switches on up to three flags: music in the library, an active subscription and store support.
 * Each flag is queried again on every call, so the result reflects the state at build time.
 */
package com.amazon.mp3.eux;

import android.content.Context;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.widget.eux.EUXConfiguration;

/**
 * Utility for EUX setup
 */
public class EUXProvider {
    
    public static EUXConfiguration buildEUXConfiguration(final Context context) {
        EUXConfiguration.EUXConfigurationBuilder builder = EUXConfiguration.builder(new EUXDestinationLauncher(context));
        // Each check reassigns builder to the returned value, which works whether the builder
        // mutates in place or returns a new instance.
        if (hasMusicInLibrary()) {
            builder = builder.withMusicInLibrary();
        }
        if(hasSubscription()) {
            builder = builder.withSubscription();
        }
        if(AmazonApplication.getCapabilities().isStoreSupported()) {
            builder = builder.withStoreSupport();
        }

        return builder.build();
    }
    
    private static boolean hasMusicInLibrary() {
        return new CirrusSourceLibraryItemFactory().hasTracksInCirrusLibrary();
    }
    
    private static boolean hasSubscription() {
        return UserSubscriptionUtil.getUserSubscription().hasSubscription();
    }
}
