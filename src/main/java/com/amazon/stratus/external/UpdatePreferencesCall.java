/*
 * Ties the UpdatePreferences operation of StratusService to CoralCall. It supplies a shared static
 * descriptor for the operation and the class to read the response into. Its three constructors
 * forward the endpoint, the request and zero, one or many interceptors to the superclass.
 */
package com.amazon.stratus.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.stratus.UpdatePreferencesRequest;
import com.amazon.stratus.UpdatePreferencesResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls UpdatePreferences on the com.amazon.stratus#StratusService service: POSTs a UpdatePreferencesRequest to the service URL and reads a UpdatePreferencesResponse.
 */
public class UpdatePreferencesCall extends CoralCall<UpdatePreferencesRequest, UpdatePreferencesResponse> {

  /**
   * Created once per class load and reused, since nothing in it depends on the request.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.stratus", "StratusService"), "UpdatePreferences");

  public UpdatePreferencesCall(final URL url, final UpdatePreferencesRequest request) {
    super(url, request);
  }

  public UpdatePreferencesCall(final URL url, final UpdatePreferencesRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  /**
   * List form for several interceptors, passed through without change.
   */
  public UpdatePreferencesCall(final URL url, final UpdatePreferencesRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<UpdatePreferencesResponse> getResponseType() {
    // Returns the class matching the UpdatePreferencesResponse type argument declared on the
    // class.
    return UpdatePreferencesResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
