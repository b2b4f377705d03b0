/*
 * Binds the GetTopMusicEntities operation to the request and response models declared in this
 * package. Its constructors forward to CoralCall, and its overrides report the reply class and the
 * fixed service and operation identity.
 */
package com.amazon.musicensembleservice;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import java.net.URL;
import java.util.List;

/**
 * Calls GetTopMusicEntities on the com.amazon.musicensembleservice#MusicEnsembleService service: POSTs a GetTopMusicEntitiesRequest to the service URL and reads a GetTopMusicEntitiesResponse.
 */
public class GetTopMusicEntitiesCall extends CoralCall<GetTopMusicEntitiesRequest, GetTopMusicEntitiesResponse> {

  /**
   * Shared across instances; names the service namespace, the service and this operation.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicensembleservice", "MusicEnsembleService"), "GetTopMusicEntities");

  public GetTopMusicEntitiesCall(final URL url, final GetTopMusicEntitiesRequest request) {
    super(url, request);
  }

  /**
   * Variant with one interceptor passed to the base class.
   */
  public GetTopMusicEntitiesCall(final URL url, final GetTopMusicEntitiesRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  /**
   * Variant with a list of interceptors passed to the base class.
   */
  public GetTopMusicEntitiesCall(final URL url, final GetTopMusicEntitiesRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * The reply is read into GetTopMusicEntitiesResponse.
   */
  @Override
  protected Class<GetTopMusicEntitiesResponse> getResponseType() {
    return GetTopMusicEntitiesResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
