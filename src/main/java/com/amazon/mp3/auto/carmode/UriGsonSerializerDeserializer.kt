package com.amazon.mp3.auto.carmode

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes a Uri as its string form and reads it back with Uri.parse.
 */
class UriGsonSerializerDeserializer : JsonSerializer<Uri>, JsonDeserializer<Uri> {

    override fun serialize(src: Uri, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(src.toString())
    }

    /**
     * json.asString works only for a JSON primitive. An object here throws instead of returning,
     * and Uri.parse does no checking of the text it gets.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Uri {
        return Uri.parse(json.asString)
    }
}
