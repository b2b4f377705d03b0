/*
 * Binds the library service's ReportClientActions operation to the generic CoralCall. It fixes the
 * operation's identity and response class, and passes auth, endpoint, request and the compression
 * flag to the base class as given.
 */
package com.amazon.cirrus.libraryservice.external.v3;

import com.amazon.cirrus.libraryservice.v3.ReportClientActionsRequest;
import com.amazon.cirrus.libraryservice.v3.ReportClientActionsResponse;
import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.AuthMethod;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.ServiceInfo;
import java.net.URL;

/**
 * Calls ReportClientActions on the com.amazon.cirrus.libraryservice.v3#CirrusLibraryService service: POSTs a ReportClientActionsRequest to the service URL and reads a ReportClientActionsResponse.
 */
public class ReportClientActionsCall extends CoralCall<ReportClientActionsRequest, ReportClientActionsResponse> {

  /**
   * Built once when the class loads and shared by every call; it names the service namespace, the
   * service and the operation.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.cirrus.libraryservice.v3", "CirrusLibraryService"), "ReportClientActions");

  public ReportClientActionsCall(final AuthMethod authMethod, final URL url, final ReportClientActionsRequest request, final boolean compressedBody) {
    super(authMethod, url, request, compressedBody);
  }

  @Override
  protected Class<ReportClientActionsResponse> getResponseType() {
    return ReportClientActionsResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
