/*
 * Ties the RetrieveEligibleSubscriptionOffers operation to the generic CoralCall base class. Each
 * constructor passes the URL, the request and zero, one or a list of interceptors to the base
 * class. The two overrides feed it constants: the response class and the service/operation
 * identity.
 */
package com.amazon.musicsubscriptionofferservice.external;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.musicsubscriptionofferservice.RetrieveEligibleSubscriptionOffersRequest;
import com.amazon.musicsubscriptionofferservice.RetrieveEligibleSubscriptionOffersResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls RetrieveEligibleSubscriptionOffers on the com.amazon.musicsubscriptionofferservice#MusicSubscriptionOfferService service: POSTs a RetrieveEligibleSubscriptionOffersRequest to the service URL and reads a RetrieveEligibleSubscriptionOffersResponse.
 */
public class RetrieveEligibleSubscriptionOffersCall extends CoralCall<RetrieveEligibleSubscriptionOffersRequest, RetrieveEligibleSubscriptionOffersResponse> {

  /**
   * Built once and shared by every instance, since it holds no per-call data. The namespace and
   * service name form the ServiceInfo, and the third string names the operation.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicsubscriptionofferservice", "MusicSubscriptionOfferService"), "RetrieveEligibleSubscriptionOffers");

  public RetrieveEligibleSubscriptionOffersCall(final URL url, final RetrieveEligibleSubscriptionOffersRequest request) {
    super(url, request);
  }

  /**
   * Same as the two-argument form, but passes a single interceptor to the base class.
   */
  public RetrieveEligibleSubscriptionOffersCall(final URL url, final RetrieveEligibleSubscriptionOffersRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  /**
   * Passes the whole interceptor list to the base class as given.
   */
  public RetrieveEligibleSubscriptionOffersCall(final URL url, final RetrieveEligibleSubscriptionOffersRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * Returns the same class object for every instance, so each call of this type reads its response
   * as RetrieveEligibleSubscriptionOffersResponse.
   */
  @Override
  protected Class<RetrieveEligibleSubscriptionOffersResponse> getResponseType() {
    return RetrieveEligibleSubscriptionOffersResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
