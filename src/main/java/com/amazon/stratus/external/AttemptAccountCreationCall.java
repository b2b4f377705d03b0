/*
 * Ties the AttemptAccountCreation operation of StratusService to CoralCall by naming the operation
 * and its response class. The three constructors differ only in how many request interceptors they
 * pass through to the superclass: none, one or a list. The request object and URL are stored by
 * the superclass, not here.
 */
package com.amazon.stratus.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.stratus.AttemptAccountCreationRequest;
import com.amazon.stratus.AttemptAccountCreationResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls AttemptAccountCreation on the com.amazon.stratus#StratusService service: POSTs a AttemptAccountCreationRequest to the service URL and reads a AttemptAccountCreationResponse.
 */
public class AttemptAccountCreationCall extends CoralCall<AttemptAccountCreationRequest, AttemptAccountCreationResponse> {

  /**
   * A single shared descriptor, because the service and operation are constants for every call of
   * this type.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.stratus", "StratusService"), "AttemptAccountCreation");

  public AttemptAccountCreationCall(final URL url, final AttemptAccountCreationRequest request) {
    super(url, request);
  }

  /**
   * Single-interceptor form; the list form below takes several interceptors for the same call.
   */
  public AttemptAccountCreationCall(final URL url, final AttemptAccountCreationRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public AttemptAccountCreationCall(final URL url, final AttemptAccountCreationRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<AttemptAccountCreationResponse> getResponseType() {
    // Must name the same class as the second type argument of CoralCall, or the declared generic
    // type and the runtime class would disagree.
    return AttemptAccountCreationResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
