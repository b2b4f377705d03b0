/*
 * Binds the GetSimilarityRecommendations operation to its store-model request and response types.
 * The three constructors differ only in whether no interceptor, one interceptor or a list of them
 * is passed to CoralCall. The overrides give the base class the response class and the constant
 * service and operation identity.
 */
package com.amazon.musicensembleservice;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.music.storeservice.model.GetSimilarityRecommendationsRequest;
import com.amazon.music.storeservice.model.GetSimilarityRecommendationsResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls GetSimilarityRecommendations on the com.amazon.musicensembleservice#MusicEnsembleService service: POSTs a GetSimilarityRecommendationsRequest to the service URL and reads a GetSimilarityRecommendationsResponse.
 */
public class GetSimilarityRecommendationsCall extends CoralCall<GetSimilarityRecommendationsRequest, GetSimilarityRecommendationsResponse> {

  /**
   * Created once for the class and returned unchanged by getApiInfo on every instance.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicensembleservice", "MusicEnsembleService"), "GetSimilarityRecommendations");

  public GetSimilarityRecommendationsCall(final URL url, final GetSimilarityRecommendationsRequest request) {
    super(url, request);
  }

  /**
   * Forwards a single interceptor to the base class along with the URL and request.
   */
  public GetSimilarityRecommendationsCall(final URL url, final GetSimilarityRecommendationsRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  /**
   * Forwards a list of interceptors to the base class along with the URL and request.
   */
  public GetSimilarityRecommendationsCall(final URL url, final GetSimilarityRecommendationsRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * The response class the base class reads the reply into.
   */
  @Override
  protected Class<GetSimilarityRecommendationsResponse> getResponseType() {
    return GetSimilarityRecommendationsResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
