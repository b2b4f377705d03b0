/*
 * Supplies an ExploreManagerFactory through Dagger. The class holds a module instance plus one
 * javax.inject Provider for each dependency, and it resolves those providers only when get() is
 * called. get() pulls a value from each of the twelve providers in parameter order. It passes
 * those values, with the module, to the static provideExploreManagerFactory, which calls the
 * module method of the same name and rejects a null result. Nothing is cached here, so every get()
 * call runs the module method again.
 */
package com.amazon.mp3.explore.dagger;

import android.content.Context;

import com.amazon.music.explore.managers.ExploreManagerFactory;
import com.amazon.music.explore.providers.CastingProvider;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.platform.providers.MetricsProvider;
import com.amazon.music.skyfire.ui.providers.EnvironmentProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.StorageProvider;
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory contract. Its get() is the only place where the twelve dependencies
 * are resolved and the module is invoked.
 */
public final class ExploreModule_ProvideExploreManagerFactoryFactory implements Factory<ExploreManagerFactory> {
    /**
     * Module whose provideExploreManagerFactory method does the actual construction. It is kept so
     * that each get() can call it again.
     */
    private final ExploreModule module;

    /**
     * The providers are stored, not their values, so nothing is resolved at construction time. A
     * provider that fails does so only when get() asks it.
     */
    private final Provider<Context> contextProvider;

    private final Provider<AuthenticationProvider> authenticationProvider;

    private final Provider<CustomerMetadataProvider> customerMetadataProvider;

    private final Provider<DeviceInfoProvider> deviceInfoProvider;

    private final Provider<BuildInfoProvider> buildInfoProvider;

    private final Provider<NavigationProvider> navigationProvider;

    private final Provider<StorageProvider> storageProvider;

    private final Provider<EnvironmentProvider> environmentProvider;

    private final Provider<MetricsProvider> metricsProvider;

    private final Provider<PlaybackProvider> playbackProvider;

    private final Provider<UserSubscriptionProvider> subscriptionProvider;

    private final Provider<CastingProvider> castingProvider;

    /**
     * Stores each argument as given, without null checks. A null provider shows up only as a
     * NullPointerException when get() dereferences it.
     */
    public ExploreModule_ProvideExploreManagerFactoryFactory(ExploreModule module,
            Provider<Context> contextProvider, Provider<AuthenticationProvider> authenticationProvider,
            Provider<CustomerMetadataProvider> customerMetadataProvider,
            Provider<DeviceInfoProvider> deviceInfoProvider,
            Provider<BuildInfoProvider> buildInfoProvider,
            Provider<NavigationProvider> navigationProvider,
            Provider<StorageProvider> storageProvider,
            Provider<EnvironmentProvider> environmentProvider,
            Provider<MetricsProvider> metricsProvider,
            Provider<PlaybackProvider> playbackProvider,
            Provider<UserSubscriptionProvider> subscriptionProvider,
            Provider<CastingProvider> castingProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.authenticationProvider = authenticationProvider;
        this.customerMetadataProvider = customerMetadataProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.buildInfoProvider = buildInfoProvider;
        this.navigationProvider = navigationProvider;
        this.storageProvider = storageProvider;
        this.environmentProvider = environmentProvider;
        this.metricsProvider = metricsProvider;
        this.playbackProvider = playbackProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.castingProvider = castingProvider;
    }

    @Override
    public ExploreManagerFactory get() {
        // Java evaluates arguments left to right, so the providers are asked in this order,
        // context first and casting last. If one throws, the later ones are never called and the
        // module method does not run.
        return provideExploreManagerFactory(module, contextProvider.get(), authenticationProvider.get(), customerMetadataProvider.get(), deviceInfoProvider.get(), buildInfoProvider.get(), navigationProvider.get(), storageProvider.get(), environmentProvider.get(), metricsProvider.get(), playbackProvider.get(), subscriptionProvider.get(), castingProvider.get());
    }

    /**
     * Static entry equivalent to the constructor, taking the same thirteen arguments in the same
     * order.
     */
    public static ExploreModule_ProvideExploreManagerFactoryFactory create(ExploreModule module,
            Provider<Context> contextProvider, Provider<AuthenticationProvider> authenticationProvider,
            Provider<CustomerMetadataProvider> customerMetadataProvider,
            Provider<DeviceInfoProvider> deviceInfoProvider,
            Provider<BuildInfoProvider> buildInfoProvider,
            Provider<NavigationProvider> navigationProvider,
            Provider<StorageProvider> storageProvider,
            Provider<EnvironmentProvider> environmentProvider,
            Provider<MetricsProvider> metricsProvider,
            Provider<PlaybackProvider> playbackProvider,
            Provider<UserSubscriptionProvider> subscriptionProvider,
            Provider<CastingProvider> castingProvider) {
        return new ExploreModule_ProvideExploreManagerFactoryFactory(module, contextProvider, authenticationProvider, customerMetadataProvider, deviceInfoProvider, buildInfoProvider, navigationProvider, storageProvider, environmentProvider, metricsProvider, playbackProvider, subscriptionProvider, castingProvider);
    }

    /**
     * Lets a caller that already holds resolved values run the provision directly, bypassing the
     * stored providers.
     */
    public static ExploreManagerFactory provideExploreManagerFactory(ExploreModule instance,
            Context context, AuthenticationProvider authenticationProvider,
            CustomerMetadataProvider customerMetadataProvider, DeviceInfoProvider deviceInfoProvider,
            BuildInfoProvider buildInfoProvider, NavigationProvider navigationProvider,
            StorageProvider storageProvider, EnvironmentProvider environmentProvider,
            MetricsProvider metricsProvider, PlaybackProvider playbackProvider,
            UserSubscriptionProvider subscriptionProvider, CastingProvider castingProvider) {
        // checkNotNullFromProvides returns the module's result unchanged but throws a
        // NullPointerException if it is null. Callers of get() therefore never receive null.
        return Preconditions.checkNotNullFromProvides(instance.provideExploreManagerFactory(context, authenticationProvider, customerMetadataProvider, deviceInfoProvider, buildInfoProvider, navigationProvider, storageProvider, environmentProvider, metricsProvider, playbackProvider, subscriptionProvider, castingProvider));
    }
}
