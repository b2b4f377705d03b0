/*
 * Binds the generic CoralCall machinery to the Lookup operation of MusicEnsembleService. The
 * constructors pass the endpoint URL, the request and any interceptors straight to the base class.
 * The base class gets the operation identity from getApiInfo and the class to decode the reply
 * into from getResponseType.
 */
package com.amazon.musicensembleservice;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.music.storeservice.model.LookupRequest;
import com.amazon.music.storeservice.model.LookupResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls Lookup on the com.amazon.musicensembleservice#MusicEnsembleService service: POSTs a LookupRequest to the service URL and reads a LookupResponse.
 */
public class LookupCall extends CoralCall<LookupRequest, LookupResponse> {

  /**
   * Built once and shared by every instance, because the service namespace, service name and
   * operation never change from call to call.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicensembleservice", "MusicEnsembleService"), "Lookup");

  public LookupCall(final URL url, final LookupRequest request) {
    super(url, request);
  }

  public LookupCall(final URL url, final LookupRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  /**
   * Same as the other constructors, but takes several interceptors as a list instead of none or
   * one.
   */
  public LookupCall(final URL url, final LookupRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<LookupResponse> getResponseType() {
    return LookupResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
