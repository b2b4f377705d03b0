/*
 * Builds a recents service controller from a configuration holding the app's request interceptor,
 * the account's home marketplace and a library type taken from the current browse mode. Each
 * createRecentsController call builds a new configuration and controller.
 */
package com.amazon.mp3.recentlyplayed;

import android.content.Context;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.net.RequestInterceptorFactory;
import com.amazon.music.ContentAccessType;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.recents.Configuration;
import com.amazon.music.recents.RecentsController;
import com.amazon.music.subscription.BrowseMode;

public final class RecentsFactory {

    private static Configuration createConfiguration(final Context context) {
        final RequestInterceptorFactory interceptorFactory = new RequestInterceptorFactory(context.getApplicationContext());
        final Marketplace musicTerritory =
                AccountDetailUtil.get(context.getApplicationContext()).getHomeMarketPlace();

        final BrowseMode browseMode = new BrowseMode(AccountManagerSingleton.get(),
                FeatureFlagsProvider.getFeatureFlagProvider());
        // PRIME browse mode selects PRIME content access; any other mode selects HAWKFIRE.
        final ContentAccessType libraryType = browseMode.getBrowseMode().equals(BrowseMode.Mode.PRIME)
                ? ContentAccessType.PRIME : ContentAccessType.HAWKFIRE;
        return new Configuration(interceptorFactory.provideRequestInterceptor(),
                musicTerritory, libraryType);
    }

    public static RecentsController createRecentsController(final Context context) {
        return new RecentsController(createConfiguration(context));
    }
}
