package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserImpl_ResponseAdapter_Image : Adapter<User.Image> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): User.Image {
        var __typename: String? = null
        // Only __typename is taken on this pass; any other selectName result stops it.
        while (true) { 
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The image fields are read from the same object, so start over
        reader.rewind()
        val image = ImageImpl_ResponseAdapter_Image.fromJson(reader, customScalarAdapters)
        // Throws if the object carried no __typename, since the field is non-null.
        return User.Image(__typename!!, image)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: User.Image) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Image fields go into the same object as __typename, not under a nested key.
        ImageImpl_ResponseAdapter_Image.toJson(writer, customScalarAdapters, value.image)
    }
}
