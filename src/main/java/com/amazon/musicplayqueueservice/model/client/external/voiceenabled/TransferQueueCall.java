/*
 * Adapts CoralCall to the TransferQueue operation of the voice-enabled external namespace, fixing
 * TransferQueueRequest as the payload and TransferQueueResponse as the expected result. The class
 * adds no logic of its own beyond that identity.
 */
package com.amazon.musicplayqueueservice.model.client.external.voiceenabled;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.musicplayqueueservice.client.common.TransferQueueRequest;
import com.amazon.musicplayqueueservice.client.common.TransferQueueResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls TransferQueue on the com.amazon.musicplayqueueservice.model.client.external.voiceenabled#MusicPlayQueueService service: POSTs a TransferQueueRequest to the service URL and reads a TransferQueueResponse.
 */
public class TransferQueueCall extends CoralCall<TransferQueueRequest, TransferQueueResponse> {

  /**
   * One shared value per class: the namespace, the service name MusicPlayQueueService and the
   * operation TransferQueue.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicplayqueueservice.model.client.external.voiceenabled", "MusicPlayQueueService"), "TransferQueue");

  /**
   * The overloads forward to the matching CoralCall constructor, with zero, one or several
   * interceptors.
   */
  public TransferQueueCall(final URL url, final TransferQueueRequest request) {
    super(url, request);
  }

  public TransferQueueCall(final URL url, final TransferQueueRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  public TransferQueueCall(final URL url, final TransferQueueRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * Handed over as a Class object since generics are erased at runtime.
   */
  @Override
  protected Class<TransferQueueResponse> getResponseType() {
    return TransferQueueResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
