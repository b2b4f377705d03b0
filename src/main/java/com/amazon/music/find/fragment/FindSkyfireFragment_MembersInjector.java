/*
 * Fills the dependency fields of a FindSkyfireFragment from twelve javax.inject Providers held by
 * the injector. The providers are captured once through the constructor or create. Each
 * injectMembers call then asks every provider for a value at that moment, so whether the fragment
 * gets a shared or a fresh object depends on the binding behind each Provider. Ten fields are set
 * through TemplateFragment_MembersInjector's static setters, chromeProvider through
 * MusicHomeFragment_MembersInjector's, and only searchFeaturesProvider through this class's own
 * setter.
 */
package com.amazon.music.find.fragment;

import com.amazon.music.find.providers.SearchFeaturesProvider;
import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;
import com.amazon.music.skyfire.ui.fragment.MusicHomeFragment_MembersInjector;
import com.amazon.music.skyfire.ui.fragment.TemplateFragment_MembersInjector;
import com.amazon.music.skyfire.ui.providers.ChromeProvider;
import com.amazon.music.skyfire.ui.providers.ContextMenuProvider;
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider;
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider;
import com.amazon.music.skyfire.ui.providers.SkyFireProvider;
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider;
import com.amazon.music.skyfire.ui.providers.UpsellProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindSkyfireFragment_MembersInjector implements MembersInjector<FindSkyfireFragment> {
  /**
   * Each field holds a Provider, not the dependency itself, so building the injector resolves
   * nothing; the lookups happen only when injectMembers calls get().
   */
  private final Provider<StyleSheetProvider> styleSheetProvider;

  private final Provider<ElementBindingProvider> elementBindingProvider;

  private final Provider<ExternalActionProvider> externalActionProvider;

  private final Provider<SkyFireProvider> skyFireProvider;

  private final Provider<SkyFireConfigurationProvider> skyFireConfigurationProvider;

  private final Provider<ContextMenuProvider> contextMenuProvider;

  private final Provider<PlaybackProvider> playbackProvider;

  private final Provider<UpsellProvider> upsellProvider;

  private final Provider<NavigationProvider> navigationProvider;

  private final Provider<SkillLatencyTracker> skillLatencyTrackerProvider;

  private final Provider<ChromeProvider> chromeProvider;

  private final Provider<SearchFeaturesProvider> searchFeaturesProvider;

  /**
   * Stores the providers as given with no null checks, so a null Provider does not fail here but
   * later, with a NullPointerException at its get() call inside injectMembers.
   */
  public FindSkyfireFragment_MembersInjector(
      Provider<StyleSheetProvider> styleSheetProvider,
      Provider<ElementBindingProvider> elementBindingProvider,
      Provider<ExternalActionProvider> externalActionProvider,
      Provider<SkyFireProvider> skyFireProvider,
      Provider<SkyFireConfigurationProvider> skyFireConfigurationProvider,
      Provider<ContextMenuProvider> contextMenuProvider, Provider<PlaybackProvider> playbackProvider,
      Provider<UpsellProvider> upsellProvider, Provider<NavigationProvider> navigationProvider,
      Provider<SkillLatencyTracker> skillLatencyTrackerProvider,
      Provider<ChromeProvider> chromeProvider,
      Provider<SearchFeaturesProvider> searchFeaturesProvider) {
    this.styleSheetProvider = styleSheetProvider;
    this.elementBindingProvider = elementBindingProvider;
    this.externalActionProvider = externalActionProvider;
    this.skyFireProvider = skyFireProvider;
    this.skyFireConfigurationProvider = skyFireConfigurationProvider;
    this.contextMenuProvider = contextMenuProvider;
    this.playbackProvider = playbackProvider;
    this.upsellProvider = upsellProvider;
    this.navigationProvider = navigationProvider;
    this.skillLatencyTrackerProvider = skillLatencyTrackerProvider;
    this.chromeProvider = chromeProvider;
    this.searchFeaturesProvider = searchFeaturesProvider;
  }

  /**
   * Does the same as calling the constructor and returns the result typed as the MembersInjector
   * interface; the argument order matches the constructor's one for one.
   */
  public static MembersInjector<FindSkyfireFragment> create(
      Provider<StyleSheetProvider> styleSheetProvider,
      Provider<ElementBindingProvider> elementBindingProvider,
      Provider<ExternalActionProvider> externalActionProvider,
      Provider<SkyFireProvider> skyFireProvider,
      Provider<SkyFireConfigurationProvider> skyFireConfigurationProvider,
      Provider<ContextMenuProvider> contextMenuProvider, Provider<PlaybackProvider> playbackProvider,
      Provider<UpsellProvider> upsellProvider, Provider<NavigationProvider> navigationProvider,
      Provider<SkillLatencyTracker> skillLatencyTrackerProvider,
      Provider<ChromeProvider> chromeProvider,
      Provider<SearchFeaturesProvider> searchFeaturesProvider) {
    return new FindSkyfireFragment_MembersInjector(styleSheetProvider, elementBindingProvider, externalActionProvider, skyFireProvider, skyFireConfigurationProvider, contextMenuProvider, playbackProvider, upsellProvider, navigationProvider, skillLatencyTrackerProvider, chromeProvider, searchFeaturesProvider);
  }

  /**
   * Sets the fields one by one in the order below, calling each get() just before its setter. If
   * any get() throws, fields set earlier stay set and later ones stay untouched, leaving the
   * fragment partly injected. Calling it a second time overwrites every field with new get()
   * results.
   */
  @Override
  public void injectMembers(FindSkyfireFragment instance) {
    // These first ten fields are written by TemplateFragment_MembersInjector's static setters, so
    // how each one is assigned is decided in that class, not here.
    TemplateFragment_MembersInjector.injectStyleSheetProvider(instance, styleSheetProvider.get());
    TemplateFragment_MembersInjector.injectElementBindingProvider(instance, elementBindingProvider.get());
    TemplateFragment_MembersInjector.injectExternalActionProvider(instance, externalActionProvider.get());
    TemplateFragment_MembersInjector.injectSkyFireProvider(instance, skyFireProvider.get());
    TemplateFragment_MembersInjector.injectSkyFireConfigurationProvider(instance, skyFireConfigurationProvider.get());
    TemplateFragment_MembersInjector.injectContextMenuProvider(instance, contextMenuProvider.get());
    TemplateFragment_MembersInjector.injectPlaybackProvider(instance, playbackProvider.get());
    TemplateFragment_MembersInjector.injectUpsellProvider(instance, upsellProvider.get());
    TemplateFragment_MembersInjector.injectNavigationProvider(instance, navigationProvider.get());
    TemplateFragment_MembersInjector.injectSkillLatencyTracker(instance, skillLatencyTrackerProvider.get());
    // chromeProvider is the only field set through MusicHomeFragment_MembersInjector.
    MusicHomeFragment_MembersInjector.injectChromeProvider(instance, chromeProvider.get());
    // Set last, through this class's own static setter below.
    injectSearchFeaturesProvider(instance, searchFeaturesProvider.get());
  }

  /**
   * Public and static so a caller that already holds a SearchFeaturesProvider can set the field
   * without a Provider, the way injectMembers uses the TemplateFragment and MusicHomeFragment
   * setters. It assigns the field directly, which works because the field is reachable from this
   * package, and it does no null check, so passing null stores null.
   */
  public static void injectSearchFeaturesProvider(FindSkyfireFragment instance,
      SearchFeaturesProvider searchFeaturesProvider) {
    instance.searchFeaturesProvider = searchFeaturesProvider;
  }
}
