/*
 * Static helpers for building SkyFire method descriptors and serializing them. Every
 * getInvokeHttpSkillMethod overload funnels into the five-argument version. The method that
 * version builds targets the PROD Explore endpoint plus the given path and runs on a
 * single-threaded HTTP queue. Its error list always starts with a SetHttpSkillUrl method carrying
 * a null URL, followed by any caller fallbacks. getSerializedMethods turns a list of such methods
 * into one JSON array string.
 */
package com.amazon.music.explore.skyfire;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

import IxriRen.v1_0.ImmutableInvokeHttpSkillMethod;
import IxriRen.v1_0.ImmutableSetHttpSkillUrlMethod;

import ValdeRen.v1_0.ImmutableMultiThreadedQueue;
import ValdeRen.v1_0.ImmutableSingleThreadedQueue;

import com.amazon.music.explore.ExploreEndpointFactory;
import com.amazon.music.skyfire.core.network.Mappers;
import com.amazon.music.skyfire.ui.skyfire.ServiceStage;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import okhttp3.HttpUrl;

public class SkyFireUtils {

    public static Queue stHttpQueue() {
        // Each call builds a new queue object with the same id.
        return ImmutableSingleThreadedQueue.builder()
                .id("ST_HTTP")
                .build();
    }

    @SuppressWarnings("unused")
    public static Queue mtHttpQueue() {
        return ImmutableMultiThreadedQueue.builder()
                .id("MT_HTTP")
                .build();
    }

    @SuppressWarnings("unused")
    public static Method getInvokeHttpSkillMethod(String url) {
        return getInvokeHttpSkillMethod(url, null, null, null, null);
    }

    @SuppressWarnings("unused")
    public static Method getInvokeHttpSkillMethod(String url, List<Method> fallbackMethods) {
        return getInvokeHttpSkillMethod(url, null, null, fallbackMethods, null);
    }

    @SuppressWarnings("unused")
    public static Method getInvokeHttpSkillMethod(String url, @Nullable Map<String, String> parameters) {
        return getInvokeHttpSkillMethod(url, parameters, null, null, null);
    }

    @SuppressWarnings("unused")
    public static Method getInvokeHttpSkillMethod(String url, @Nullable Map<String, String> parameters, @Nullable List<Method> fallbackMethods) {
         return getInvokeHttpSkillMethod(url, parameters, fallbackMethods, null, null);
    }

    @SuppressWarnings("unused")
    public static Method getInvokeHttpSkillMethod(String url, @Nullable Map<String, String> parameters, @Nullable List<Method> fallbackMethods, @Nullable List<String> types) {
         return getInvokeHttpSkillMethod(url, parameters, fallbackMethods, null, types);
    }

    @SuppressWarnings("unused")
    public static Method getInvokeHttpSkillMethod(String url, @Nullable Map<String, String> parameters, @Nullable List<Method> fallbackMethods, @Nullable List<Method> afterMethods, @Nullable List<String> types) {
        final ImmutableInvokeHttpSkillMethod.Builder invokeHttpSkillMethodBuilder = ImmutableInvokeHttpSkillMethod.builder();
        // One queue instance is shared by the invoke method and its error handler, so both run on
        // the same single-threaded queue.
        final Queue stHttpQueue = stHttpQueue();
        // When this error handler is dispatched, ExploreMethodsRegistry stores its null URL
        // through ExploreHttpSkillInfo, so url() no longer returns the previously stored value
        // unless an endpoint override is set.
        final ImmutableSetHttpSkillUrlMethod setHttpSkillMethod = ImmutableSetHttpSkillUrlMethod.builder()
                .queue(stHttpQueue)
                .url(null)
                .build();
        invokeHttpSkillMethodBuilder
                .url(buildUrl(url, parameters))
                .queue(stHttpQueue)
                .addOnError(setHttpSkillMethod);

        // The error handlers run in this order: the URL-reset method first, then the caller's
        // fallbacks in list order.
        if (fallbackMethods != null) {
            invokeHttpSkillMethodBuilder.addAllOnError(fallbackMethods);
        }
        if (afterMethods != null) {
            invokeHttpSkillMethodBuilder.addAllAfter(afterMethods);
        }
        // The types are added as client information names on the invoke method.
        if(types != null) {
            invokeHttpSkillMethodBuilder.addAllClientInformation(types);
        }
        return invokeHttpSkillMethodBuilder.build();
    }

    private static String buildUrl(String url, @Nullable  Map<String, String> parameters) {
        // The base is always the PROD endpoint, and the path is joined by plain string
        // concatenation. If the result is not a valid URL, parse returns null and newBuilder
        // throws NullPointerException.
        HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(ExploreEndpointFactory.getExploreEndpoint(ServiceStage.PROD) + url).newBuilder();
        if (parameters != null) {
            // Entries with null values are skipped. For example, with {q: "a b", k: null}, base +
            // "/x" becomes base + "/x?q=a%20b". Parameter order follows the map's key iteration
            // order.
            for (String key : parameters.keySet()) {
                String val = parameters.get(key);
                if (val != null) {
                    httpUrlBuilder.addQueryParameter(key, val);
                }
            }
        }
        return httpUrlBuilder.build().toString();
    }

    public static String getSerializedMethods(List<Method> methods) throws JsonProcessingException {
        // The writer is built for List of Method, so elements are written as the declared Method
        // type rather than by the list's runtime class. Any failure is thrown to the caller.
        ObjectWriter ow = Mappers.mapper()
                .writerFor(Mappers.mapper()
                        .getTypeFactory()
                        .constructCollectionType(List.class, Method.class));

        return ow.writeValueAsString(methods);
    }
}
