/*
 * Binds the GetAvailableContentLanguages operation to its request and response types on top of
 * CoralCall. The constructors pass the URL, the request and any interceptors to the base class,
 * and the two overrides tell it which response class to read and which service and operation the
 * call names.
 */
package com.amazon.musicensembleservice;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import java.net.URL;
import java.util.List;

/**
 * Calls GetAvailableContentLanguages on the com.amazon.musicensembleservice#MusicEnsembleService service: POSTs a GetAvailableContentLanguagesRequest to the service URL and reads a GetAvailableContentLanguagesResponse.
 */
public class GetAvailableContentLanguagesCall extends CoralCall<GetAvailableContentLanguagesRequest, GetAvailableContentLanguagesResponse> {

  /**
   * Service namespace and name plus the operation name, built once and shared by every instance.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicensembleservice", "MusicEnsembleService"), "GetAvailableContentLanguages");

  public GetAvailableContentLanguagesCall(final URL url, final GetAvailableContentLanguagesRequest request) {
    super(url, request);
  }

  /**
   * The single-interceptor and interceptor-list forms differ only in what they pass to the base
   * constructor.
   */
  public GetAvailableContentLanguagesCall(final URL url, final GetAvailableContentLanguagesRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public GetAvailableContentLanguagesCall(final URL url, final GetAvailableContentLanguagesRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * The base class learns the response class from this method.
   */
  @Override
  protected Class<GetAvailableContentLanguagesResponse> getResponseType() {
    return GetAvailableContentLanguagesResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
