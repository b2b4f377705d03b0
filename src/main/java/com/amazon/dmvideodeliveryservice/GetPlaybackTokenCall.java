/*
 * Typed call that binds the GetPlaybackToken operation to the CoralCall base. The constructors
 * pass the URL, the request and any interceptors straight to the base, and the two overrides tell
 * it which response class and which API identity to use.
 */
package com.amazon.dmvideodeliveryservice;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import java.net.URL;
import java.util.List;

/**
 * Calls GetPlaybackToken on the com.amazon.dmvideodeliveryservice#DMVideoDeliveryService service: POSTs a GetPlaybackTokenRequest to the service URL and reads a GetPlaybackTokenResponse.
 */
public class GetPlaybackTokenCall extends CoralCall<GetPlaybackTokenRequest, GetPlaybackTokenResponse> {

  /**
   * One shared instance for every call, holding the service namespace, the service name and the
   * operation name that identify this call.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.dmvideodeliveryservice", "DMVideoDeliveryService"), "GetPlaybackToken");

  public GetPlaybackTokenCall(final URL url, final GetPlaybackTokenRequest request) {
    super(url, request);
  }

  public GetPlaybackTokenCall(final URL url, final GetPlaybackTokenRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public GetPlaybackTokenCall(final URL url, final GetPlaybackTokenRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<GetPlaybackTokenResponse> getResponseType() {
    return GetPlaybackTokenResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
