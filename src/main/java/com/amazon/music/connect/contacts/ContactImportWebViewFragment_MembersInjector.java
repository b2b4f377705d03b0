/*
 * Fills the injected fields of a ContactImportWebViewFragment for Dagger. The constructor, or
 * create, stores one Provider per field. injectMembers then asks each provider for a value and
 * assigns the five fields in a fixed order. The static inject methods each set one field on their
 * own, so a single dependency can be assigned without the others.
 */
package com.amazon.music.connect.contacts;

import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.platform.providers.MetricsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a ContactImportWebViewFragment by direct assignment, so those fields
 * must stay non-private and visible from this package.
 */
public final class ContactImportWebViewFragment_MembersInjector implements MembersInjector<ContactImportWebViewFragment> {
  /**
   * Each Provider is asked for a value on every injectMembers call. Whether that gives a new or a
   * shared instance depends on how the binding is scoped.
   */
  private final Provider<AuthenticationProvider> authenticationProviderProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProviderProvider;

  private final Provider<BuildInfoProvider> buildInfoProviderProvider;

  private final Provider<MetricsProvider> metricsProviderProvider;

  private final Provider<ContactImportProvider> contactImportAppInterfaceProvider;

  /**
   * The parameter order must match create and the order in which the providers are listed in the
   * component.
   */
  public ContactImportWebViewFragment_MembersInjector(Provider<AuthenticationProvider> authenticationProviderProvider, Provider<DeviceInfoProvider> deviceInfoProviderProvider, Provider<BuildInfoProvider> buildInfoProviderProvider, Provider<MetricsProvider> metricsProviderProvider, Provider<ContactImportProvider> contactImportAppInterfaceProvider) {
    this.authenticationProviderProvider = authenticationProviderProvider;
    this.deviceInfoProviderProvider = deviceInfoProviderProvider;
    this.buildInfoProviderProvider = buildInfoProviderProvider;
    this.metricsProviderProvider = metricsProviderProvider;
    this.contactImportAppInterfaceProvider = contactImportAppInterfaceProvider;
  }

  /**
   * Does the same as the constructor; it is the entry point the injection wiring calls.
   */
  public static MembersInjector<ContactImportWebViewFragment> create(Provider<AuthenticationProvider> authenticationProviderProvider, Provider<DeviceInfoProvider> deviceInfoProviderProvider, Provider<BuildInfoProvider> buildInfoProviderProvider, Provider<MetricsProvider> metricsProviderProvider, Provider<ContactImportProvider> contactImportAppInterfaceProvider) {
    return new ContactImportWebViewFragment_MembersInjector(authenticationProviderProvider, deviceInfoProviderProvider, buildInfoProviderProvider, metricsProviderProvider, contactImportAppInterfaceProvider);
  }

  @Override
  public void injectMembers(ContactImportWebViewFragment instance) {
    // Fields are set one after another. If a provider's get() throws, the earlier fields stay set
    // and the later ones stay unset.
    injectAuthenticationProvider(instance, authenticationProviderProvider.get());
    injectDeviceInfoProvider(instance, deviceInfoProviderProvider.get());
    injectBuildInfoProvider(instance, buildInfoProviderProvider.get());
    injectMetricsProvider(instance, metricsProviderProvider.get());
    injectContactImportAppInterface(instance, contactImportAppInterfaceProvider.get());
  }

  public static void injectAuthenticationProvider(ContactImportWebViewFragment instance, AuthenticationProvider authenticationProvider) {
    // The field is assigned directly, so renaming it or making it private breaks this method.
    instance.authenticationProvider = authenticationProvider;
  }

  public static void injectDeviceInfoProvider(ContactImportWebViewFragment instance, DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }

  public static void injectBuildInfoProvider(ContactImportWebViewFragment instance, BuildInfoProvider buildInfoProvider) {
    instance.buildInfoProvider = buildInfoProvider;
  }

  public static void injectMetricsProvider(ContactImportWebViewFragment instance, MetricsProvider metricsProvider) {
    instance.metricsProvider = metricsProvider;
  }

  public static void injectContactImportAppInterface(ContactImportWebViewFragment instance, ContactImportProvider contactImportAppInterface) {
    // The same ContactImportProvider instance is the one the fragment later binds to the WebView
    // as "ContactImport".
    instance.contactImportAppInterface = contactImportAppInterface;
  }
}
