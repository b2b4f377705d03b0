/*
 * Supplies a FeaturedContainer. It resolves seven providers, one of them for the
 * ExternalActionProvider binding, and passes them with the held module to the module's
 * provideFeaturedContainer. The constructor is private, so create is the only way to get an
 * instance from outside the class. get() delegates to the static provideFeaturedContainer, which
 * calls the module and turns a null result into an exception. Each get() call runs the module
 * method again.
 */
package com.amazon.mp3.explore.dagger;

import android.content.Context;

import com.amazon.music.explore.containers.FeaturedContainer;
import com.amazon.music.explore.providers.CastingProvider;
import com.amazon.music.platform.providers.MetricsProvider;
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExploreModule_ProvideFeaturedContainerFactory implements Factory<FeaturedContainer> {
    @Override
    public FeaturedContainer get() {
        // The fields read here are declared further down, which does not affect instance methods.
        // Values resolve in argument order: context, SkyFire, configuration, external action,
        // metrics, navigation, casting.
        return provideFeaturedContainer(module, contextProvider.get(), skyFireProvider.get(), skyFireConfigurationProvider.get(), externalActionProvider.get(), metricsProvider.get(), navigationProvider.get(), castingProvider.get());
    }

    /**
     * The only way to build this factory from outside, because the constructor below is private.
     */
    public static ExploreModule_ProvideFeaturedContainerFactory create(ExploreModule module,
            Provider<Context> contextProvider, Provider<SkyFireProvider> skyFireProvider,
            Provider<SkyFireConfigurationProvider> skyFireConfigurationProvider,
            Provider<ExternalActionProvider> externalActionProvider,
            Provider<MetricsProvider> metricsProvider,
            Provider<NavigationProvider> navigationProvider,
            Provider<CastingProvider> castingProvider) {
        return new ExploreModule_ProvideFeaturedContainerFactory(module, contextProvider, skyFireProvider, skyFireConfigurationProvider, externalActionProvider, metricsProvider, navigationProvider, castingProvider);
    }

    /**
     * Runs the provision with values the caller has already resolved, skipping the providers
     * entirely.
     */
    public static FeaturedContainer provideFeaturedContainer(ExploreModule instance, Context context,
            SkyFireProvider skyFireProvider, SkyFireConfigurationProvider skyFireConfigurationProvider,
            ExternalActionProvider externalActionProvider, MetricsProvider metricsProvider,
            NavigationProvider navigationProvider, CastingProvider castingProvider) {
        // Throws a NullPointerException if the module returns null, so get() never hands out a
        // null container.
        return Preconditions.checkNotNullFromProvides(instance.provideFeaturedContainer(context, skyFireProvider, skyFireConfigurationProvider, externalActionProvider, metricsProvider, navigationProvider, castingProvider));
    }

    /**
     * Set once in the constructor and final, so the same module and providers serve every get()
     * call.
     */
    private final ExploreModule module;
    private final Provider<Context> contextProvider;
    private final Provider<SkyFireProvider> skyFireProvider;
    private final Provider<SkyFireConfigurationProvider> skyFireConfigurationProvider;
    private final Provider<ExternalActionProvider> externalActionProvider;
    private final Provider<MetricsProvider> metricsProvider;
    private final Provider<NavigationProvider> navigationProvider;
    private final Provider<CastingProvider> castingProvider;

    /**
     * Stores the arguments without validating them; a null provider fails only later, inside
     * get().
     */
    private ExploreModule_ProvideFeaturedContainerFactory(ExploreModule module,
            Provider<Context> contextProvider, Provider<SkyFireProvider> skyFireProvider,
            Provider<SkyFireConfigurationProvider> skyFireConfigurationProvider,
            Provider<ExternalActionProvider> externalActionProvider,
            Provider<MetricsProvider> metricsProvider,
            Provider<NavigationProvider> navigationProvider,
            Provider<CastingProvider> castingProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.skyFireProvider = skyFireProvider;
        this.skyFireConfigurationProvider = skyFireConfigurationProvider;
        this.externalActionProvider = externalActionProvider;
        this.metricsProvider = metricsProvider;
        this.navigationProvider = navigationProvider;
        this.castingProvider = castingProvider;
    }
}
