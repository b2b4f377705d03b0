/*
 * Writes a GoogleAssistantInput as two nested objects, settings and then nlu, each through its own
 * input adapter; reading is refused.
 */
package com.amazon.music.platform.graphql.mediagateway.generated.type.adapter

import com.amazon.music.platform.graphql.mediagateway.generated.type.GoogleAssistantInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Only serialises GoogleAssistantInput for requests.
 */
public object GoogleAssistantInput_InputAdapter : Adapter<GoogleAssistantInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GoogleAssistantInput {
    // Thrown on every call, whatever the reader holds.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GoogleAssistantInput,
  ) {
    // Both keys are written on every call with no Optional check, unlike the field in
    // MusicSettingsInput_InputAdapter.
    writer.name("settings")
    SettingsInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.settings)
    writer.name("nlu")
    GoogleNLUInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.nlu)
  }
}
