/*
 * Supplies the StyleSheetProvider that FindModule.provideStyleSheetProvider returns, and needs no
 * input but the module. Each get() calls the module again, and a null result makes
 * checkNotNullFromProvides throw NullPointerException.
 */
package com.amazon.mp3.find.dagger;

import com.amazon.music.skyfire.ui.providers.StyleSheetProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindModule_ProvideStyleSheetProviderFactory implements Factory<StyleSheetProvider> {
    private final FindModule module;

    public FindModule_ProvideStyleSheetProviderFactory(FindModule module) {
        this.module = module;
    }

    @Override
    public StyleSheetProvider get() {
        return provideStyleSheetProvider(module);
    }

    public static FindModule_ProvideStyleSheetProviderFactory create(FindModule module) {
        return new FindModule_ProvideStyleSheetProviderFactory(module);
    }

    public static StyleSheetProvider provideStyleSheetProvider(FindModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideStyleSheetProvider());
    }
}
