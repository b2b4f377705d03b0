/*
 * Describes a GraphQL mutation that sets the like state of an album, for the Apollo Kotlin
 * runtime. A caller builds an instance with the optional album id and like state. The runtime
 * reads document(), id() and name(), writes the variables through serializeVariables, then parses
 * the reply with the adapter from adapter() into the nested Data, SetAlbumLikeState and Edge
 * classes. Each Edge holds its fields through the AlbumLikeStateEdge fragment rather than inline.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.SetAlbumLikeStateMutation_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.SetAlbumLikeStateMutation_VariablesAdapter
import com.amazon.music.platform.graphql.generated.fragment.AlbumLikeStateEdge
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Both arguments default to Optional.Absent, which Apollo leaves out of the request.
 * Optional.Present(null) sends an explicit null instead, and equals treats those two cases as
 * different values.
 */
public class SetAlbumLikeStateMutation(
  public val albumId: Optional<String?> = Optional.Absent,
  public val likeState: Optional<String?> = Optional.Absent,
) : Mutation<SetAlbumLikeStateMutation.Data> {
  override fun id(): String = "57489a8bfddf3d6ae166a9828d8c3e99e448a2e4a66c0d08a874e5c3f723a677"

  override fun name(): String = "SetAlbumLikeState"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Mutation").build()
  ).build()

  override fun document(): String =
      "mutation SetAlbumLikeState(${'$'}albumId: String, ${'$'}likeState: String) { setAlbumLikeState(albumId: ${'$'}albumId, likeState: ${'$'}likeState) { edges { __typename ...albumLikeStateEdge } edgeCount } }  fragment visualLikesAlbum on Album { id }  fragment albumLikeStateEdge on AlbumLikeStateEdge { node { __typename ...visualLikesAlbum } }"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) = SetAlbumLikeStateMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = SetAlbumLikeStateMutation_ResponseAdapter.Data.obj()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SetAlbumLikeStateMutation) return false

    // Equality and hashCode look only at the two variables, so two instances built with the same
    // arguments count as the same operation.
    return albumId == other.albumId &&
        likeState == other.likeState
  }

  override fun hashCode(): Int {
    var result = albumId.hashCode()
    result = 31 * result + likeState.hashCode()
    return result
  }

  override fun toString(): String = "SetAlbumLikeStateMutation(albumId=$albumId, likeState=$likeState)"

  public data class Data(
    public val setAlbumLikeState: SetAlbumLikeState?,
  ) : Mutation.Data

  public data class SetAlbumLikeState(
    public val edges: List<Edge>?,
    public val edgeCount: Double?,
  )

  public data class Edge(
    public val __typename: String,
    public val albumLikeStateEdge: AlbumLikeStateEdge,
  )

  public companion object
}
