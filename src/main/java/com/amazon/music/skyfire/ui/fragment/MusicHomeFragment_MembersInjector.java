/*
 * Fills the dependency fields of a MusicHomeFragment from eleven providers, calling get() on each
 * during injectMembers. The ten fields it shares with TemplateFragment go through
 * TemplateFragment_MembersInjector's static setters, and only chromeProvider is assigned here. Its
 * static injectChromeProvider is also called by DetailFragment_MembersInjector, so changing that
 * method's signature affects that injector too. The type parameter T only carries the fragment's
 * Template type through, and none of the injection code here depends on it.
 */
package com.amazon.music.skyfire.ui.fragment;

import CoreInterface.v1_0.Template;

import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;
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

public final class MusicHomeFragment_MembersInjector<T extends Template> implements MembersInjector<MusicHomeFragment<T>> {
  /**
   * Providers are kept rather than values, so each injection resolves them anew through get().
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

  /**
   * Only stores the providers; no value is requested until injectMembers.
   */
  public MusicHomeFragment_MembersInjector(
      Provider<StyleSheetProvider> styleSheetProvider,
      Provider<ElementBindingProvider> elementBindingProvider,
      Provider<ExternalActionProvider> externalActionProvider,
      Provider<SkyFireProvider> skyFireProvider,
      Provider<SkyFireConfigurationProvider> skyFireConfigurationProvider,
      Provider<ContextMenuProvider> contextMenuProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<UpsellProvider> upsellProvider,
      Provider<NavigationProvider> navigationProvider,
      Provider<SkillLatencyTracker> skillLatencyTrackerProvider,
      Provider<ChromeProvider> chromeProvider) {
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
  }

  /**
   * T is inferred from the call site's expected type, so this one factory serves every
   * MusicHomeFragment parameterisation.
   */
  public static <T extends Template> MembersInjector<MusicHomeFragment<T>> create(
      Provider<StyleSheetProvider> styleSheetProvider,
      Provider<ElementBindingProvider> elementBindingProvider,
      Provider<ExternalActionProvider> externalActionProvider,
      Provider<SkyFireProvider> skyFireProvider,
      Provider<SkyFireConfigurationProvider> skyFireConfigurationProvider,
      Provider<ContextMenuProvider> contextMenuProvider,
      Provider<PlaybackProvider> playbackProvider,
      Provider<UpsellProvider> upsellProvider,
      Provider<NavigationProvider> navigationProvider,
      Provider<SkillLatencyTracker> skillLatencyTrackerProvider,
      Provider<ChromeProvider> chromeProvider) {
    return new MusicHomeFragment_MembersInjector<T>(
        styleSheetProvider,
        elementBindingProvider,
        externalActionProvider,
        skyFireProvider,
        skyFireConfigurationProvider,
        contextMenuProvider,
        playbackProvider,
        upsellProvider,
        navigationProvider,
        skillLatencyTrackerProvider,
        chromeProvider);
  }

  @Override
  public void injectMembers(MusicHomeFragment<T> instance) {
    // The ten shared fields are set first, each with a value from its provider's get() at this
    // moment.
    TemplateFragment_MembersInjector.injectStyleSheetProvider(
        instance, styleSheetProvider.get());
    TemplateFragment_MembersInjector.injectElementBindingProvider(
        instance, elementBindingProvider.get());
    TemplateFragment_MembersInjector.injectExternalActionProvider(
        instance, externalActionProvider.get());
    TemplateFragment_MembersInjector.injectSkyFireProvider(
        instance, skyFireProvider.get());
    TemplateFragment_MembersInjector.injectSkyFireConfigurationProvider(
        instance, skyFireConfigurationProvider.get());
    TemplateFragment_MembersInjector.injectContextMenuProvider(
        instance, contextMenuProvider.get());
    TemplateFragment_MembersInjector.injectPlaybackProvider(
        instance, playbackProvider.get());
    TemplateFragment_MembersInjector.injectUpsellProvider(
        instance, upsellProvider.get());
    TemplateFragment_MembersInjector.injectNavigationProvider(
        instance, navigationProvider.get());
    TemplateFragment_MembersInjector.injectSkillLatencyTracker(
        instance, skillLatencyTrackerProvider.get());
    // Assigned directly, so chromeProvider must be visible from this package; it is set after all
    // ten TemplateFragment fields.
    instance.chromeProvider = chromeProvider.get();
  }

  /**
   * Sets chromeProvider from a ready value; because the method is generic over T,
   * DetailFragment_MembersInjector can pass its DetailFragment here.
   */
  public static <T extends Template> void injectChromeProvider(
      MusicHomeFragment<T> instance, ChromeProvider chromeProvider) {
    instance.chromeProvider = chromeProvider;
  }
}
