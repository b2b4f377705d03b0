/*
 * Binds the ArtistDetailsMetadata operation to CoralCall. The three constructors differ only in
 * how many request interceptors they hand to the base call: none, one, or a list. The two
 * overrides supply what CoralCall asks of a subclass: the fixed operation identity and the class
 * the reply is read into. A caller builds one call per URL and request and leaves the sending to
 * the base class.
 */
package com.amazon.musicensembleservice;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import java.net.URL;
import java.util.List;

/**
 * Calls ArtistDetailsMetadata on the com.amazon.musicensembleservice#MusicEnsembleService service: POSTs a ArtistDetailsMetadataRequest to the service URL and reads a ArtistDetailsMetadataResponse.
 */
public class ArtistDetailsMetadataCall extends CoralCall<ArtistDetailsMetadataRequest, ArtistDetailsMetadataResponse> {

  /**
   * One static ApiInfo shared by every instance, built from fixed service namespace, service name
   * and operation name strings.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicensembleservice", "MusicEnsembleService"), "ArtistDetailsMetadata");

  public ArtistDetailsMetadataCall(final URL url, final ArtistDetailsMetadataRequest request) {
    super(url, request);
  }

  public ArtistDetailsMetadataCall(final URL url, final ArtistDetailsMetadataRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public ArtistDetailsMetadataCall(final URL url, final ArtistDetailsMetadataRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<ArtistDetailsMetadataResponse> getResponseType() {
    // Matches the second type parameter of CoralCall, the response model this call produces.
    return ArtistDetailsMetadataResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
