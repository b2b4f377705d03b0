/*
 * Supplies CoralCall with the RateEntity operation identity under the non-voice-enabled external
 * namespace, along with the RateEntityResponse class. The request travels through the constructor,
 * with optional interceptors.
 */
package com.amazon.musicplayqueueservice.model.client.external.nonvoiceenabled;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.musicplayqueueservice.client.common.RateEntityRequest;
import com.amazon.musicplayqueueservice.client.common.RateEntityResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls RateEntity on the com.amazon.musicplayqueueservice.model.client.external.nonvoiceenabled#MusicPlayQueueService service: POSTs a RateEntityRequest to the service URL and reads a RateEntityResponse.
 */
public class RateEntityCall extends CoralCall<RateEntityRequest, RateEntityResponse> {

  /**
   * One ApiInfo per class, pairing the namespace and service name with the operation name
   * RateEntity.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicplayqueueservice.model.client.external.nonvoiceenabled", "MusicPlayQueueService"), "RateEntity");

  /**
   * The constructors forward everything to CoralCall; they differ only in how many interceptors
   * are given.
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
   * Must name the same class as CoralCall's second type argument, which the return type already
   * forces.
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
