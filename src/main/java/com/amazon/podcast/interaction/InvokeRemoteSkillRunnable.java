/*
 * Unpacks any of three method kinds into one set of request fields, so a single flow serves skill
 * calls, global skill calls and deeplinks. ClientStates supplies the state entries that the method
 * names and, for a deeplink, one more entry built from its deeplink URL. These go, together with
 * the device, build, user and auth providers, into an InvokeRemoteSkillTask whose execute blocks
 * until it returns. MethodsDispatcher receives every follow-up list under the same ownerId, and
 * the listener hears that the method ran whether or not a response arrived.
 */
package com.amazon.podcast.interaction;

import Podcast.DeeplinkInterface.v1_0.InvokeDeeplinkMethod;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;

import ZalleDor.v1_0.ClientState;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Response;

import SOAIxriRen.v1_0.GlobalInvokeRemoteSkillMethod;
import SOAIxriRen.v1_0.InvokeRemoteSkillMethod;

import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.podcast.ClientStates;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.bootstrap.UserInfoProvider;
import com.amazon.soa.core.OnMethodExecutedListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs one remote skill invocation on the calling thread: dispatches the before methods, sends the
 * request with the client states the method names, then dispatches the response's methods, the
 * after methods and onSuccess, or the after methods and onError when no response came back.
 */
final class InvokeRemoteSkillRunnable implements Runnable {
    private static final Logger logger = LoggerFactory.getLogger("InvokeRemoteSkillRunnable");

    /**
     * Passed with each dispatch, so follow-up methods run under the same owner as the method that
     * triggered them.
     */
    private final String ownerId;
    /**
     * Must be an InvokeRemoteSkillMethod, an InvokeDeeplinkMethod or a
     * GlobalInvokeRemoteSkillMethod; any other type fails with ClassCastException in run.
     */
    private final Method method;
    private final DeviceInfoProvider deviceInfoProvider;
    private final BuildInfoProvider buildInfoProvider;
    /**
     * Source of the client states named by the method and of the extra deeplink entry.
     */
    private final ClientStates clientStates;
    private final UserInfoProvider userInfoProvider;
    private final AuthenticationProvider authProvider;
    private final MethodsDispatcher methodsDispatcher;
    private final OnMethodExecutedListener onMethodExecutedListener;

    InvokeRemoteSkillRunnable(
            final String ownerId,
            final Method method,
            final DeviceInfoProvider deviceInfoProvider,
            final BuildInfoProvider buildInfoProvider,
            final ClientStates clientStates,
            final UserInfoProvider userInfoProvider,
            final AuthenticationProvider authProvider,
            final MethodsDispatcher methodsDispatcher,
            final OnMethodExecutedListener onMethodExecutedListener) {
        this.ownerId = ownerId;
        this.method = method;
        this.deviceInfoProvider = deviceInfoProvider;
        this.buildInfoProvider = buildInfoProvider;
        this.clientStates = clientStates;
        this.userInfoProvider = userInfoProvider;
        this.authProvider = authProvider;
        this.methodsDispatcher = methodsDispatcher;
        this.onMethodExecutedListener = onMethodExecutedListener;
    }

