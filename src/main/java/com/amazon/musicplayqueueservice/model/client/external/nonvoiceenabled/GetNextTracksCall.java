/*
 * Identifies the GetNextTracks operation of the non-voice-enabled external namespace to CoralCall
 * and fixes its request and response types. It takes the common GetNextTracksRequest, not the v2
 * GetNextTracksRequestV1.
 */
package com.amazon.musicplayqueueservice.model.client.external.nonvoiceenabled;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.musicplayqueueservice.client.common.GetNextTracksRequest;
import com.amazon.musicplayqueueservice.client.common.GetNextTracksResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls GetNextTracks on the com.amazon.musicplayqueueservice.model.client.external.nonvoiceenabled#MusicPlayQueueService service: POSTs a GetNextTracksRequest to the service URL and reads a GetNextTracksResponse.
 */
public class GetNextTracksCall extends CoralCall<GetNextTracksRequest, GetNextTracksResponse> {

  /**
   * Static and shared by all instances: it holds the namespace, the service name and the operation
   * name GetNextTracks.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicplayqueueservice.model.client.external.nonvoiceenabled", "MusicPlayQueueService"), "GetNextTracks");

  /**
   * The three constructors pass the URL and request through unchanged, adding no interceptor, one,
   * or a list.
   */
  public GetNextTracksCall(final URL url, final GetNextTracksRequest request) {
    super(url, request);
  }

  public GetNextTracksCall(final URL url, final GetNextTracksRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public GetNextTracksCall(final URL url, final GetNextTracksRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * Generic types are erased at runtime, so the response type is handed over as a Class object.
   */
  @Override
  protected Class<GetNextTracksResponse> getResponseType() {
    return GetNextTracksResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
