package com.amazon.music.platform.graphql.mediagateway.generated.type.adapter

import com.amazon.music.platform.graphql.mediagateway.generated.type.MediaType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes a MediaType as its raw value; a value this client doesn't know reads as UNKNOWN__.
 */
public object MediaType_ResponseAdapter : Adapter<MediaType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MediaType {
    val rawValue = reader.nextString()!!
    return MediaType.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MediaType,
  ) {
    writer.value(value.rawValue)
  }
}
