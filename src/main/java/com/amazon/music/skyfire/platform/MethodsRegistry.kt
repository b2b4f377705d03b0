/*
 * Maps method ids to callbacks in two separate tables, one for ordinary methods and one for global
 * methods. The queues use it to decide whether a method bypasses the owner check and which
 * callback runs it. Registering an id again replaces its callback.
 */
package com.amazon.music.skyfire.platform

import co.touchlab.stately.collections.IsoMutableMap

class MethodsRegistry<T> {
    private val callbackLookup = IsoMutableMap<String, MethodCallback<T>>()
    private val globalCallbackLookup = IsoMutableMap<String, MethodCallback<T>>()

    fun addMethods(methods: Set<String>, methodCallback: MethodCallback<T>) {
        methods.forEach { method ->
            callbackLookup[method] = methodCallback
        }
    }

    fun addGlobalMethods(methods: Set<String>, methodCallback: MethodCallback<T>) {
        methods.forEach { method ->
            globalCallbackLookup[method] = methodCallback
        }
    }

    fun removeMethods(methods: Set<String>) {
        methods.forEach { method ->
            callbackLookup.remove(method)
        }
    }

    fun removeGlobalMethods(methods: Set<String>) {
        methods.forEach { method ->
            globalCallbackLookup.remove(method)
        }
    }

    fun isGlobalMethod(methodId: String): Boolean {
        return globalCallbackLookup.containsKey(methodId)
    }

    fun lookupCallback(methodId: String): MethodCallback<T>? {
        // An id present in both tables resolves to the ordinary callback first; the result is null
        // if neither table has it.
        return callbackLookup[methodId] ?: globalCallbackLookup[methodId]
    }
}
