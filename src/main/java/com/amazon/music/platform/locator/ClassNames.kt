package com.amazon.music.platform.locator

import kotlin.reflect.KClass

/**
 * The name providers are stored under: for a class reference (KClass or Class) the name of the class
 * it stands for, for any other object the name of its own class. A Kotlin and a Java reference to the
 * same interface give the same name, so either finds the provider registered for it.
 */
fun getOriginalClassName(any: Any): String? = when (any) {
    is KClass<*> -> any.java.name
    is Class<*> -> any.name
    else -> any.javaClass.name
}

@JvmName("originalClassNameOf")
fun Any.getOriginalClassName(): String? = getOriginalClassName(this)
