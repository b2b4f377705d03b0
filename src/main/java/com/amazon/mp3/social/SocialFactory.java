/*
 * Builds the social service client chain for a context. The chain is a Configuration carrying a
 * request interceptor and the account's home marketplace, a SocialServiceController over it, an Rx
 * wrapper over that, and MusicRelationshipProviderImpl on top. Each call builds a fresh chain and
 * nothing is cached.
 */
package com.amazon.mp3.social;

import android.content.Context;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.net.RequestInterceptorFactory;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.social.Configuration;
import com.amazon.music.social.SocialServiceController;
import com.amazon.music.social.rx.RxSocialServiceController;

/**
 * Factory class used to return instances of various Clients used to consume the Social Service.
 */
public final class SocialFactory {

    public static Configuration createConfiguration(final Context context) {
        // The interceptor factory and the marketplace lookup both use the application context,
        // while createMusicRelationshipProvider passes the caller's own context to the provider.
        final RequestInterceptorFactory requestInterceptorFactory = new RequestInterceptorFactory(context.getApplicationContext());
        final Marketplace homeMarketplace = AccountDetailUtil.get(context.getApplicationContext()).getHomeMarketPlace();
        return new Configuration.Builder().withRequestInterceptor(requestInterceptorFactory.provideRequestInterceptor()).withMarketplace(homeMarketplace).build();
    }

    public static SocialServiceController createSocialController(final Context context) {
        return new SocialServiceController(createConfiguration(context));
    }

    public static RxSocialServiceController createRxSocialController(final Context context) {
        return new RxSocialServiceController(createSocialController(context));
    }

    public static MusicRelationshipProvider createMusicRelationshipProvider(final Context context) {
        return new MusicRelationshipProviderImpl(context, createRxSocialController(context));
    }

}
