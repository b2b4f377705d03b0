/*
 * Builds the HTTP skill method descriptors that the runnable later executes, and serializes method
 * lists to JSON. Each get overload passes null for one more optional argument until the full
 * version runs. That version builds the URL from the base, the skill name and the query
 * parameters, and puts the method on the single-threaded HTTP queue. It also registers an error
 * handler that resets the skill URL, added ahead of any error methods the caller supplies.
 */
package com.amazon.music.curate.skyfire.network;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

import IxriRen.v1_0.ImmutableInvokeHttpSkillMethod;
import IxriRen.v1_0.ImmutableSetHttpSkillUrlMethod;

import ValdeRen.v1_0.ImmutableMultiThreadedQueue;
import ValdeRen.v1_0.ImmutableSingleThreadedQueue;

import androidx.annotation.Nullable;

import com.amazon.music.skyfire.core.network.Mappers;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public final class InvokeHttpSkillMethod {

  public static Queue stHttpQueue() {
    return ImmutableSingleThreadedQueue.builder().id("ST_HTTP").build();
  }

  public static Queue mtHttpQueue() {
    return ImmutableMultiThreadedQueue.builder().id("MT_HTTP").build();
  }

  public static Method get(final String skyfireUrl, final String skillName) {
    return get(skyfireUrl, skillName, null /* queryParams */);
  }

  public static Method get(final String skyfireUrl, final String skillName,
      @Nullable Map<String, String> queryParams) {
    return get(skyfireUrl, skillName, queryParams, null /* onErrorMethods */);
  }

  public static Method get(
      final String skyfireUrl,
      final String skillName,
      @Nullable Map<String, String> queryParams,
      @Nullable List<Method> onErrorMethods) {
    return get(skyfireUrl, skillName, queryParams, onErrorMethods, null /* clientInformationKey */);
  }

  public static Method get(
      final String skyfireUrl,
      final String skillName,
      @Nullable Map<String, String> queryParams,
      @Nullable List<Method> onErrorMethods,
      @Nullable String clientInformationKey) {
    ImmutableInvokeHttpSkillMethod.Builder builder = ImmutableInvokeHttpSkillMethod.builder();

    Queue queue = stHttpQueue();
    // Clears the skill URL on the same queue; it is added to onError before the caller's error
    // methods.
    ImmutableSetHttpSkillUrlMethod setUrlMethod =
        ImmutableSetHttpSkillUrlMethod.builder().queue(queue).url(null).build();
    builder.url(buildUrl(skyfireUrl, skillName, queryParams)).queue(queue).addOnError(setUrlMethod);

    if (onErrorMethods != null) {
      builder.addAllOnError(onErrorMethods);
    }

    if (clientInformationKey != null) {
      // Names the client information the request should carry; with null, no key is added.
      builder.addClientInformation(clientInformationKey);
    }

    return builder.build();
  }

  private static String buildUrl(
          String skyfireUrl,
          String skillName,
          @Nullable Map<String, String> queryParams) {

    // Plain concatenation with no separator inserted, so skyfireUrl is expected to end with one;
    // HttpUrl.parse returns null for an unparseable URL, which makes newBuilder throw a
    // NullPointerException.
    HttpUrl.Builder urlBuilder = HttpUrl.parse(skyfireUrl + skillName).newBuilder();
    if (queryParams != null) {
      for (String key : queryParams.keySet()) {
        String value = queryParams.get(key);
        // Entries with null values are skipped rather than sent as empty parameters;
        // addQueryParameter percent-encodes both key and value.
        if (value != null) {
          urlBuilder.addQueryParameter(key, value);
        }
      }
    }

    return urlBuilder.build().toString();
  }

  public static String serializeMethods(final List<Method> skyfireMethods)
      throws JsonProcessingException {
    // The writer is typed as a List of Method, so each element is serialized with Method as its
    // declared type.
    final ObjectWriter objectWriter =
        Mappers.mapper()
            .writerFor(
                Mappers.mapper().getTypeFactory().constructCollectionType(List.class, Method.class));
    return objectWriter.writeValueAsString(skyfireMethods);
  }
}
