package com.amazon.music.platform.graphql.mediagateway.generated.type.adapter

import com.amazon.music.platform.graphql.mediagateway.generated.type.MediaIdentifierType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes a MediaIdentifierType as its raw value; a value this client doesn't know reads as UNKNOWN__.
 */
public object MediaIdentifierType_ResponseAdapter : Adapter<MediaIdentifierType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MediaIdentifierType {
    val rawValue = reader.nextString()!!
    return MediaIdentifierType.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MediaIdentifierType,
  ) {
    writer.value(value.rawValue)
  }
}
