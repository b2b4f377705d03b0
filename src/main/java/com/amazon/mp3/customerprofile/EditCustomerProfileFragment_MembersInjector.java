/*
 * Fills the authentication, metrics and feature gate fields of an EditCustomerProfileFragment.
 * injectMembers asks each of the three providers for a value and passes it to the matching static
 * inject method, which writes that one field. Each static inject method can also be called on its
 * own to set a single field.
 */
package com.amazon.mp3.customerprofile;

import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.platform.providers.MetricsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a EditCustomerProfileFragment by direct assignment, so those fields must stay
 * non-private and visible from this package.
 */
public final class EditCustomerProfileFragment_MembersInjector implements MembersInjector<EditCustomerProfileFragment> {
  private final Provider<AuthenticationProvider> authenticationProviderProvider;

  private final Provider<MetricsProvider> metricsProviderProvider;

  private final Provider<FeatureGateProvider> featureGateProviderProvider;

  public EditCustomerProfileFragment_MembersInjector(Provider<AuthenticationProvider> authenticationProviderProvider, Provider<MetricsProvider> metricsProviderProvider, Provider<FeatureGateProvider> featureGateProviderProvider) {
    this.authenticationProviderProvider = authenticationProviderProvider;
    this.metricsProviderProvider = metricsProviderProvider;
    this.featureGateProviderProvider = featureGateProviderProvider;
  }

  /**
   * create only wraps the three providers; no value is fetched until injectMembers runs.
   */
  public static MembersInjector<EditCustomerProfileFragment> create(Provider<AuthenticationProvider> authenticationProviderProvider, Provider<MetricsProvider> metricsProviderProvider, Provider<FeatureGateProvider> featureGateProviderProvider) {
    return new EditCustomerProfileFragment_MembersInjector(authenticationProviderProvider, metricsProviderProvider, featureGateProviderProvider);
  }

  @Override
  public void injectMembers(EditCustomerProfileFragment instance) {
    // Fields are set in the order authentication, metrics, feature gate. Each provider is queried
    // once per injectMembers call, so a provider that makes new objects gives each fragment its
    // own.
    injectAuthenticationProvider(instance, authenticationProviderProvider.get());
    injectMetricsProvider(instance, metricsProviderProvider.get());
    injectFeatureGateProvider(instance, featureGateProviderProvider.get());
  }

  public static void injectAuthenticationProvider(EditCustomerProfileFragment instance, AuthenticationProvider authenticationProvider) {
    // There is no null check here: whatever value is passed, null included, is written to the
    // field as is.
    instance.authenticationProvider = authenticationProvider;
  }

  public static void injectMetricsProvider(EditCustomerProfileFragment instance, MetricsProvider metricsProvider) {
    instance.metricsProvider = metricsProvider;
  }

  public static void injectFeatureGateProvider(EditCustomerProfileFragment instance, FeatureGateProvider featureGateProvider) {
    instance.featureGateProvider = featureGateProvider;
  }
}
