/*
 * Binds the RemoveTracksFromPlaylist operation of MusicPlaylistService to the CoralCall base. The
 * constructors pass the endpoint URL, the request and optional request interceptors through
 * unchanged. The two overrides hand the base the response class and the service and operation
 * identity.
 */
package com.amazon.musicplaylist.model;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import java.net.URL;
import java.util.List;

/**
 * Calls RemoveTracksFromPlaylist on the com.amazon.musicplaylist.model#MusicPlaylistService service: POSTs a RemoveTracksFromPlaylistRequest to the service URL and reads a RemoveTracksFromPlaylistResponse.
 */
public class RemoveTracksFromPlaylistCall extends CoralCall<RemoveTracksFromPlaylistRequest, RemoveTracksFromPlaylistResponse> {

  /**
   * Static and built once, so every call of this operation shares one ApiInfo that names the model
   * namespace, the service and the operation.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicplaylist.model", "MusicPlaylistService"), "RemoveTracksFromPlaylist");

  public RemoveTracksFromPlaylistCall(final URL url, final RemoveTracksFromPlaylistRequest request) {
    super(url, request);
  }

  /**
   * Single-interceptor form; the next constructor takes a list when several interceptors are
   * needed.
   */
  public RemoveTracksFromPlaylistCall(final URL url, final RemoveTracksFromPlaylistRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public RemoveTracksFromPlaylistCall(final URL url, final RemoveTracksFromPlaylistRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * Must stay the same class as the response type argument given to CoralCall, or the declared
   * generic type and the returned class disagree.
   */
  @Override
  protected Class<RemoveTracksFromPlaylistResponse> getResponseType() {
    return RemoveTracksFromPlaylistResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
