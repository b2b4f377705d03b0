/*
 * Runs one HTTP skill method on the calling thread. It reads the URL and the before, after,
 * onError and onSuccess lists from either of two method types, dispatches the before methods, and
 * performs the blocking request through InvokeHttpSkillTask between two latency marks. It then
 * tells the listener that the method ran. A response with methods leads to dispatching those
 * methods, then the after methods, then onSuccess; a null or empty response leads to the after
 * methods, then onError. Every dispatch uses the same owner id.
 */
package com.amazon.music.curate.skyfire.network;

import CoreInterface.v1_0.ClientInformation;
import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Response;

import IxriRen.v1_0.GlobalInvokeHttpSkillMethod;

import com.amazon.music.curate.data.database.AppDatabase;
import com.amazon.music.curate.provider.FeatureFlagProvider;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.skyfire.platform.OnMethodExecutedListener;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class InvokeHttpSkillRunnable implements Runnable {
  private static final String TAG = InvokeHttpSkillRunnable.class.getSimpleName();

  private final Logger logger = LoggerFactory.getLogger(TAG);

  private final String ownerId;
  private final Method method;
  /**
   * Handed unchanged to the task, which adds each entry to the URL as a JSON query parameter.
   */
  private final Map<String, ClientInformation> clientInformationMap;
  private final MethodsDispatcher methodsDispatcher;
  private final OnMethodExecutedListener listener;
  private final AppDatabase appDatabase;
  private final BuildInfoProvider buildInfoProvider;
  private final DeviceInfoProvider deviceInfoProvider;
  private final FeatureFlagProvider featureFlagProvider;
  private final AuthenticationProvider authProvider;
  private final CustomerMetadataProvider customerMetadataProvider;

  public InvokeHttpSkillRunnable(
      String ownerId,
      Method method,
      Map<String, ClientInformation> clientInformationMap,
      MethodsDispatcher methodsDispatcher,
      OnMethodExecutedListener listener,
      AppDatabase appDatabase,
      BuildInfoProvider buildInfoProvider,
      DeviceInfoProvider deviceInfoProvider,
      FeatureFlagProvider featureFlagProvider,
      AuthenticationProvider authProvider,
      CustomerMetadataProvider customerMetadataProvider) {
    this.ownerId = ownerId;
    this.method = method;
    this.methodsDispatcher = methodsDispatcher;
    this.clientInformationMap = clientInformationMap;
    this.listener = listener;
    this.appDatabase = appDatabase;
    this.buildInfoProvider = buildInfoProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.featureFlagProvider = featureFlagProvider;
    this.authProvider = authProvider;
    this.customerMetadataProvider = customerMetadataProvider;
  }

  @Override
  public void run() {
    String url;
    List<Method> beforeMethods;
    List<Method> afterMethods;
    List<Method> onErrorMethods;
    List<Method> onSuccessMethods;

    // Both method types expose the same accessors; any method that is not the IxriRen type is cast
    // to the global type, so other Method types throw ClassCastException here.
    if (method instanceof IxriRen.v1_0.InvokeHttpSkillMethod) {
      IxriRen.v1_0.InvokeHttpSkillMethod httpSkillMethod =
          (IxriRen.v1_0.InvokeHttpSkillMethod) method;

      url = httpSkillMethod.url();
      beforeMethods = httpSkillMethod.before();
      afterMethods = httpSkillMethod.after();
      onErrorMethods = httpSkillMethod.onError();
      onSuccessMethods = httpSkillMethod.onSuccess();
    } else {
      GlobalInvokeHttpSkillMethod httpSkillMethod = (GlobalInvokeHttpSkillMethod) method;

      url = httpSkillMethod.url();
      beforeMethods = httpSkillMethod.before();
      afterMethods = httpSkillMethod.after();
      onErrorMethods = httpSkillMethod.onError();
      onSuccessMethods = httpSkillMethod.onSuccess();
    }

    // The before methods are handed to the dispatcher before the request begins.
    methodsDispatcher.dispatchMethods(ownerId, beforeMethods);

    InvokeHttpSkillTask task = new InvokeHttpSkillTask(url,
        appDatabase,
        buildInfoProvider,
        deviceInfoProvider,
        featureFlagProvider,
        authProvider,
        customerMetadataProvider,
        clientInformationMap);

    // RESPONSE is marked just before the blocking call and PROCESSING right after it, so the
    // request time falls between the two marks for the LIBRARY page code.
    LatencyTracker.INSTANCE.track(new LatencyEventDescriptor(LatencyTrackingLeg.RESPONSE, PageLoadLatencyCode.LIBRARY));
    final Response response = task.execute();
    LatencyTracker.INSTANCE.track(new LatencyEventDescriptor(LatencyTrackingLeg.PROCESSING, PageLoadLatencyCode.LIBRARY));

    // The listener is told on both success and failure, before any response or follow-up methods
    // are dispatched.
    listener.onMethodExecuted(method);

    // We failed to download the library
    if (response == null || response.methods() == null || response.methods().isEmpty()) {
      // The after methods run on failure as well, ahead of onError, in the same way that they come
      // before onSuccess on the success path.
      methodsDispatcher.dispatchMethods(ownerId, afterMethods);
      methodsDispatcher.dispatchMethods(ownerId, onErrorMethods);

      logger.warn("No response or error response from Skyfire for request: {} ", url);
      // The metric is sent only when error methods were supplied; those methods have already been
      // dispatched above.
      if (onErrorMethods != null) {
        FlexEventMetrics.sendEvent(FlexEventMetrics.CURATE_FLEX_LIBRARY_LOAD_DATABASE, "onServiceError", "");
      }
      return;
    }

    // Methods returned by the server are dispatched before the after and onSuccess lists.
    methodsDispatcher.dispatchMethods(ownerId, response.methods());
    methodsDispatcher.dispatchMethods(ownerId, afterMethods);
    methodsDispatcher.dispatchMethods(ownerId, onSuccessMethods);
  }
}
