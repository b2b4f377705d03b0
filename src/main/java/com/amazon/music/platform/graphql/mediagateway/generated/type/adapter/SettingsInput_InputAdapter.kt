/*
 * Writes SettingsInput as an object holding one nested "music" object, and hands its contents to
 * MusicSettingsInput_InputAdapter; fromJson throws.
 */
package com.amazon.music.platform.graphql.mediagateway.generated.type.adapter

import com.amazon.music.platform.graphql.mediagateway.generated.type.SettingsInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Only serialises SettingsInput for requests.
 */
public object SettingsInput_InputAdapter : Adapter<SettingsInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SettingsInput {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SettingsInput,
  ) {
    writer.name("music")
    // obj() wraps the music fields in braces, so an absent filterExplicitLanguage still yields
    // "music": {} instead of leaving the key out.
    MusicSettingsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.music)
  }
}
