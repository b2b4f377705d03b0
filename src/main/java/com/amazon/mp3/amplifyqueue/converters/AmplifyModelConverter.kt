/*
 * Converts objects between Amplify model classes and app classes by writing each object to JSON
 * with Gson and reading that JSON back into the target class, so fields are matched by name. Each
 * direction has its own Gson instance because time values are encoded differently: the
 * from-Amplify side wraps DateTime and Timestamp as a "dateTime" object holding epoch
 * milliseconds, and the to-Amplify side parses plain numbers back into those types. Both
 * conversion methods share one LRU cache of weakly held results. getDummyEnumValue supplies a
 * fallback constant for a given enum class.
 */
package com.amazon.mp3.amplifyqueue.converters

import androidx.annotation.WorkerThread
import androidx.collection.LruCache
import com.amazon.mp3.amplifyqueue.model.DeviceFamilyEnum
import com.amazon.mp3.amplifyqueue.model.MetricsSpecEnum
import com.amazon.mp3.amplifyqueue.model.PlayModeEnum
import com.amazon.mp3.amplifyqueue.model.PlaybackAssetSourceTypeEnum
import com.amazon.mp3.amplifyqueue.model.QueueEntityIdTypeEnum
import com.amazon.mp3.amplifyqueue.model.QueueEntitySubtypeEnum
import com.amazon.mp3.amplifyqueue.model.QueueSeedTypeEnum
import com.amazon.mp3.amplifyqueue.model.ServiceTierEnum
import com.amazon.mp3.amplifyqueue.model.SupportedFeatureEnum
import com.amazon.mp3.amplifyqueue.model.UpsellTypeEnum
import com.amplifyframework.core.model.temporal.Temporal.DateTime
import com.amplifyframework.core.model.temporal.Temporal.Timestamp
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.Date

object AmplifyModelConverter {
    // Converted results keyed by direction, target class, source class and hash code
    private val cache = LruCache<String, WeakReference<Any?>>(1000)
    /**
     * The one JSON member name both time serializers write and the Long deserializer reads back.
     */
    private val DATETIME = "dateTime"

    /**
     * Amplify to app: each time value becomes an object such as {"dateTime":1500}, which the Long
     * adapter below unwraps into a plain long field on the app model.
     */
    private val gsonFromAmplify = GsonBuilder()
        .registerTypeAdapter(
            DateTime::class.java,
            object : JsonSerializer<DateTime?> {
                override fun serialize(src: DateTime?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty(DATETIME, src?.toDate()?.time)
                    return jsonObject
                }
            }
        )
        .registerTypeAdapter(
            Timestamp::class.java,
            object : JsonSerializer<Timestamp?> {
                override fun serialize(src: Timestamp?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
                    val jsonObject = JsonObject()
                    // A Timestamp is written as epoch milliseconds too, as the reading side and
                    // the app models expect, but holds whole seconds only: 1.5 s is 1500 for a
                    // DateTime and 1000 for a Timestamp.
                    jsonObject.addProperty(DATETIME, src?.secondsSinceEpoch?.times(1000))
                    return jsonObject
                }
            }
        )
        .registerTypeAdapter(
            Long::class.javaPrimitiveType,
            object : JsonDeserializer<Long?> {
                // Unwraps the epoch milliseconds from the {"dateTime": ...} object written above;
                // an object without that member yields null.
                override fun deserialize(p0: JsonElement?, p1: Type, p2: JsonDeserializationContext): Long? {
                    p0?.asJsonObject?.get(DATETIME)?.asLong?.let {
                        return it
                    }
                    return null
                }
            }
        ).create()

