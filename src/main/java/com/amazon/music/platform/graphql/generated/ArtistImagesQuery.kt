/*
 * Describes the ArtistImages GraphQL query, which fetches only the image list of one artist
 * selected by id. A client names it by OPERATION_ID or OPERATION_DOCUMENT and writes the single id
 * variable through serializeVariables. It parses the reply with adapter() into Data, then Artist,
 * then a list of Image wrappers, each holding the typename and the image fragment. The fragment
 * text matches the one in the artist detail query, so both return the same image fields.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.ArtistImagesQuery_ResponseAdapter.Data as ArtistImagesQueryResponseData
import com.amazon.music.platform.graphql.generated.adapter.ArtistImagesQuery_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter

public data class ArtistImagesQuery(
  public val id: String,
) : Query<ArtistImagesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ArtistImagesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ArtistImagesQueryResponseData.obj()

  public companion object {
    public const val OPERATION_ID: String = "baf1e1c78b29e14ec3853e204863c37f5c40a6f7078708ea7f394c2e691f388a"

    // The document keeps a literal dollar sign via ${'$'}. Its fragment must stay in step with the
    // fragment Image class that each Image wraps.
    public val OPERATION_DOCUMENT: String = "query ArtistImages(${'$'}id: String!) { artist(id: ${'$'}id) { images { __typename ...image } } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }"

    public const val OPERATION_NAME: String = "ArtistImages"
  }

  public data class Data(
    public val artist: Artist?,
  ) : Query.Data

  /**
   * Both artist and images are nullable, so an unknown artist and a missing image list are
   * separate null cases for callers.
   */
  public data class Artist(
    public val images: List<Image>?,
  )

  /**
   * An image.
   */
  public data class Image(
    public val __typename: String,
    public val image: com.amazon.music.platform.graphql.generated.fragment.Image,
  )
}
