/*
 * Describes a GraphQL query that fetches one playlist's id and follower count, for use with the
 * Apollo Kotlin runtime. The runtime reads the operation id, name and query text from this object.
 * It writes the optional id variable through PlaylistFollowerCountQuery_VariablesAdapter and
 * parses the response JSON into Data through PlaylistFollowerCountQuery_ResponseAdapter.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.PlaylistFollowerCountQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.PlaylistFollowerCountQuery_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class PlaylistFollowerCountQuery(
  val id: Optional<String?> = Optional.Absent,
) : Query<PlaylistFollowerCountQuery.Data> {
  /**
   * This is a fixed string, not computed from document(), so editing the query text leaves it
   * unchanged.
   */
  override fun id(): String = "5f15a3b86fd8dad91429dd4f291b7b3f3f26186f0423d52e7ad4d8bfc870e0b7"

  override fun name(): String = "PlaylistFollowerCount"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  /**
   * The query selects only id and followerCount, and those must match the fields of Playlist
   * below. The backslash keeps Kotlin from treating $id as a string template.
   */
  override fun document(): String =
      "query PlaylistFollowerCount(\$id: String) { playlist(id: \$id) { id followerCount } }"

  override fun adapter(): Adapter<PlaylistFollowerCountQuery.Data> =
      PlaylistFollowerCountQuery_ResponseAdapter.Data.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = PlaylistFollowerCountQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  public data class Data(
    val playlist: Playlist?,
  ) : Query.Data

  /**
   * Both fields are nullable, so a missing follower count reaches callers as null rather than
   * zero. A count arrives as a Double, not an integer.
   */
  public data class Playlist(
    val id: String?,
    val followerCount: Double?,
  )

  public companion object
}
