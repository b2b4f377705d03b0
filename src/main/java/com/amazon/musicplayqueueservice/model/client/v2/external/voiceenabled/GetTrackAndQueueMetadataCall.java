/*
 * Binds GetTrackAndQueueMetadata to the generic CoralCall superclass, using request and response
 * types from a common package rather than a versioned one. The sole constructor passes the URL,
 * the request and one interceptor up, and the overrides report the response class and the fixed
 * API identity.
 */
package com.amazon.musicplayqueueservice.model.client.v2.external.voiceenabled;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.musicplayqueueservice.client.common.GetTrackAndQueueMetadataRequest;
import com.amazon.musicplayqueueservice.client.common.GetTrackAndQueueMetadataResponse;

import java.net.URL;

/**
 * Calls GetTrackAndQueueMetadata on the com.amazon.musicplayqueueservice.model.client.v2.external.voiceenabled#MusicPlayQueueService service: POSTs a GetTrackAndQueueMetadataRequest to the service URL and reads a GetTrackAndQueueMetadataResponse.
 */
public class GetTrackAndQueueMetadataCall extends CoralCall<GetTrackAndQueueMetadataRequest, GetTrackAndQueueMetadataResponse> {

  /**
   * Shared by all instances; it uses the same namespace and service as the sibling calls and
   * differs only in the operation name.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicplayqueueservice.model.client.v2.external.voiceenabled", "MusicPlayQueueService"), "GetTrackAndQueueMetadata");

  /**
   * Takes exactly one interceptor; unlike the sibling calls there is no form without one or with a
   * list.
   */
  public GetTrackAndQueueMetadataCall(final URL url, final GetTrackAndQueueMetadataRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  @Override
  protected Class<GetTrackAndQueueMetadataResponse> getResponseType() {
    return GetTrackAndQueueMetadataResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
