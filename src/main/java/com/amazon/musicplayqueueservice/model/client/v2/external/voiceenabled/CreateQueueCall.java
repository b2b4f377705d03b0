/*
 * Binds CreateQueue under the v2 voice-enabled external namespace to CoralCall with
 * CreateQueueRequestV1 and the v2 queue package's CreateQueueResponse. Despite the shared simple
 * name, that response is a different class from the common CreateQueueResponse the other
 * CreateQueueCall classes use.
 */
package com.amazon.musicplayqueueservice.model.client.v2.external.voiceenabled;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.musicplayqueueservice.client.v2.queue.CreateQueueRequestV1;
import com.amazon.musicplayqueueservice.client.v2.queue.CreateQueueResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls CreateQueue on the com.amazon.musicplayqueueservice.model.client.v2.external.voiceenabled#MusicPlayQueueService service: POSTs a CreateQueueRequestV1 to the service URL and reads a CreateQueueResponse.
 */
public class CreateQueueCall extends CoralCall<CreateQueueRequestV1, CreateQueueResponse> {

  /**
   * The v2 namespace string is what separates this ApiInfo from the two other CreateQueue calls;
   * the service and operation names match.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicplayqueueservice.model.client.v2.external.voiceenabled", "MusicPlayQueueService"), "CreateQueue");

  /**
   * Three overloads, differing only in interceptors: none, one or a list.
   */
  public CreateQueueCall(final URL url, final CreateQueueRequestV1 request) {
    super(url, request);
  }

  public CreateQueueCall(final URL url, final CreateQueueRequestV1 request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public CreateQueueCall(final URL url, final CreateQueueRequestV1 request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  @Override
  protected Class<CreateQueueResponse> getResponseType() {
    return CreateQueueResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
