/*
 * Defines a GraphQL query that takes an optional list of track ids and fetches only each track's
 * id and its album's id. Variables are written by the variables adapter. The response adapter
 * builds Data, whose tracks list and entries are all nullable.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.TracksIdsQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.TracksIdsQuery_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * ids defaults to Optional.Absent, so the query can be built with no arguments. This matches $ids
 * being a nullable [String] in the document.
 */
data class TracksIdsQuery(
  public val ids: Optional<List<String>> = Optional.Absent,
) : Query<TracksIdsQuery.Data> {
  public override fun id(): String =
      "7f9a8c666cef6dc28fcdc264c53307340ed2fddde52ed89a262894eb9898e9b4"

  public override fun name(): String = "TracksIds"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit  {
    TracksIdsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = TracksIdsQuery_ResponseAdapter.Data.obj()

  /**
   * There are no fragments, so this selection is the whole response shape that Track and Album
   * mirror.
   */
  public override fun document(): String =
      "query TracksIds(\$ids: [String]) { tracks(ids: \$ids) { id album { id } } }"

  public companion object

  /**
   * The list, each entry and every id are nullable, so readers must check all three levels.
   */
  public data class Data(
    public val tracks: List<Track?>?,
  ) : Query.Data

  public data class Track(
    public val id: String?,
    public val album: Album?,
  )

  public data class Album(
    public val id: String?,
  )
}
