/*
 * Binds the GetPersonalizedPlaylists operation to the CoralCall base. The three constructors
 * differ only in whether they pass no interceptor, one interceptor or a list of them, and each
 * forwards its arguments unchanged. The overrides supply the response class and a shared
 * service/operation descriptor.
 */
package com.amazon.musicplaylist.model;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import java.net.URL;
import java.util.List;

/**
 * Calls GetPersonalizedPlaylists on the com.amazon.musicplaylist.model#MusicPlaylistService service: POSTs a GetPersonalizedPlaylistsRequest to the service URL and reads a GetPersonalizedPlaylistsResponse.
 */
public class GetPersonalizedPlaylistsCall extends CoralCall<GetPersonalizedPlaylistsRequest, GetPersonalizedPlaylistsResponse> {

  /**
   * One descriptor for all instances, naming the model namespace, the service and this operation.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicplaylist.model", "MusicPlaylistService"), "GetPersonalizedPlaylists");

  public GetPersonalizedPlaylistsCall(final URL url, final GetPersonalizedPlaylistsRequest request) {
    super(url, request);
  }

  public GetPersonalizedPlaylistsCall(final URL url, final GetPersonalizedPlaylistsRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public GetPersonalizedPlaylistsCall(final URL url, final GetPersonalizedPlaylistsRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * Keeps the runtime response class in step with the generic type argument
   * GetPersonalizedPlaylistsResponse.
   */
  @Override
  protected Class<GetPersonalizedPlaylistsResponse> getResponseType() {
    return GetPersonalizedPlaylistsResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
