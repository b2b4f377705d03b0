/*
 * Binds the GetBrowseRecommendationsBySourceAsins operation of the ensemble service to request and
 * response types from the store service model package. The constructors forward the URL, the
 * request and optional interceptors to CoralCall. The overrides supply the response class to read
 * and the fixed service and operation identity.
 */
package com.amazon.musicensembleservice;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.music.storeservice.model.GetBrowseRecommendationsBySourceAsinsRequest;
import com.amazon.music.storeservice.model.GetBrowseRecommendationsBySourceAsinsResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls GetBrowseRecommendationsBySourceAsins on the com.amazon.musicensembleservice#MusicEnsembleService service: POSTs a GetBrowseRecommendationsBySourceAsinsRequest to the service URL and reads a GetBrowseRecommendationsBySourceAsinsResponse.
 */
public class GetBrowseRecommendationsBySourceAsinsCall extends CoralCall<GetBrowseRecommendationsBySourceAsinsRequest, GetBrowseRecommendationsBySourceAsinsResponse> {

  /**
   * Built once per class: the service namespace and name, and the operation name that is reported
   * for every call.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicensembleservice", "MusicEnsembleService"), "GetBrowseRecommendationsBySourceAsins");

  public GetBrowseRecommendationsBySourceAsinsCall(final URL url, final GetBrowseRecommendationsBySourceAsinsRequest request) {
    super(url, request);
  }

  /**
   * Same as the two-argument form, but also hands one interceptor to the base class.
   */
  public GetBrowseRecommendationsBySourceAsinsCall(final URL url, final GetBrowseRecommendationsBySourceAsinsRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  /**
   * Takes a list of interceptors instead of one; the list goes straight to the base constructor.
   */
  public GetBrowseRecommendationsBySourceAsinsCall(final URL url, final GetBrowseRecommendationsBySourceAsinsRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * The base class reads the reply into this class.
   */
  @Override
  protected Class<GetBrowseRecommendationsBySourceAsinsResponse> getResponseType() {
    return GetBrowseRecommendationsBySourceAsinsResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
