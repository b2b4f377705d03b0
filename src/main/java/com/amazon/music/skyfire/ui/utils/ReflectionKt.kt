/*
 * Reflection helpers: collecting a class's declared fields up through every superclass into a
 * read-only list, subclass first, and finding a declared field or null.
 */
@file:JvmName("ReflectionKt")

package com.amazon.music.skyfire.ui.utils

import com.amazon.music.skyfire.ui.ktx.unmodifiable
import java.lang.reflect.Field

fun Class<*>.declaredInheritedFields() = mutableListOf<Field>().apply {
    var clazz: Class<*>? = this@declaredInheritedFields

    while (clazz != null) {
        addAll(clazz.declaredFields)
        clazz = clazz.superclass
    }
}.unmodifiable()

fun Class<*>.getDeclaredFieldOrNull(name: String): Field? = try {
    this.getDeclaredField(name)
}
catch (e: NoSuchFieldException) {
    null
}
