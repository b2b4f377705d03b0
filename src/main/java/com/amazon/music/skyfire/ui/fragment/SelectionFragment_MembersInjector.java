/*
 * Fills a SelectionFragment's styleSheetProvider and elementBindingProvider by calling get() on
 * the matching provider during injectMembers. Unlike the other fragment injectors here, it assigns
 * both fields directly and calls no other injector's helpers.
 */
package com.amazon.music.skyfire.ui.fragment;

import com.amazon.music.skyfire.ui.providers.ElementBindingProvider;
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectionFragment_MembersInjector implements MembersInjector<SelectionFragment> {
  private final Provider<StyleSheetProvider> styleSheetProvider;

  private final Provider<ElementBindingProvider> elementBindingProvider;

  public SelectionFragment_MembersInjector(
      Provider<StyleSheetProvider> styleSheetProvider,
      Provider<ElementBindingProvider> elementBindingProvider) {
    this.styleSheetProvider = styleSheetProvider;
    this.elementBindingProvider = elementBindingProvider;
  }

  public static MembersInjector<SelectionFragment> create(
      Provider<StyleSheetProvider> styleSheetProvider,
      Provider<ElementBindingProvider> elementBindingProvider) {
    return new SelectionFragment_MembersInjector(styleSheetProvider, elementBindingProvider);
  }

  @Override
  public void injectMembers(SelectionFragment instance) {
    // Each injection calls get() again, so two fragments share a value only when the binding
    // behind the provider hands out the same object.
    instance.styleSheetProvider = styleSheetProvider.get();
    instance.elementBindingProvider = elementBindingProvider.get();
  }

  public static void injectStyleSheetProvider(
      SelectionFragment instance, StyleSheetProvider styleSheetProvider) {
    instance.styleSheetProvider = styleSheetProvider;
  }

  public static void injectElementBindingProvider(
      SelectionFragment instance, ElementBindingProvider elementBindingProvider) {
    instance.elementBindingProvider = elementBindingProvider;
  }
}
