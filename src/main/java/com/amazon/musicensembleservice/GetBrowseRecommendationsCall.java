/*
 * Binds the GetBrowseRecommendations operation to request and response types from the store
 * service model package. Each constructor forwards its arguments to CoralCall unchanged, and the
 * two overrides report the response class and the fixed service and operation identity.
 */
package com.amazon.musicensembleservice;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.music.storeservice.model.GetBrowseRecommendationsRequest;
import com.amazon.music.storeservice.model.GetBrowseRecommendationsResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls GetBrowseRecommendations on the com.amazon.musicensembleservice#MusicEnsembleService service: POSTs a GetBrowseRecommendationsRequest to the service URL and reads a GetBrowseRecommendationsResponse.
 */
public class GetBrowseRecommendationsCall extends CoralCall<GetBrowseRecommendationsRequest, GetBrowseRecommendationsResponse> {

  /**
   * Shared by every instance; names the service by namespace and name, and the operation within
   * it.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicensembleservice", "MusicEnsembleService"), "GetBrowseRecommendations");

  public GetBrowseRecommendationsCall(final URL url, final GetBrowseRecommendationsRequest request) {
    super(url, request);
  }

  /**
   * Adds a single interceptor to what the base class receives.
   */
  public GetBrowseRecommendationsCall(final URL url, final GetBrowseRecommendationsRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  /**
   * Adds a list of interceptors to what the base class receives.
   */
  public GetBrowseRecommendationsCall(final URL url, final GetBrowseRecommendationsRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * Tells the base class which type the reply is read into.
   */
  @Override
  protected Class<GetBrowseRecommendationsResponse> getResponseType() {
    return GetBrowseRecommendationsResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
