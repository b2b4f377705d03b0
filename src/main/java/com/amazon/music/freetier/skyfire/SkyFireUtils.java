/*
 * Builds SkyFire method objects that call HTTP skills on the production explore endpoint, all
 * bound to a single-threaded queue with id "ST_HTTP". getInvokeHttpSkillMethod builds the URL
 * through buildUrl, sets the queue and adds an error method that sets the skill URL to null on
 * that same queue, then appends any error and after methods the caller gives. getSerializedMethods
 * turns a list of methods into JSON with the shared mapper.
 */
package com.amazon.music.freetier.skyfire;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

import IxriRen.v1_0.ImmutableInvokeHttpSkillMethod;
import IxriRen.v1_0.ImmutableSetHttpSkillUrlMethod;

import ValdeRen.v1_0.ImmutableSingleThreadedQueue;

import com.amazon.music.explore.ExploreEndpointFactory;
import com.amazon.music.explore.Mappers;
import com.amazon.music.skyfire.ui.skyfire.ServiceStage;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import okhttp3.HttpUrl;

public class SkyFireUtils {

    /**
     * Each call builds a new queue value, so queues built here match by their id "ST_HTTP".
     */
    public static Queue stHttpQueue() {
        return ImmutableSingleThreadedQueue.builder().id("ST_HTTP").build();
    }

    public static Method getInvokeHttpSkillMethod(
            String skillPath, @Nullable Map<String, String> params,
            @Nullable List<Method> errorMethods) {
        return getInvokeHttpSkillMethod(skillPath, params, errorMethods, null);
    }

    public static Method getInvokeHttpSkillMethod(
            String skillPath, @Nullable Map<String, String> params,
            @Nullable List<Method> errorMethods, @Nullable List<Method> afterMethods) {
        final ImmutableInvokeHttpSkillMethod.Builder builder = ImmutableInvokeHttpSkillMethod.builder();
        final Queue stHttpQueue = SkyFireUtils.stHttpQueue();
        final Method clearHttpMetadata =
                ImmutableSetHttpSkillUrlMethod.builder()
                        .queue(stHttpQueue)
                        .url(null)
                        .build();
        // The URL-clearing method is added first, ahead of any caller error methods, and it is
        // present even when errorMethods is null.
        builder.url(buildUrl(skillPath, params))
                .queue(stHttpQueue)
                .addOnError(clearHttpMetadata);
        if (errorMethods != null) {
            builder.addAllOnError(errorMethods);
        }

        if (afterMethods != null) {
            builder.addAllAfter(afterMethods);
        }
        return builder.build();
    }

    private static String buildUrl(String path, @Nullable Map<String, String> params) {
        // The path is appended to the endpoint string as is, and the result must be a valid http
        // or https URL, because HttpUrl.parse returns null otherwise.
        final HttpUrl.Builder builder = HttpUrl.parse(ExploreEndpointFactory.getExploreEndpoint(ServiceStage.PROD) + path)
                .newBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                // Null values are skipped, so params {a=1, b=null} add only "a=1". Parameters
                // follow the map's iteration order, and addQueryParameter encodes each key and
                // value.
                if (value != null) {
                    builder.addQueryParameter(key, value);
                }
            }
        }
        return builder.build().toString();
    }

    public static String getSerializedMethods(List<Method> methods)
            throws JsonProcessingException {
        // Writing with a List-of-Method type, not the list's runtime class, makes the mapper treat
        // each element as a Method.
        return Mappers.mapper().writerFor(
                Mappers.mapper().getTypeFactory().constructCollectionType(List.class, Method.class)
        ).writeValueAsString(methods);
    }

}
