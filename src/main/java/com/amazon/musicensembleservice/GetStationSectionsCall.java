/*
 * Binds the GetStationSections operation to its request and response types from the stations
 * package. The constructors forward to CoralCall, and the overrides report the reply class and the
 * constant service and operation identity.
 */
package com.amazon.musicensembleservice;

import com.amazon.hermes.ApiInfo;
import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.hermes.ServiceInfo;
import com.amazon.musicensembleservice.stations.GetStationSectionsRequest;
import com.amazon.musicensembleservice.stations.GetStationSectionsResponse;
import java.net.URL;
import java.util.List;

/**
 * Calls GetStationSections on the com.amazon.musicensembleservice#MusicEnsembleService service: POSTs a GetStationSectionsRequest to the service URL and reads a GetStationSectionsResponse.
 */
public class GetStationSectionsCall extends CoralCall<GetStationSectionsRequest, GetStationSectionsResponse> {

  /**
   * Built once and shared, so every instance names the same service and operation.
   */
  private static final ApiInfo API_INFO = new ApiInfo(new ServiceInfo("com.amazon.musicensembleservice", "MusicEnsembleService"), "GetStationSections");

  public GetStationSectionsCall(final URL url, final GetStationSectionsRequest request) {
    super(url, request);
  }

  /**
   * Passes one interceptor to the base class as well.
   */
  public GetStationSectionsCall(final URL url, final GetStationSectionsRequest request, final RequestInterceptor requestInterceptor) {
    super(url, request, requestInterceptor);
  }

  /**
   * Passes a list of interceptors to the base class as well.
   */
  public GetStationSectionsCall(final URL url, final GetStationSectionsRequest request, final List<RequestInterceptor> requestInterceptors) {
    super(url, request, requestInterceptors);
  }

  /**
   * The class the base class reads the reply into.
   */
  @Override
  protected Class<GetStationSectionsResponse> getResponseType() {
    return GetStationSectionsResponse.class;
  }

  @Override
  protected ApiInfo getApiInfo() {
    return API_INFO;
  }
}
