/*
 * Describes a GraphQL query that fetches the id and image list of each artist in an optional list
 * of ids. Apollo writes the ids variable through the variables adapter and parses the reply
 * through the response adapter into Data, Artist and Image. Equality and hashing depend on ids
 * alone.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.ArtistsImagesQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.ArtistsImagesQuery_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * ids may be absent, an explicit null, or a list that itself holds nulls, matching the [String]
 * variable type in the query.
 */
class ArtistsImagesQuery(
  val ids: Optional<List<String?>?> = Optional.Absent,
) : Query<ArtistsImagesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Builds a new CompiledField on each call, with root field data of object type Query.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit =
      ArtistsImagesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = ArtistsImagesQuery_ResponseAdapter.Data.obj()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ArtistsImagesQuery) return false
    return ids == other.ids
  }

  override fun hashCode(): Int = ids.hashCode()

  override fun toString(): String = "ArtistsImagesQuery(ids=$ids)"

  /**
   * Both the artists list and each of its entries may be null.
   */
  data class Data(
    val artists: List<Artist?>?,
  ) : Query.Data

  data class Artist(
    val id: String?,
    val images: List<Image>?,
  )

  /**
   * The fragment type is written fully qualified because this nested Image class would otherwise
   * shadow fragment.Image.
   */
  data class Image(
    val __typename: String,
    val image: com.amazon.music.platform.graphql.generated.fragment.Image,
  )

  companion object {
    const val OPERATION_ID: String =
        "e5784d79aa922aee494462b2bd494c5fe7303117f275d2e2ffe3deeffe53a638"

    const val OPERATION_NAME: String = "ArtistsImages"

    const val OPERATION_DOCUMENT: String =
        "query ArtistsImages(\$ids: [String]) { artists(ids: \$ids) { id images { __typename ...image } } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }"
  }
}