    @Override
    public void run() {
        final String url;
        final String target;
        final String preset;
        final Map<String, String> extras;
        final List<String> clientStateNames;
        final LatencyMetricElement latencyMetricElement;
        final List<Method> before;
        final List<Method> after;
        final List<Method> onSuccess;
        final List<Method> onError;
        // Stays null except for deeplink methods, and only then is an extra client state added
        // below.
        String deeplinkUrl = null;

        if (method instanceof InvokeRemoteSkillMethod) {
            final InvokeRemoteSkillMethod skillMethod = (InvokeRemoteSkillMethod) method;
            url = skillMethod.getUrl();
            target = skillMethod.getTarget();
            preset = skillMethod.getPreset();
            extras = skillMethod.getExtra();
            clientStateNames = skillMethod.getClientStates();
            latencyMetricElement = skillMethod.getLatencyMetricElement();
            before = skillMethod.getBefore();
            after = skillMethod.getAfter();
            onSuccess = skillMethod.getOnSuccess();
            onError = skillMethod.getOnError();
        } else if (method instanceof InvokeDeeplinkMethod) {
            final InvokeDeeplinkMethod deeplinkMethod = (InvokeDeeplinkMethod) method;
            url = deeplinkMethod.getUrl();
            target = deeplinkMethod.getTarget();
            preset = deeplinkMethod.getPreset();
            extras = deeplinkMethod.getExtra();
            clientStateNames = deeplinkMethod.getClientStates();
            latencyMetricElement = deeplinkMethod.getLatencyMetricElement();
            before = deeplinkMethod.getBefore();
            after = deeplinkMethod.getAfter();
            // Deeplink methods have no success list; null here makes dispatch skip that step.
            onSuccess = null;
            onError = deeplinkMethod.getOnError();
            deeplinkUrl = deeplinkMethod.getDeeplinkUrl();
        } else {
            // Catch-all branch: every method that is neither of the two kinds above is assumed to
            // be this type.
            final GlobalInvokeRemoteSkillMethod skillMethod = (GlobalInvokeRemoteSkillMethod) method;
            url = skillMethod.getUrl();
            target = skillMethod.getTarget();
            preset = skillMethod.getPreset();
            extras = skillMethod.getExtra();
            clientStateNames = skillMethod.getClientStates();
            latencyMetricElement = skillMethod.getLatencyMetricElement();
            before = skillMethod.getBefore();
            after = skillMethod.getAfter();
            onSuccess = skillMethod.getOnSuccess();
            onError = skillMethod.getOnError();
        }

        // Before methods are dispatched first, ahead of gathering client states and making the
        // network call.
        dispatch(before);

        final Map<String, ClientState> clientStateMap = clientStateMap(clientStateNames);
        // Put after the named states, so if its key equals one of theirs, the deeplink state
        // replaces it.
        final ClientStates.Entry deeplink = deeplinkUrl == null ? null : clientStates.deeplinkClientState(deeplinkUrl, false);
        if (deeplink != null) {
            clientStateMap.put(deeplink.getKey(), deeplink.getClientState());
        }
        // Only the page type of the latency element is passed on; when the method has no element,
        // the task gets null.
        final String latencyPageType = latencyMetricElement != null ? latencyMetricElement.getPageType() : null;
        final InvokeRemoteSkillTask task = new InvokeRemoteSkillTask(url, target, preset,
                deviceInfoProvider, buildInfoProvider, extras, userInfoProvider, authProvider,
                clientStateMap, latencyPageType);
        // Blocks this thread until the task returns; a null response is treated as failure below.
        final Response response = task.execute();

        // Reported before any follow-up dispatch and on both the success and failure paths.
        onMethodExecutedListener.onMethodExecuted(method);

        // On failure, after methods still run, then onError; response methods and onSuccess are
        // skipped.
        if (response == null) {
            logger.warn("No response for remote skill {}", target);
            dispatch(after);
            dispatch(onError);
            return;
        }
        // On success the order is the server's methods first, then after, then onSuccess.
        dispatch(response.getMethods());
        dispatch(after);
        dispatch(onSuccess);
    }

    /**
     * Looks up each named client state; unknown names and states with nothing to report are left
     * out of the request.
     */
    private Map<String, ClientState> clientStateMap(final List<String> names) {
        final Map<String, ClientState> map = new HashMap<>();
        // With no names it returns an empty but still mutable map, so run can add the deeplink
        // state.
        if (names == null) {
            return map;
        }
        for (final String name : names) {
            // Entries are stored under the entry's key, not the requested name, so two names that
            // resolve to the same key leave only the later state.
            final ClientStates.Entry entry = clientStates.get(name);
            if (entry == null || entry.getClientState() == null || clientStates.shouldExclude(entry.getClientState())) {
                continue;
            }
            map.put(entry.getKey(), entry.getClientState());
        }
        return map;
    }

    /**
     * Null and empty lists are skipped, so the dispatcher is only called when there is at least
     * one method.
     */
    private void dispatch(final List<Method> methods) {
        if (methods != null && !methods.isEmpty()) {
            methodsDispatcher.dispatch(ownerId, methods);
        }
    }
}
