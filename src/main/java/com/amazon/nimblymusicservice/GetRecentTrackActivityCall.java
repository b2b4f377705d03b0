/*
 * Ties the GetRecentTrackActivity operation to the CoralCall base class. The constructors pass the
 * URL, the request and any interceptors to the base class. The two overrides return constants: the
 * response class and the service/operation identity.
 */
package com.amazon.nimblymusicservice;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import java.net.URL;
import java.util.List;

/**
 * Calls GetRecentTrackActivity on the com.amazon.nimblymusicservice#NimblyMusicService service: POSTs a GetRecentTrackActivityRequest to the service URL and reads a GetRecentTrackActivityResponse.
 */
public class GetRecentTrackActivityCall extends CoralCall<GetRecentTrackActivityRequest, GetRecentTrackActivityResponse> {

  /**
   * Shared by every instance. It names NimblyMusicService and the GetRecentTrackActivity
   * operation.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.nimblymusicservice", "NimblyMusicService"), "GetRecentTrackActivity");

  public GetRecentTrackActivityCall(final URL url, final GetRecentTrackActivityRequest request) {
    super(url, request);
  }

  public GetRecentTrackActivityCall(final URL url, final GetRecentTrackActivityRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public GetRecentTrackActivityCall(final URL url, final GetRecentTrackActivityRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * Returns the same class object for every instance, so responses of this call are always read as
   * GetRecentTrackActivityResponse.
   */
  @Override
  protected Class<GetRecentTrackActivityResponse> getResponseType() {
    return GetRecentTrackActivityResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
