/*
 * Binds the GetPlaylistsByIdV2 operation to the CoralCall base. Each constructor forwards the URL,
 * the request and any interceptors unchanged, and the overrides report the response class and the
 * static service/operation descriptor.
 */
package com.amazon.musicplaylist.model;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import java.net.URL;
import java.util.List;

/**
 * Calls GetPlaylistsByIdV2 on the com.amazon.musicplaylist.model#MusicPlaylistService service: POSTs a GetPlaylistsByIdV2Request to the service URL and reads a GetPlaylistsByIdV2Response.
 */
public class GetPlaylistsByIdV2Call extends CoralCall<GetPlaylistsByIdV2Request, GetPlaylistsByIdV2Response> {

  /**
   * Created once at class load and returned by every instance's getApiInfo().
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicplaylist.model", "MusicPlaylistService"), "GetPlaylistsByIdV2");

  public GetPlaylistsByIdV2Call(final URL url, final GetPlaylistsByIdV2Request request) {
    super(url, request);
  }

  public GetPlaylistsByIdV2Call(final URL url, final GetPlaylistsByIdV2Request request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public GetPlaylistsByIdV2Call(final URL url, final GetPlaylistsByIdV2Request request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * Must stay consistent with the second type argument, GetPlaylistsByIdV2Response.
   */
  @Override
  protected Class<GetPlaylistsByIdV2Response> getResponseType() {
    return GetPlaylistsByIdV2Response.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
