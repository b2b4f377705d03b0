/*
 * Contract for handing a list of methods to be run for an owner id.
 */
package com.amazon.podcast;

import ZalleDor.v1_0.Method;

import java.util.List;

public interface MethodsDispatcher {

  void dispatch(final String ownerId, final List<Method> methods);
}
