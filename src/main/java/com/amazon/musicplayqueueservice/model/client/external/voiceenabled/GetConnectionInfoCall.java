/*
 * Binds the GetConnectionInfo operation of the voice-enabled external namespace to its request and
 * response types on top of CoralCall. A caller builds one from the endpoint URL, the request and
 * any interceptors; the class itself adds only the operation identity and the response class.
 */
package com.amazon.musicplayqueueservice.model.client.external.voiceenabled;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.musicplayqueueservice.client.common.GetConnectionInfoRequest;
import com.amazon.musicplayqueueservice.client.common.GetConnectionInfoResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls GetConnectionInfo on the com.amazon.musicplayqueueservice.model.client.external.voiceenabled#MusicPlayQueueService service: POSTs a GetConnectionInfoRequest to the service URL and reads a GetConnectionInfoResponse.
 */
public class GetConnectionInfoCall extends CoralCall<GetConnectionInfoRequest, GetConnectionInfoResponse> {

  /**
   * Shared by every instance; the ServiceInfo holds the namespace and service name, and the
   * ApiInfo adds GetConnectionInfo.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicplayqueueservice.model.client.external.voiceenabled", "MusicPlayQueueService"), "GetConnectionInfo");

  public GetConnectionInfoCall(final URL url, final GetConnectionInfoRequest request) {
    super(url, request);
  }

  /**
   * Same as the two-argument form plus one interceptor; the next overload takes a list.
   */
  public GetConnectionInfoCall(final URL url, final GetConnectionInfoRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public GetConnectionInfoCall(final URL url, final GetConnectionInfoRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<GetConnectionInfoResponse> getResponseType() {
    return GetConnectionInfoResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
