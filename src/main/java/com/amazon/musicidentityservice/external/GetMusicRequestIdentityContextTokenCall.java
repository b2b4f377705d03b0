/*
 * Binds the token operation to its request and response types for the generic call superclass. It
 * supplies the response class and the service and operation names. Construction passes the URL,
 * request and any interceptors straight to the superclass.
 */
package com.amazon.musicidentityservice.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.musicidentityservice.GetMusicRequestIdentityContextTokenRequest;
import com.amazon.musicidentityservice.GetMusicRequestIdentityContextTokenResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls GetMusicRequestIdentityContextToken on the com.amazon.musicidentityservice#MusicIdentityService service: POSTs a GetMusicRequestIdentityContextTokenRequest to the service URL and reads a GetMusicRequestIdentityContextTokenResponse.
 */
public class GetMusicRequestIdentityContextTokenCall extends CoralCall<GetMusicRequestIdentityContextTokenRequest, GetMusicRequestIdentityContextTokenResponse> {

  /**
   * Built once and shared by every instance, since the service namespace, service name and
   * operation name do not vary per call.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicidentityservice", "MusicIdentityService"), "GetMusicRequestIdentityContextToken");

  public GetMusicRequestIdentityContextTokenCall(final URL url, final GetMusicRequestIdentityContextTokenRequest request) {
    super(url, request);
  }

  public GetMusicRequestIdentityContextTokenCall(final URL url, final GetMusicRequestIdentityContextTokenRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  /**
   * The constructors differ only in interceptors (none, one, or a list), and each passes them
   * unchanged to the matching superclass constructor.
   */
  public GetMusicRequestIdentityContextTokenCall(final URL url, final GetMusicRequestIdentityContextTokenRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * Gives the superclass the concrete response class, which the generic type parameter cannot
   * supply at run time because of erasure.
   */
  @Override
  protected Class<GetMusicRequestIdentityContextTokenResponse> getResponseType() {
    return GetMusicRequestIdentityContextTokenResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