    private val gsonToAmplify = GsonBuilder()
        .registerTypeAdapter(
            DateTime::class.java,
            object : JsonDeserializer<DateTime?> {
                // p0.toString() is the element's JSON text, so a number element 1500 becomes
                // Date(1500) with offset 0; text that is not a whole number throws
                // NumberFormatException.
                override fun deserialize(
                    p0: JsonElement?,
                    p1: Type,
                    p2: JsonDeserializationContext
                ): DateTime = DateTime(Date(p0.toString().toLong()), 0)
            }
        )
        .registerTypeAdapter(
            Timestamp::class.java,
            object : JsonDeserializer<Timestamp?> {
                // Parses the same way as the DateTime adapter above: the app side holds epoch
                // milliseconds as a plain number.
                override fun deserialize(
                    p0: JsonElement?,
                    p1: Type,
                    p2: JsonDeserializationContext
                ): Timestamp = Timestamp(Date(p0.toString().toLong()))
            }
        ).create()

    @WorkerThread // Conversion operations (e.g., Gson) may block the caller.
    fun <T> convertFromAmplify(obj: Any?, targetClass: Class<T>): T? {
        if (obj == null) return null

        val key = "from-" + targetClass.name + "-" + generateKey(obj)
        // A hit returns the earlier result for any object of the same class and hash code
        // converted to the same target class.
        val cached = cache[key]?.get()
        if (cached != null) {
            return cached as T
        }
        // The object is serialized and then parsed into targetClass, so only JSON members whose
        // names match fields of the target are filled.
        val result = gsonFromAmplify.fromJson(gsonFromAmplify.toJson(obj), targetClass)
        // Only a weak reference is stored, so the cache never keeps a result alive by itself.
        cache.put(key, WeakReference(result))
        return result
    }

    @WorkerThread // Conversion operations (e.g., Gson) may block the caller.
    fun <T> convertToAmplify(obj: Any?, targetClass: Class<T>): T? {
        if (obj == null) return null

        val key = "to-" + targetClass.name + "-" + generateKey(obj)
        val cached = cache[key]?.get()
        if (cached != null) {
            return cached as T
        }

        val result = gsonToAmplify.fromJson(gsonToAmplify.toJson(obj), targetClass)
        cache.put(key, WeakReference(result))
        return result
    }

    /**
     * Produces "<source class name>-<hashCode>", so an object whose hash code changes gets a fresh
     * entry instead of an old result.
     */
    private fun generateKey(obj: Any): String {
        return obj.javaClass.name + "-" + obj.hashCode()
    }

    @Suppress("CyclomaticComplexMethod")
    fun <T> getDummyEnumValue(targetClass: Class<T>, defaultValue: String? = null): T? {
        val dummy: Enum<*>? = when (targetClass) {
            SupportedFeatureEnum::class.java, PlayModeEnum::class.java -> null
            PlaybackAssetSourceTypeEnum::class.java -> PlaybackAssetSourceTypeEnum.URL
            QueueEntityIdTypeEnum::class.java -> QueueEntityIdTypeEnum.ASIN
            QueueEntitySubtypeEnum::class.java -> null
            QueueSeedTypeEnum::class.java -> QueueSeedTypeEnum.QUEUE_ID_HISTORICAL_PLAYBACK
            // A null defaultValue makes !! throw, and that exception is caught like an unknown
            // name, so both fall back; "foo" gives ALEXA.
            DeviceFamilyEnum::class.java -> try {
                DeviceFamilyEnum.valueOf(defaultValue!!)
            } catch (e: Exception) {
                // Defaulting as ALEXA
                DeviceFamilyEnum.ALEXA
            }
            // Same parse-or-fallback pattern as DeviceFamilyEnum, here and in the two branches
            // below.
            UpsellTypeEnum::class.java -> try {
                UpsellTypeEnum.valueOf(defaultValue!!)
            } catch (e: Exception) {
                UpsellTypeEnum.AMU_CATALOG_ACCESS
            }
            MetricsSpecEnum::class.java -> try {
                MetricsSpecEnum.valueOf(defaultValue!!)
            } catch (e: Exception) {
                MetricsSpecEnum.GENERIC
            }
            ServiceTierEnum::class.java -> try {
                ServiceTierEnum.valueOf(defaultValue!!)
            } catch (e: Exception) {
                ServiceTierEnum.PRIME
            }
            else -> null
        }
        // A null result from the branches above is returned as null.
        @Suppress("UNCHECKED_CAST")
        return dummy as T
    }
}
