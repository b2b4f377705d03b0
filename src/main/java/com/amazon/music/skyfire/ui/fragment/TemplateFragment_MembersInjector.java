/*
 * Fills ten dependency fields of a TemplateFragment through Dagger's MembersInjector contract. The
 * constructor, or the static create method, takes one Provider per dependency and keeps it.
 * injectMembers then calls get() on each Provider in a fixed order and passes each value to a
 * matching static inject method, which writes it straight into the fragment's field. Those static
 * methods also work alone, to set a single field without an injector. Because the fields are
 * assigned directly rather than through setters, TemplateFragment must keep them non-private and
 * visible from this package.
 */
package com.amazon.music.skyfire.ui.fragment;

import CoreInterface.v1_0.Template;

import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;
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

/**
 * T serves only to type the fragment, and none of the ten injected values depend on it, so one
 * implementation covers a TemplateFragment for any Template subtype.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TemplateFragment_MembersInjector<T extends Template> implements MembersInjector<TemplateFragment<T>> {
  // Each Provider is kept rather than its value, so every injectMembers call asks it again.
  // Whether fragments then share an object or each get a new one depends on how the Provider was
  // bound.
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

  // Only stores the Providers and calls no get(), so nothing is built until injection. A null
  // Provider is not checked here and surfaces as a NullPointerException in injectMembers.
  public TemplateFragment_MembersInjector(Provider<StyleSheetProvider> styleSheetProvider,
      Provider<ElementBindingProvider> elementBindingProvider,
      Provider<ExternalActionProvider> externalActionProvider, Provider<SkyFireProvider> skyFireProvider,
      Provider<SkyFireConfigurationProvider> skyFireConfigurationProvider,
      Provider<ContextMenuProvider> contextMenuProvider, Provider<PlaybackProvider> playbackProvider,
      Provider<UpsellProvider> upsellProvider, Provider<NavigationProvider> navigationProvider,
      Provider<SkillLatencyTracker> skillLatencyTrackerProvider) {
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
  }

  // Fixes T at the call site and forwards to the constructor, returning a new injector on each
  // call.
  public static <T extends Template> MembersInjector<TemplateFragment<T>> create(
      Provider<StyleSheetProvider> styleSheetProvider,
      Provider<ElementBindingProvider> elementBindingProvider,
      Provider<ExternalActionProvider> externalActionProvider, Provider<SkyFireProvider> skyFireProvider,
      Provider<SkyFireConfigurationProvider> skyFireConfigurationProvider,
      Provider<ContextMenuProvider> contextMenuProvider, Provider<PlaybackProvider> playbackProvider,
      Provider<UpsellProvider> upsellProvider, Provider<NavigationProvider> navigationProvider,
      Provider<SkillLatencyTracker> skillLatencyTrackerProvider) {
    return new TemplateFragment_MembersInjector<T>(styleSheetProvider, elementBindingProvider, externalActionProvider, skyFireProvider, skyFireConfigurationProvider, contextMenuProvider, playbackProvider, upsellProvider, navigationProvider, skillLatencyTrackerProvider);
  }

  // Providers are asked in the listed order, starting with the style sheet one. If a get() throws
  // partway, the fields earlier in the list are already set and the rest keep their previous
  // values.
  @Override
  public void injectMembers(TemplateFragment<T> instance) {
    injectStyleSheetProvider(instance, styleSheetProvider.get());
    injectElementBindingProvider(instance, elementBindingProvider.get());
    injectExternalActionProvider(instance, externalActionProvider.get());
    injectSkyFireProvider(instance, skyFireProvider.get());
    injectSkyFireConfigurationProvider(instance, skyFireConfigurationProvider.get());
    injectContextMenuProvider(instance, contextMenuProvider.get());
    injectPlaybackProvider(instance, playbackProvider.get());
    injectUpsellProvider(instance, upsellProvider.get());
    injectNavigationProvider(instance, navigationProvider.get());
    injectSkillLatencyTracker(instance, skillLatencyTrackerProvider.get());
  }

  // Plain field assignment: it replaces any value the fragment already had, and stores null if
  // given null.
  public static <T extends Template> void injectStyleSheetProvider(TemplateFragment<T> instance,
      StyleSheetProvider styleSheetProvider) {
    instance.styleSheetProvider = styleSheetProvider;
  }

  public static <T extends Template> void injectElementBindingProvider(TemplateFragment<T> instance,
      ElementBindingProvider elementBindingProvider) {
    instance.elementBindingProvider = elementBindingProvider;
  }

  public static <T extends Template> void injectExternalActionProvider(TemplateFragment<T> instance,
      ExternalActionProvider externalActionProvider) {
    instance.externalActionProvider = externalActionProvider;
  }

  public static <T extends Template> void injectSkyFireProvider(TemplateFragment<T> instance,
      SkyFireProvider skyFireProvider) {
    instance.skyFireProvider = skyFireProvider;
  }

  public static <T extends Template> void injectSkyFireConfigurationProvider(TemplateFragment<T> instance,
      SkyFireConfigurationProvider skyFireConfigurationProvider) {
    instance.skyFireConfigurationProvider = skyFireConfigurationProvider;
  }

  public static <T extends Template> void injectContextMenuProvider(TemplateFragment<T> instance,
      ContextMenuProvider contextMenuProvider) {
    instance.contextMenuProvider = contextMenuProvider;
  }

  public static <T extends Template> void injectPlaybackProvider(TemplateFragment<T> instance,
      PlaybackProvider playbackProvider) {
    instance.playbackProvider = playbackProvider;
  }

  public static <T extends Template> void injectUpsellProvider(TemplateFragment<T> instance,
      UpsellProvider upsellProvider) {
    instance.upsellProvider = upsellProvider;
  }

  public static <T extends Template> void injectNavigationProvider(TemplateFragment<T> instance,
      NavigationProvider navigationProvider) {
    instance.navigationProvider = navigationProvider;
  }

  // Writes skillLatencyTracker, the one target field here whose name does not end in Provider, so
  // a rename on the fragment side must be matched in this line.
  public static <T extends Template> void injectSkillLatencyTracker(TemplateFragment<T> instance,
      SkillLatencyTracker skillLatencyTracker) {
    instance.skillLatencyTracker = skillLatencyTracker;
  }
}
