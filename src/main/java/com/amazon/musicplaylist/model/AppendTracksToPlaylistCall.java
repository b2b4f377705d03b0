/*
 * Binds the append-tracks operation to its request and response types for the generic call
 * superclass. It supplies the response class and the service and operation names. Each of the
 * three constructors forwards its arguments to the superclass unchanged.
 */
package com.amazon.musicplaylist.model;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import java.net.URL;
import java.util.List;

/**
 * Calls AppendTracksToPlaylist on the com.amazon.musicplaylist.model#MusicPlaylistService service: POSTs a AppendTracksToPlaylistRequest to the service URL and reads a AppendTracksToPlaylistResponse.
 */
public class AppendTracksToPlaylistCall extends CoralCall<AppendTracksToPlaylistRequest, AppendTracksToPlaylistResponse> {

  /**
   * One descriptor of the service namespace, service name and operation name, shared by all
   * instances.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicplaylist.model", "MusicPlaylistService"), "AppendTracksToPlaylist");

  public AppendTracksToPlaylistCall(final URL url, final AppendTracksToPlaylistRequest request) {
    super(url, request);
  }

  public AppendTracksToPlaylistCall(final URL url, final AppendTracksToPlaylistRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  /**
   * The list form attaches several interceptors at once; the single and no-interceptor forms reach
   * the same superclass with fewer arguments.
   */
  public AppendTracksToPlaylistCall(final URL url, final AppendTracksToPlaylistRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * Lets the superclass obtain the response class, which the erased type parameter cannot provide
   * at run time.
   */
  @Override
  protected Class<AppendTracksToPlaylistResponse> getResponseType() {
    return AppendTracksToPlaylistResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
