package com.amazon.music.skyfire.ui.ktx

import CoreInterface.v1_0.Element
import CoreInterface.v1_0.Method
import CoreInterface.v1_0.Template
import android.view.View
import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider
import com.amazon.music.skyfire.ui.skyfire.DispatcherContext
import com.amazon.music.skyfire.ui.skyfire.SkillMethodBuilder
import com.amazon.music.skyfire.ui.utils.declaredInheritedFields
import java.util.Collections
import java.util.IdentityHashMap
import java.util.UUID

/**
 * Dispatches the methods under this context's listener id; with a tag, the tag names the view
 * they came from.
 */
fun DispatcherContext.dispatch(methods: List<Method>, tag: String? = null) {
    if (tag == null) {
        skyFireApplication.dispatchMethods(listenerId, methods)
    } else {
        skyFireApplication.dispatchMethods(listenerId, methods, tag)
    }
}

fun DispatcherContext.dispatch(vararg methods: Method) = dispatch(methods.toList())

fun dispatch(dispatcherContext: DispatcherContext, methods: List<Method>) = dispatcherContext.dispatch(methods)

/**
 * Builds an InvokeHttpSkillMethod against the configured service url.
 */
fun buildSkillMethod(configProvider: SkyFireConfigurationProvider, block: SkillMethodBuilder.() -> Unit): Method =
    SkillMethodBuilder(configProvider).apply(block).build()

/**
 * A new id, prefixed with the owner's class name when one is given.
 */
fun generateUniqueId(owner: Any? = null): String {
    val uuid = UUID.randomUUID().toString()
    return owner?.let { "${it.javaClass.simpleName}-$uuid" } ?: uuid
}

/**
 * The view's String tag, or a new unique id set as its tag.
 */
fun getOrCreateUniqueTag(view: View): String =
    view.tag as? String ?: generateUniqueId().also { view.tag = it }

/**
 * Sets a field of an immutable template object in place.
 */
fun Any.setValue(fieldName: String, value: Any?) {
    val field = javaClass.declaredInheritedFields().firstOrNull { it.name == fieldName }
        ?: throw NoSuchFieldException(fieldName)
    field.isAccessible = true
    field.set(this, value)
}

/**
 * The first element of the template, searched depth first through elements and lists of
 * elements, whose id() is the given id.
 */
fun Template.findElementById(id: String): Element? = findElementIn(this, id, Collections.newSetFromMap(IdentityHashMap()))

private fun findElementIn(node: Any, id: String, visited: MutableSet<Any>): Element? {
    if (!visited.add(node)) {
        return null
    }
    if (node is Element && elementId(node) == id) {
        return node
    }
    for (field in node.javaClass.declaredInheritedFields()) {
        if (java.lang.reflect.Modifier.isStatic(field.modifiers)) {
            continue
        }
        field.isAccessible = true
        val children: List<Any?> = when (val value = field.get(node)) {
            is Element -> listOf(value)
            is Iterable<*> -> value.toList()
            else -> emptyList()
        }
        for (child in children) {
            if (child is Element) {
                val found = findElementIn(child, id, visited)
                if (found != null) {
                    return found
                }
            }
        }
    }
    return null
}

private fun elementId(element: Element): String? = try {
    element.javaClass.getMethod("id").invoke(element) as? String
} catch (e: NoSuchMethodException) {
    null
}
