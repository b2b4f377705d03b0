/*
 * Writes a ReportedAssetArg as the name/value pairs of a JSON input object and refuses to read one
 * back. toJson checks each property in turn and emits it only when it is Present. Absent fields
 * are therefore left out of the request, while Present(null) fields go out as JSON null. It never
 * opens or closes the object itself, so the caller must do that around it.
 */
package com.amazon.music.platform.graphql.generated.type.adapter

import com.amazon.music.platform.graphql.generated.type.ReportedAssetArg
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional

object ReportedAssetArg_InputAdapter : Adapter<ReportedAssetArg> {
  /**
   * Reading this type is not supported: any call throws IllegalStateException instead of consuming
   * the reader.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReportedAssetArg = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ReportedAssetArg,
  ) {
    // Example: id = Present("a1") writes id:"a1", id = Present(null) writes id:null, and id =
    // Absent writes nothing for this key.
    if (value.id is Optional.Present) {
      writer.name("id")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.id)
    }
    if (value.type is Optional.Present) {
      writer.name("type")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.type)
    }
    if (value.title is Optional.Present) {
      writer.name("title")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.title)
    }
    if (value.image is Optional.Present) {
      writer.name("image")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.image)
    }
    if (value.creatorId is Optional.Present) {
      writer.name("creatorId")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.creatorId)
    }
    if (value.publisherName is Optional.Present) {
      writer.name("publisherName")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.publisherName)
    }
    // durationInAsset is the one numeric field, so it goes through the nullable Double adapter
    // rather than the String one.
    if (value.durationInAsset is Optional.Present) {
      writer.name("durationInAsset")
      NullableDoubleAdapter.optional().toJson(writer, customScalarAdapters, value.durationInAsset)
    }
    if (value.profileHandle is Optional.Present) {
      writer.name("profileHandle")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.profileHandle)
    }
  }
}
