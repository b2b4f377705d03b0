/*
 * Supplies the UserSubscriptionProvider made by FindModule.provideUserSubscriptionProvider, taking
 * nothing but the module. The factory stores no result, so each get() calls the module again.
 * checkNotNullFromProvides throws NullPointerException if that call returns null instead of
 * passing it on.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindModule_ProvideUserSubscriptionProviderFactory implements Factory<UserSubscriptionProvider> {
    private final FindModule module;

    public FindModule_ProvideUserSubscriptionProviderFactory(FindModule module) {
        this.module = module;
    }

    @Override
    public UserSubscriptionProvider get() {
        return provideUserSubscriptionProvider(module);
    }

    public static FindModule_ProvideUserSubscriptionProviderFactory create(FindModule module) {
        return new FindModule_ProvideUserSubscriptionProviderFactory(module);
    }

    public static UserSubscriptionProvider provideUserSubscriptionProvider(FindModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideUserSubscriptionProvider());
    }
}
