/*
 * Ties the GetRecentUnfilteredTrack operation to the CoralCall base class. The constructors pass
 * the URL, the request and zero, one or a list of interceptors to the base class. The two
 * overrides return constants: the response class and the service/operation identity.
 */
package com.amazon.nimblymusicservice;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import java.net.URL;
import java.util.List;

/**
 * Calls GetRecentUnfilteredTrack on the com.amazon.nimblymusicservice#NimblyMusicService service: POSTs a GetRecentUnfilteredTrackRequest to the service URL and reads a GetRecentUnfilteredTrackResponse.
 */
public class GetRecentUnfilteredTrackCall extends CoralCall<GetRecentUnfilteredTrackRequest, GetRecentUnfilteredTrackResponse> {

  /**
   * Shared by every instance. It names NimblyMusicService and the GetRecentUnfilteredTrack
   * operation.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.nimblymusicservice", "NimblyMusicService"), "GetRecentUnfilteredTrack");

  public GetRecentUnfilteredTrackCall(final URL url, final GetRecentUnfilteredTrackRequest request) {
    super(url, request);
  }

  public GetRecentUnfilteredTrackCall(final URL url, final GetRecentUnfilteredTrackRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public GetRecentUnfilteredTrackCall(final URL url, final GetRecentUnfilteredTrackRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * Returns the same class object for every instance, so responses are always read as
   * GetRecentUnfilteredTrackResponse.
   */
  @Override
  protected Class<GetRecentUnfilteredTrackResponse> getResponseType() {
    return GetRecentUnfilteredTrackResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
