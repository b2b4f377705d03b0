/*
 * Builds FeedViewModel instances for ViewModelProvider, passing on the identity provider, feed
 * version, API endpoint and artist-follow flag given to the constructor. The provider calls create
 * with the class it wants, and only FeedViewModel or one of its supertypes is served.
 */
package com.amazon.music.connect.feed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.amazon.music.connect.IdentityProvider;

/**
 * Creates the FeedViewModel with the customer's identity and the feed service settings.
 */
public class FeedViewModelFactory implements ViewModelProvider.Factory {

    private final IdentityProvider identityProvider;
    private final String feedVersion;
    private final String feedApiEndpoint;
    private final boolean artistFollowSupported;

    public FeedViewModelFactory(final IdentityProvider identityProvider, final String feedVersion,
                                final String feedApiEndpoint, final boolean artistFollowSupported) {
        this.identityProvider = identityProvider;
        this.feedVersion = feedVersion;
        this.feedApiEndpoint = feedApiEndpoint;
        this.artistFollowSupported = artistFollowSupported;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
        // isAssignableFrom accepts FeedViewModel itself or a supertype such as ViewModel, so a
        // request for ViewModel.class also gets a FeedViewModel.
        if (modelClass.isAssignableFrom(FeedViewModel.class)) {
            return (T) new FeedViewModel(identityProvider, feedVersion, feedApiEndpoint, artistFollowSupported);
        }
        // Any other class is rejected, including a subclass of FeedViewModel.
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
