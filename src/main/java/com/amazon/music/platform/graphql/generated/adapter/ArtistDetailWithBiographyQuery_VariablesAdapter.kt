/*
 * Writes ArtistDetailWithBiographyQuery's variables. id is always written, and biographyFormat is
 * written only when it is Present.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.ArtistDetailWithBiographyQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional

/**
 * Writes the variables of ArtistDetailWithBiographyQuery. It is never used to parse them.
 */
public object ArtistDetailWithBiographyQuery_VariablesAdapter : Adapter<ArtistDetailWithBiographyQuery> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ArtistDetailWithBiographyQuery = error("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ArtistDetailWithBiographyQuery,
  ) {
    // id is non-null and always written as a string.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    // Absent omits biographyFormat from the request, while Present(null) sends "biographyFormat":
    // null.
    if (value.biographyFormat is Optional.Present) {
      writer.name("biographyFormat")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.biographyFormat)
    }
  }
}
