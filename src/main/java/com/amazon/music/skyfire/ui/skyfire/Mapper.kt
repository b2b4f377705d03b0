/*
 * Keeps one shared Jackson ObjectMapper that ignores JSON properties with no matching field.
 * Reified helpers wrap it to convert objects and lists to and from JSON strings.
 */
package com.amazon.music.skyfire.ui.skyfire

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper

object Mapper {

    var instance = ObjectMapper()
        private set

    /**
     * Runs once, when the object is first used, so every helper sees the setting. Unknown fields
     * are then skipped instead of failing the read.
     */
    init {
        instance.configure(
            DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
            false
        )
    }

    fun objectToString(obj: Any): String {
        return instance.writeValueAsString(obj)
    }

    @Throws(JsonProcessingException::class)
    inline fun <reified T : Any> collectionToString(list: List<T>): String {
        return instance.writerFor(instance.typeFactory.constructCollectionType(List::class.java, T::class.java)).writeValueAsString(
            list
        )
    }

    @Throws(JsonProcessingException::class)
    inline fun <reified T : Any> stringToObject(string: String): T {
        return instance.readValue(string, T::class.java)
    }

    @Throws(JsonProcessingException::class)
    inline fun <reified T : Any> stringToList(string: String): List<T> {
        // Because T is reified, the element type survives erasure and Jackson builds a List<T>
        // rather than a list of generic maps.
        return instance.readValue(
            string,
            instance.typeFactory.constructCollectionType(List::class.java, T::class.java)
        )
    }
}
