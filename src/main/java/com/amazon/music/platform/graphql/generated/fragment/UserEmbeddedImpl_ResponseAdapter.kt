/*
 * Converts the UserEmbedded fragment between JSON and its model object. It reads and writes two
 * nullable strings, id and name. fromJson matches each field name against RESPONSE_NAMES and fills
 * the variable for that index, then builds the object from whatever was seen. toJson writes both
 * pairs in the same fixed order, nulls included.
 */
package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object UserEmbeddedImpl_ResponseAdapter {
  object UserEmbedded : Adapter<com.amazon.music.platform.graphql.generated.fragment.UserEmbedded> {
      private val RESPONSE_NAMES: List<String> = listOf(
          "id", 
          "name"
      )
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.UserEmbedded {
          var id: String? = null
          var name: String? = null
          // A repeated name overwrites the earlier value, a name never seen leaves its variable
          // null, and any result other than 0 or 1 ends the loop.
          while (true) { 
              when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
              }
          }
          return com.amazon.music.platform.graphql.generated.fragment.UserEmbedded(id, name)
      }

      /**
       * Writes the two name/value pairs only; this method itself calls no beginObject or
       * endObject.
       */
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.UserEmbedded) {
          writer.name("id")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
          writer.name("name")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      }
  }
}
