/*
 * Converts between JSON and the Image data class through a single adapter object. Reading walks
 * the object's names with selectName against a fixed list and routes each value by index to a
 * nullable double or string adapter. It then builds Image from whatever was collected. Writing
 * emits the same seven names in the same order. Neither method opens or closes the JSON object, so
 * callers must position the reader or writer inside it.
 */
package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.amazon.music.platform.graphql.generated.fragment.Image as ImageFragment

/**
 * The import alias ImageFragment lets the nested adapter be named Image without clashing with the
 * data class.
 */
object ImageImpl_ResponseAdapter {
    object Image : Adapter<ImageFragment> {
        /**
         * Order matters: each position here is the index matched by the when branches in fromJson.
         */
        private val RESPONSE_NAMES: List<String> = listOf(
            "width",
            "height",
            "aspectRatio",
            "url",
            "externalUrl",
            "imageType",
            "description"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ImageFragment {
            // Every field starts null, so a name missing from the JSON yields null in the result;
            // if a name appears twice, the later value overwrites the earlier.
            var width: Double? = null
            var height: Double? = null
            var aspectRatio: Double? = null
            var url: String? = null
            var externalUrl: String? = null
            var imageType: String? = null
            var description: String? = null
            while (true) {
                // Any result outside 0 to 6 ends the loop through the else branch's break.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> width = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    1 -> height = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    2 -> aspectRatio = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    3 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> externalUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> imageType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    6 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return ImageFragment(width, height, aspectRatio, url, externalUrl, imageType, description)
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ImageFragment
        ) {
            writer.name("width")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.width)
            writer.name("height")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.height)
            writer.name("aspectRatio")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.aspectRatio)
            writer.name("url")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
            writer.name("externalUrl")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.externalUrl)
            writer.name("imageType")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageType)
            writer.name("description")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        }
    }
}
