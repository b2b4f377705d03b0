/*
 * Binds the RetrievePrivacyCompliancePreferences operation of StratusService to the CoralCall base
 * class. Only two facts are specific to this operation: the static descriptor naming service and
 * operation, and the response class returned by the override. The three constructors cover calls
 * with no interceptor, with one, or with a list, and forward everything to the superclass
 * unchanged.
 */
package com.amazon.stratus.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.stratus.RetrievePrivacyCompliancePreferencesRequest;
import com.amazon.stratus.RetrievePrivacyCompliancePreferencesResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls RetrievePrivacyCompliancePreferences on the com.amazon.stratus#StratusService service: POSTs a RetrievePrivacyCompliancePreferencesRequest to the service URL and reads a RetrievePrivacyCompliancePreferencesResponse.
 */
public class RetrievePrivacyCompliancePreferencesCall extends CoralCall<RetrievePrivacyCompliancePreferencesRequest, RetrievePrivacyCompliancePreferencesResponse> {

  /**
   * Static and final, so all instances share a single descriptor built at class load.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.stratus", "StratusService"), "RetrievePrivacyCompliancePreferences");

  public RetrievePrivacyCompliancePreferencesCall(final URL url, final RetrievePrivacyCompliancePreferencesRequest request) {
    super(url, request);
  }

  /**
   * One-interceptor form; callers with several interceptors use the list overload below.
   */
  public RetrievePrivacyCompliancePreferencesCall(final URL url, final RetrievePrivacyCompliancePreferencesRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public RetrievePrivacyCompliancePreferencesCall(final URL url, final RetrievePrivacyCompliancePreferencesRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<RetrievePrivacyCompliancePreferencesResponse> getResponseType() {
    // Must name the same class as the RetrievePrivacyCompliancePreferencesResponse type argument
    // on the class declaration.
    return RetrievePrivacyCompliancePreferencesResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
