/*
 * Binds the RateEntity operation to the generic CoralCall superclass. Each of the three
 * constructors forwards the URL, the request and the interceptors unchanged, and the overrides
 * supply the response class to decode and the fixed API identity.
 */
package com.amazon.musicplayqueueservice.model.client.v2.external.voiceenabled;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.musicplayqueueservice.client.v2.RateEntityRequest;
import com.amazon.musicplayqueueservice.client.v2.RateEntityResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls RateEntity on the com.amazon.musicplayqueueservice.model.client.v2.external.voiceenabled#MusicPlayQueueService service: POSTs a RateEntityRequest to the service URL and reads a RateEntityResponse.
 */
public class RateEntityCall extends CoralCall<RateEntityRequest, RateEntityResponse> {

  /**
   * One shared identity per class; only the operation name distinguishes it from the other calls
   * on this service.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicplayqueueservice.model.client.v2.external.voiceenabled", "MusicPlayQueueService"), "RateEntity");

  /**
   * The constructors differ only in interceptors: none, a single one, or a list.
   */
  public RateEntityCall(final URL url, final RateEntityRequest request) {
    super(url, request);
  }

  public RateEntityCall(final URL url, final RateEntityRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public RateEntityCall(final URL url, final RateEntityRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * Decides the type the superclass reads the reply into, so it has to stay consistent with the
   * second type argument of the class.
   */
  @Override
  protected Class<RateEntityResponse> getResponseType() {
    return RateEntityResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
