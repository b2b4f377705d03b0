/*
 * Builds recommendation clients in a chain. The Rx wrapper wraps a Recommendation, which wraps a
 * service configured with the app's request interceptor and the URL from MusicURL.getMuseUrl().
 * Each call creates new objects rather than reusing earlier ones.
 */
package com.amazon.mp3.prime.browse;

import android.content.Context;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.environment.MusicURL;
import com.amazon.mp3.net.RequestInterceptorFactory;
import com.amazon.music.recommendation.Configuration;
import com.amazon.music.recommendation.DefaultRecommendationService;
import com.amazon.music.recommendation.Recommendation;
import com.amazon.music.recommendation.RecommendationService;
import com.amazon.music.recommendation.rx.RxRecommendation;

public final class RecommendationsFactory {

    /**
     * The marketplace is the account's music territory of residence, which is read after
     * AccountDetailUtil.get(context) has been called with the same context.
     */
    public static final RxRecommendation createRxBrowseRecommendation(final Context context) {
        AccountDetailUtil.get(context);
        Recommendation recommendation =
                createBrowseRecommendation(AccountDetailUtil.getMusicTerritoryOfResidence(),
                        context.getApplicationContext());
        return new RxRecommendation(recommendation);
    }

    /**
     * The locale comes from the passed context's resource configuration, while the service is
     * built from the application context.
     */
    public static final Recommendation createBrowseRecommendation(final String marketplace,
                                                                  final Context context) {
        return new Recommendation(
                createBrowseRecommendationsService(context.getApplicationContext()),
                marketplace,
                context.getResources().getConfiguration().locale);
    }

    public static RecommendationService createBrowseRecommendationsService(final Context context) {
        RequestInterceptorFactory requestInterceptorFactory =
                new RequestInterceptorFactory(context.getApplicationContext());
        Configuration recommendationsConfiguration =
                new Configuration.Builder().
                        withRequestInterceptor(requestInterceptorFactory.provideRequestInterceptor()).
                        withRecommendationURL(MusicURL.getMuseUrl()).
                        build();
        return new DefaultRecommendationService(recommendationsConfiguration);
    }
}
