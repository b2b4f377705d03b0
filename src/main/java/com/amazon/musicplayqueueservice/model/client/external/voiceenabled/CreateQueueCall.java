/*
 * Gives CoralCall the CreateQueue operation under the voice-enabled external namespace. The
 * request and response types are the same common ones the non-voice-enabled CreateQueueCall uses,
 * so only the namespace differs.
 */
package com.amazon.musicplayqueueservice.model.client.external.voiceenabled;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.musicplayqueueservice.client.common.CreateQueueRequest;
import com.amazon.musicplayqueueservice.client.common.CreateQueueResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls CreateQueue on the com.amazon.musicplayqueueservice.model.client.external.voiceenabled#MusicPlayQueueService service: POSTs a CreateQueueRequest to the service URL and reads a CreateQueueResponse.
 */
public class CreateQueueCall extends CoralCall<CreateQueueRequest, CreateQueueResponse> {

  /**
   * Computed once when the class loads and returned by getApiInfo for every instance.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicplayqueueservice.model.client.external.voiceenabled", "MusicPlayQueueService"), "CreateQueue");

  /**
   * The URL and request go straight to the base; the later overloads add one interceptor or a list
   * of them.
   */
  public CreateQueueCall(final URL url, final CreateQueueRequest request) {
    super(url, request);
  }

  public CreateQueueCall(final URL url, final CreateQueueRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public CreateQueueCall(final URL url, final CreateQueueRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * Class object for the response, since the generic argument is erased at runtime.
   */
  @Override
  protected Class<CreateQueueResponse> getResponseType() {
    return CreateQueueResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
