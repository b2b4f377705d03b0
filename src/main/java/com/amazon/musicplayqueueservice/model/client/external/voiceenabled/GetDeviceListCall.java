/*
 * Marks a CoralCall as the GetDeviceList operation of the voice-enabled external namespace and
 * fixes GetDeviceListRequest and GetDeviceListResponse as its types. Behaviour beyond that
 * identity lives in the base class.
 */
package com.amazon.musicplayqueueservice.model.client.external.voiceenabled;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.musicplayqueueservice.client.common.GetDeviceListRequest;
import com.amazon.musicplayqueueservice.client.common.GetDeviceListResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls GetDeviceList on the com.amazon.musicplayqueueservice.model.client.external.voiceenabled#MusicPlayQueueService service: POSTs a GetDeviceListRequest to the service URL and reads a GetDeviceListResponse.
 */
public class GetDeviceListCall extends CoralCall<GetDeviceListRequest, GetDeviceListResponse> {

  /**
   * Static, so all instances share it; only the last argument, GetDeviceList, differs from the
   * other calls in this namespace.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicplayqueueservice.model.client.external.voiceenabled", "MusicPlayQueueService"), "GetDeviceList");

  /**
   * The overloads only forward to the base, with no interceptor, one, or a list.
   */
  public GetDeviceListCall(final URL url, final GetDeviceListRequest request) {
    super(url, request);
  }

  public GetDeviceListCall(final URL url, final GetDeviceListRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public GetDeviceListCall(final URL url, final GetDeviceListRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * The response class as an object, because the type argument does not exist at runtime.
   */
  @Override
  protected Class<GetDeviceListResponse> getResponseType() {
    return GetDeviceListResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
