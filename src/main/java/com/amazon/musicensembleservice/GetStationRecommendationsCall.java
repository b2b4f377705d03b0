/*
 * Binds the GetStationRecommendations operation to its store-model request and response types on
 * top of CoralCall. Constructors pass the URL, the request and any interceptors through unchanged.
 * getResponseType and getApiInfo supply the reply class and the fixed service and operation
 * identity.
 */
package com.amazon.musicensembleservice;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.music.storeservice.model.GetStationRecommendationsRequest;
import com.amazon.music.storeservice.model.GetStationRecommendationsResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls GetStationRecommendations on the com.amazon.musicensembleservice#MusicEnsembleService service: POSTs a GetStationRecommendationsRequest to the service URL and reads a GetStationRecommendationsResponse.
 */
public class GetStationRecommendationsCall extends CoralCall<GetStationRecommendationsRequest, GetStationRecommendationsResponse> {

  /**
   * One shared value per class naming the service namespace, the service and this operation.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicensembleservice", "MusicEnsembleService"), "GetStationRecommendations");

  public GetStationRecommendationsCall(final URL url, final GetStationRecommendationsRequest request) {
    super(url, request);
  }

  /**
   * Variant that also hands one interceptor to the base class.
   */
  public GetStationRecommendationsCall(final URL url, final GetStationRecommendationsRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  /**
   * Variant that hands a list of interceptors to the base class.
   */
  public GetStationRecommendationsCall(final URL url, final GetStationRecommendationsRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * Tells the base class to read the reply as a GetStationRecommendationsResponse.
   */
  @Override
  protected Class<GetStationRecommendationsResponse> getResponseType() {
    return GetStationRecommendationsResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
