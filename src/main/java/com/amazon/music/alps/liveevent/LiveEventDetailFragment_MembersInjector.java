/*
 * Resolves four Providers, one per injected field, and assigns the results to a
 * LiveEventDetailFragment in the order chrome, sharing, style sheet observable, user subscription.
 * Each static inject method sets a single field and can be used on its own. The injector holds no
 * state beyond its Providers.
 */
package com.amazon.music.alps.liveevent;

import com.amazon.music.alps.providers.ChromeProvider;
import com.amazon.music.alps.providers.SharingProvider;
import com.amazon.music.subscription.UserSubscription;
import com.amazon.music.views.library.styles.StyleSheet;

import javax.inject.Provider;

import dagger.MembersInjector;
import rx.Observable;

/**
 * Fills the four injected fields of an already constructed LiveEventDetailFragment. The
 * lateinit fields are public on the JVM, so they are assigned directly.
 */
public final class LiveEventDetailFragment_MembersInjector implements MembersInjector<LiveEventDetailFragment> {
  private final Provider<ChromeProvider> chromeProviderProvider;

  private final Provider<SharingProvider> sharingProviderProvider;

  /**
   * Supplies an RxJava 1 Observable of style sheets, not a single style sheet, so the fragment
   * receives the stream itself.
   */
  private final Provider<Observable<StyleSheet>> styleSheetObservableProvider;

  private final Provider<UserSubscription> userSubscriptionProvider;

  /**
   * Only stores the Providers; none of them is asked for a value until injectMembers runs.
   */
  public LiveEventDetailFragment_MembersInjector(Provider<ChromeProvider> chromeProviderProvider,
      Provider<SharingProvider> sharingProviderProvider,
      Provider<Observable<StyleSheet>> styleSheetObservableProvider,
      Provider<UserSubscription> userSubscriptionProvider) {
    this.chromeProviderProvider = chromeProviderProvider;
    this.sharingProviderProvider = sharingProviderProvider;
    this.styleSheetObservableProvider = styleSheetObservableProvider;
    this.userSubscriptionProvider = userSubscriptionProvider;
  }

  @Override
  public void injectMembers(LiveEventDetailFragment instance) {
    // Every call to injectMembers asks each Provider again, so injecting twice may replace the
    // fields with new objects, depending on the Providers.
    injectChromeProvider(instance, chromeProviderProvider.get());
    injectSharingProvider(instance, sharingProviderProvider.get());
    injectStyleSheetObservable(instance, styleSheetObservableProvider.get());
    injectUserSubscription(instance, userSubscriptionProvider.get());
  }

  /**
   * Plain field assignment with no null check, and a later call overwrites the earlier value.
   */
  public static void injectChromeProvider(LiveEventDetailFragment instance,
      ChromeProvider chromeProvider) {
    instance.chromeProvider = chromeProvider;
  }

  public static void injectSharingProvider(LiveEventDetailFragment instance,
      SharingProvider sharingProvider) {
    instance.sharingProvider = sharingProvider;
  }

  public static void injectStyleSheetObservable(LiveEventDetailFragment instance,
      Observable<StyleSheet> styleSheetObservable) {
    instance.styleSheetObservable = styleSheetObservable;
  }

  public static void injectUserSubscription(LiveEventDetailFragment instance,
      UserSubscription userSubscription) {
    instance.userSubscription = userSubscription;
  }
}
