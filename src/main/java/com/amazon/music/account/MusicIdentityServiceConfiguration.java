/*
 * Holds the settings the identity service client needs, a provider for the service URL and an
 * ordered list of request interceptors, assembled through the nested Builder.
 */
package com.amazon.music.account;

import com.amazon.hermes.RequestInterceptor;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;

public class MusicIdentityServiceConfiguration {

  private final MusicIdentityServiceURLProvider urlProvider;
  private final List<RequestInterceptor> requestInterceptors;

  /**
   * The configuration keeps the builder's own list, so interceptors added to the same builder
   * after build() also appear here.
   */
  private MusicIdentityServiceConfiguration(Builder builder) {
    this.urlProvider = builder.urlProvider;
    this.requestInterceptors = builder.requestInterceptors;
  }

  /**
   * Asks the provider on every call, so a provider that changes its answer is seen without
   * rebuilding the configuration.
   */
  URL getMusicIdentityServiceURL() {
    return urlProvider.getMusicIdentityServiceURL();
  }

  List<RequestInterceptor> getRequestInterceptors() {
    return requestInterceptors;
  }

  public static final class Builder {
    private final MusicIdentityServiceURLProvider urlProvider;
    private final List<RequestInterceptor> requestInterceptors;

    /**
     * Fails at once with a NullPointerException when no provider is given, instead of later when
     * the URL is requested.
     */
    public Builder(MusicIdentityServiceURLProvider urlProvider) {
      this.urlProvider = Validate.notNull(urlProvider, "MIS url provider cannot be null");
      requestInterceptors = new ArrayList<>();
    }

    /**
     * Interceptors keep the order they are added in, and a null one is rejected immediately;
     * returning this allows chained calls.
     */
    public Builder withRequestInterceptor(RequestInterceptor requestInterceptor) {
      requestInterceptors.add(
          Validate.notNull(requestInterceptor, "RequestInterceptor cannot be null"));
      return this;
    }

    public MusicIdentityServiceConfiguration build() {
      return new MusicIdentityServiceConfiguration(this);
    }
  }
}
