package com.amazon.music.skyfire.ui.utils

import android.app.Activity
import android.view.View
import java.lang.reflect.Field

/**
 * Sets the fields marked [AView] to the views whose id has the field's name, e.g. a field
 * `headline` gets the view with id `R.id.headline`. Fields of the class and its superclasses are
 * set; a field whose view isn't found is left as it was.
 */
object ViewFinder {

    @Target(AnnotationTarget.FIELD)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AView

    fun findViews(root: View, obj: Any): View {
        bind(obj, root.context.packageName, root.resources) { root.findViewById(it) }
        return root
    }

    fun findViews(root: Activity, obj: Any): Activity {
        bind(obj, root.packageName, root.resources) { root.findViewById(it) }
        return root
    }

    private fun bind(obj: Any, packageName: String, resources: android.content.res.Resources, find: (Int) -> View?) {
        annotatedFields(obj.javaClass).forEach { field ->
            val id = resources.getIdentifier(field.name, "id", packageName)
            if (id != 0) {
                find(id)?.let { view ->
                    field.isAccessible = true
                    field.set(obj, view)
                }
            }
        }
    }

    private fun annotatedFields(type: Class<*>): List<Field> {
        val fields = ArrayList<Field>()
        var current: Class<*>? = type
        while (current != null && current != Any::class.java) {
            current.declaredFields.filterTo(fields) { it.isAnnotationPresent(AView::class.java) }
            current = current.superclass
        }
        return fields
    }
}
