/*
 * Binds the GetNextTracks operation to the generic CoralCall superclass. Each constructor hands
 * the endpoint URL, the request and any interceptors straight to the superclass. The two overrides
 * supply the response class to decode into and the fixed API identity. Instances keep no state of
 * their own beyond what the superclass holds.
 */
package com.amazon.musicplayqueueservice.model.client.v2.external.voiceenabled;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.musicplayqueueservice.client.v2.track.GetNextTracksRequestV1;
import com.amazon.musicplayqueueservice.client.v2.track.GetNextTracksResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls GetNextTracks on the com.amazon.musicplayqueueservice.model.client.v2.external.voiceenabled#MusicPlayQueueService service: POSTs a GetNextTracksRequestV1 to the service URL and reads a GetNextTracksResponse.
 */
public class GetNextTracksCall extends CoralCall<GetNextTracksRequestV1, GetNextTracksResponse> {

  /**
   * Built once and shared by every instance; the namespace, service name and operation name
   * together name the remote operation.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicplayqueueservice.model.client.v2.external.voiceenabled", "MusicPlayQueueService"), "GetNextTracks");

  /**
   * The three constructors differ only in interceptors: none, a single one, or a list.
   */
  public GetNextTracksCall(final URL url, final GetNextTracksRequestV1 request) {
    super(url, request);
  }

  public GetNextTracksCall(final URL url, final GetNextTracksRequestV1 request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public GetNextTracksCall(final URL url, final GetNextTracksRequestV1 request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * Tells the superclass which type to read the reply into; it has to agree with the second type
   * argument of the class.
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
