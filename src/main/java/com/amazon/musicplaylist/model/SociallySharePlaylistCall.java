/*
 * Binds the SociallySharePlaylist operation of MusicPlaylistService to the CoralCall base. Each
 * constructor forwards the URL, the request and any interceptors to the matching base constructor.
 * The overrides supply the response class and a shared operation identity.
 */
package com.amazon.musicplaylist.model;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import java.net.URL;
import java.util.List;

/**
 * Calls SociallySharePlaylist on the com.amazon.musicplaylist.model#MusicPlaylistService service: POSTs a SociallySharePlaylistRequest to the service URL and reads a SociallySharePlaylistResponse.
 */
public class SociallySharePlaylistCall extends CoralCall<SociallySharePlaylistRequest, SociallySharePlaylistResponse> {

  /**
   * One static ApiInfo, created at class load, names the namespace, service and operation for
   * every instance of this call.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicplaylist.model", "MusicPlaylistService"), "SociallySharePlaylist");

  public SociallySharePlaylistCall(final URL url, final SociallySharePlaylistRequest request) {
    super(url, request);
  }

  /**
   * Takes one interceptor; use the list constructor to pass several.
   */
  public SociallySharePlaylistCall(final URL url, final SociallySharePlaylistRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public SociallySharePlaylistCall(final URL url, final SociallySharePlaylistRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * Has to agree with the SociallySharePlaylistResponse type argument declared on CoralCall.
   */
  @Override
  protected Class<SociallySharePlaylistResponse> getResponseType() {
    return SociallySharePlaylistResponse.class;
  }

  /**
   * Returns the same shared object on every call rather than building a new one.
   */
  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
