/*
 * Fills the dependency fields of a DetailFragment from twelve providers. The providers are stored
 * once at construction, and each injectMembers call asks every one for a value with get(), so
 * whether a fragment receives a shared or a fresh object depends on the binding behind each
 * provider. Ten fields are set through TemplateFragment_MembersInjector's static setters and
 * chromeProvider through MusicHomeFragment_MembersInjector's. Only userSubscriptionProvider is
 * assigned by this class itself.
 */
package com.amazon.music.skyfire.ui.fragment;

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
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailFragment_MembersInjector implements MembersInjector<DetailFragment> {
  /**
   * Each field holds a provider rather than a value, so nothing is resolved until injectMembers
   * runs.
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

  private final Provider<UserSubscriptionProvider> userSubscriptionProvider;

  /**
   * Only stores the providers; none of them is asked for a value here.
   */
  public DetailFragment_MembersInjector(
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
      Provider<ChromeProvider> chromeProvider,
      Provider<UserSubscriptionProvider> userSubscriptionProvider) {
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
    this.userSubscriptionProvider = userSubscriptionProvider;
  }

  /**
   * Same parameter order as the constructor; all twelve provider types are distinct, so swapped
   * arguments fail to compile.
   */
  public static MembersInjector<DetailFragment> create(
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
      Provider<ChromeProvider> chromeProvider,
      Provider<UserSubscriptionProvider> userSubscriptionProvider) {
    return new DetailFragment_MembersInjector(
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
        chromeProvider,
        userSubscriptionProvider);
  }

  @Override
  public void injectMembers(DetailFragment instance) {
    // Each of these ten calls runs its provider's get() at injection time and hands the result to
    // the matching TemplateFragment setter.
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
    // The helper takes a MusicHomeFragment<T>, so passing a DetailFragment here requires
    // DetailFragment to be a MusicHomeFragment.
    MusicHomeFragment_MembersInjector.injectChromeProvider(
        instance, chromeProvider.get());
    // Assigned directly, so this field must be visible from this package; it is the last value set
    // and the only field written without a helper.
    instance.userSubscriptionProvider = userSubscriptionProvider.get();
  }

  /**
   * Sets only userSubscriptionProvider on an existing fragment, using a value already obtained,
   * and leaves the other eleven fields untouched.
   */
  public static void injectUserSubscriptionProvider(
      DetailFragment instance,
      UserSubscriptionProvider userSubscriptionProvider) {
    instance.userSubscriptionProvider = userSubscriptionProvider;
  }
}
