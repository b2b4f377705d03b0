/*
 * Writes the one optional flag of MusicSettingsInput, filterExplicitLanguage, into a request body;
 * reading throws on every call.
 */
package com.amazon.music.platform.graphql.mediagateway.generated.type.adapter

import com.amazon.music.platform.graphql.mediagateway.generated.type.MusicSettingsInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional

/**
 * Only serialises MusicSettingsInput for requests; an absent field is left out.
 */
public object MusicSettingsInput_InputAdapter : Adapter<MusicSettingsInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MusicSettingsInput {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: MusicSettingsInput,
  ) {
    // Example: Optional.Absent writes no key, so the object stays empty. Present(null) writes
    // "filterExplicitLanguage": null, and Present(true) writes true.
    if (value.filterExplicitLanguage is Optional.Present) {
      writer.name("filterExplicitLanguage")
      // optional() unwraps the Present value before NullableBooleanAdapter writes it.
      NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.filterExplicitLanguage)
    }
  }
}
