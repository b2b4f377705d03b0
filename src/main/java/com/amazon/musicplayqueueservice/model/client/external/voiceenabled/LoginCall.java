/*
 * Supplies CoralCall with the Login operation of the voice-enabled external namespace and its
 * LoginResponse type. The LoginRequest and any optional interceptors come in through the
 * constructors.
 */
package com.amazon.musicplayqueueservice.model.client.external.voiceenabled;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.musicplayqueueservice.client.common.LoginRequest;
import com.amazon.musicplayqueueservice.client.common.LoginResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls Login on the com.amazon.musicplayqueueservice.model.client.external.voiceenabled#MusicPlayQueueService service: POSTs a LoginRequest to the service URL and reads a LoginResponse.
 */
public class LoginCall extends CoralCall<LoginRequest, LoginResponse> {

  /**
   * Created once and returned for every instance by getApiInfo.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicplayqueueservice.model.client.external.voiceenabled", "MusicPlayQueueService"), "Login");

  /**
   * All three forms pass the URL and request on unchanged; the other two add one interceptor or a
   * list.
   */
  public LoginCall(final URL url, final LoginRequest request) {
    super(url, request);
  }

  public LoginCall(final URL url, final LoginRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public LoginCall(final URL url, final LoginRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * The return type already ties this to the class's second type argument.
   */
  @Override
  protected Class<LoginResponse> getResponseType() {
    return LoginResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
