/*
 * Binds the GetSongRecommendations operation of MusicPlaylistService to a typed remote call. The
 * constructors hand the endpoint URL, the request and any interceptors to the base call class.
 * That class then asks this subclass for the response class to decode into and for the API
 * identity that names the operation.
 */
package com.amazon.musicplaylist.model;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import java.net.URL;
import java.util.List;

/**
 * Calls GetSongRecommendations on the com.amazon.musicplaylist.model#MusicPlaylistService service: POSTs a GetSongRecommendationsRequest to the service URL and reads a GetSongRecommendationsResponse.
 */
public class GetSongRecommendationsCall extends CoralCall<GetSongRecommendationsRequest, GetSongRecommendationsResponse> {

  /**
   * Built once per class and returned on every getApiInfo call, so all instances report the same
   * service namespace, service name and operation.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicplaylist.model", "MusicPlaylistService"), "GetSongRecommendations");

  public GetSongRecommendationsCall(final URL url, final GetSongRecommendationsRequest request) {
    super(url, request);
  }

  public GetSongRecommendationsCall(final URL url, final GetSongRecommendationsRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public GetSongRecommendationsCall(final URL url, final GetSongRecommendationsRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<GetSongRecommendationsResponse> getResponseType() {
    return GetSongRecommendationsResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
