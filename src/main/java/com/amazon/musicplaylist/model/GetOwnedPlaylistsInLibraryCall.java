/*
 * Binds the GetOwnedPlaylistsInLibrary operation to the generic CoralCall base. Each constructor
 * forwards the target URL and the request, together with zero, one or a list of request
 * interceptors, unchanged to the matching base constructor. The two overrides hand the base the
 * response class and the service and operation identity for this call.
 */
package com.amazon.musicplaylist.model;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import java.net.URL;
import java.util.List;

/**
 * Calls GetOwnedPlaylistsInLibrary on the com.amazon.musicplaylist.model#MusicPlaylistService service: POSTs a GetOwnedPlaylistsInLibraryRequest to the service URL and reads a GetOwnedPlaylistsInLibraryResponse.
 */
public class GetOwnedPlaylistsInLibraryCall extends CoralCall<GetOwnedPlaylistsInLibraryRequest, GetOwnedPlaylistsInLibraryResponse> {

  /**
   * Built once and shared by every instance; pairs the model namespace and service name with the
   * operation name.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicplaylist.model", "MusicPlaylistService"), "GetOwnedPlaylistsInLibrary");

  public GetOwnedPlaylistsInLibraryCall(final URL url, final GetOwnedPlaylistsInLibraryRequest request) {
    super(url, request);
  }

  public GetOwnedPlaylistsInLibraryCall(final URL url, final GetOwnedPlaylistsInLibraryRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public GetOwnedPlaylistsInLibraryCall(final URL url, final GetOwnedPlaylistsInLibraryRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * Matches the second type argument of CoralCall, so the declared response type and this class
   * always agree.
   */
  @Override
  protected Class<GetOwnedPlaylistsInLibraryResponse> getResponseType() {
    return GetOwnedPlaylistsInLibraryResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
