/*
 * Supplies a NotificationProvider. Each get() resolves the Context provider and passes the Context
 * to the module's provideNotificationProvider via the static delegate. create and the public
 * constructor are interchangeable, and no instance is cached here.
 */
package com.amazon.mp3.explore.dagger;

import android.content.Context;

import com.amazon.music.skyfire.ui.providers.NotificationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExploreModule_ProvideNotificationProviderFactory implements Factory<NotificationProvider> {
    private final ExploreModule module;

    private final Provider<Context> contextProvider;

    public ExploreModule_ProvideNotificationProviderFactory(ExploreModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public NotificationProvider get() {
        // The Context is resolved before the module call on every request. A failing Context
        // provider therefore prevents the module method from running.
        return provideNotificationProvider(module, contextProvider.get());
    }

    public static ExploreModule_ProvideNotificationProviderFactory create(ExploreModule module,
            Provider<Context> contextProvider) {
        return new ExploreModule_ProvideNotificationProviderFactory(module, contextProvider);
    }

    public static NotificationProvider provideNotificationProvider(ExploreModule instance,
            Context context) {
        // Returns the module's NotificationProvider unchanged, or throws a NullPointerException if
        // it is null.
        return Preconditions.checkNotNullFromProvides(instance.provideNotificationProvider(context));
    }
}
