/*
 * Describes a GraphQL mutation that follows an artist given an optional id and reads back the
 * resulting followState string. Apollo reads document() or id() for the request and writes the id
 * variable through the variables adapter. It then parses the reply into Data and FollowArtist
 * through the response adapter.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.FollowArtistMutation_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.FollowArtistMutation_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class FollowArtistMutation(
  val id: Optional<String?> = Optional.Absent,
) : Mutation<FollowArtistMutation.Data> {
  /**
   * Returns the fixed OPERATION_ID, not the id property that holds the artist id variable; the two
   * share a name but are unrelated.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Root type is Mutation rather than Query, matching the mutation keyword in OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Mutation").build()
  ).build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit =
      FollowArtistMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = FollowArtistMutation_ResponseAdapter.Data.obj()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FollowArtistMutation) return false
    return id == other.id
  }

  override fun hashCode(): Int = id.hashCode()

  override fun toString(): String = "FollowArtistMutation(id=$id)"

  data class Data(
    val followArtist: FollowArtist?,
  ) : Mutation.Data

  /**
   * followState is nullable and, as a plain String, is not limited to a fixed set of values here.
   */
  data class FollowArtist(
    val followState: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "51ee6e8df06e0671ef0e3151c7e4479e647d672ba2dd78134df3886469f6e783"

    const val OPERATION_NAME: String = "FollowArtist"

    const val OPERATION_DOCUMENT: String =
        "mutation FollowArtist(\$id: String) { followArtist(id: \$id) { followState } }"
  }
}
