/*
 * Describes the ArtistDetailWithBiography GraphQL query, which fetches one artist by id with its
 * name, follower count, biography text and authors, and images. A client names the operation by
 * OPERATION_ID or sends OPERATION_DOCUMENT. It writes the variables through serializeVariables,
 * then parses the JSON reply with adapter() into the nested Data, Artist, Biography, Author and
 * Image types. Images are selected through the shared image fragment, so each Image holds its
 * typename plus a fragment object rather than flat fields.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.ArtistDetailWithBiographyQuery_ResponseAdapter.Data as ArtistDetailWithBiographyQueryResponseData
import com.amazon.music.platform.graphql.generated.adapter.ArtistDetailWithBiographyQuery_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * The document declares id as String!, so it is always written. When biographyFormat is left
 * Absent the variable is omitted and the document's default of RAW applies, while
 * Optional.Present(null) sends an explicit null.
 */
public data class ArtistDetailWithBiographyQuery(
  public val id: String,
  public val biographyFormat: Optional<String?> = Optional.Absent,
) : Query<ArtistDetailWithBiographyQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ArtistDetailWithBiographyQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter as an object adapter, so parsing starts at the response's data
   * object. It yields a Data whose artist is null when the reply has none.
   */
  override fun adapter(): Adapter<Data> = ArtistDetailWithBiographyQueryResponseData.obj()

  public companion object {
    public const val OPERATION_ID: String = "41b97e6e305913b7c8675f74fd0e55213920ac3851decd666d52ca50342ea41c"

    // The ${'$'} sequences emit literal dollar signs, so the GraphQL variable names are not read
    // as Kotlin string templates.
    public val OPERATION_DOCUMENT: String = "query ArtistDetailWithBiography(${'$'}id: String!, ${'$'}biographyFormat: String = \"RAW\" ) { artist(id: ${'$'}id) { id name followerCount biography(format: ${'$'}biographyFormat) { text authors { name } } images { __typename ...image } } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }"

    public const val OPERATION_NAME: String = "ArtistDetailWithBiography"
  }

  public data class Data(
    public val artist: Artist?,
  ) : Query.Data

  public data class Artist(
    public val id: String?,
    public val name: String?,
    public val followerCount: Double?,
    public val biography: Biography?,
    public val images: List<Image>?,
  )

  public data class Biography(
    public val text: String?,
    public val authors: List<Author>?,
  )

  public data class Author(
    public val name: String?,
  )

  /**
   * An image.
   */
  public data class Image(
    public val __typename: String,
    public val image: com.amazon.music.platform.graphql.generated.fragment.Image,
  )
}
