/*
 * Describes one GraphQL query that sends a single input object and receives a list of
 * recommendation results, each with a request id and optional media content. The query class
 * supplies the operation text, name and identifier. It hands variable writing to the variables
 * adapter and response reading to the response adapter. The nested classes form the typed tree a
 * parsed response is held in: Data holds the list, each result may hold a MediaContent, and that
 * content carries its type name plus one fragment object per concrete type. Every class defines
 * value equality over all its fields.
 */
package com.amazon.music.platform.graphql.mediagateway.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.mediagateway.generated.adapter.RecommendForGoogleAssistantQuery_ResponseAdapter
import com.amazon.music.platform.graphql.mediagateway.generated.adapter.RecommendForGoogleAssistantQuery_VariablesAdapter
import com.amazon.music.platform.graphql.mediagateway.generated.type.GoogleAssistantInput
import com.amazon.music.platform.graphql.mediagateway.generated.type.MediaIdentifierType
import com.amazon.music.platform.graphql.mediagateway.generated.type.MediaType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Equality and hashing depend only on the input argument, so two queries built from equal inputs
 * compare equal.
 */
class RecommendForGoogleAssistantQuery(
  val googleAssistantInput: GoogleAssistantInput,
) : Query<RecommendForGoogleAssistantQuery.Data> {
  /**
   * Fixed operation identifier, returned unchanged on every call whatever the input.
   */
  override fun id(): String = "719573cf71349d650c4d6edef1f016f18bb864a6136117488c5e564c0ab77fb5"

  /**
   * Query text sent to the server. ${'$'} yields a literal dollar sign inside the Kotlin string,
   * so the variable reference keeps its leading dollar. The fields selected here match the
   * properties of the nested classes below.
   */
  override fun document(): String = "query recommendForGoogleAssistant(${'$'}googleAssistantInput: GoogleAssistantInput!) { recommendForGoogleAssistant(input: ${'$'}googleAssistantInput) { requestId mediaContent { __typename ... on MediaItem { id identifier mediaIdentifierType mediaType } ... on MediaContainer { id identifier mediaIdentifierType mediaType isOwned items { id } } } } }"

  override fun name(): String = "recommendForGoogleAssistant"

  /**
   * Root field named data with object type Query, marking where the response tree starts.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  /**
   * Delegates to the variables adapter with this query as the value, so the input argument is the
   * only state it can write.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = RecommendForGoogleAssistantQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * obj() wraps the Data adapter so that reading and writing are framed by an enclosing JSON
   * object.
   */
  override fun adapter(): Adapter<Data> = RecommendForGoogleAssistantQuery_ResponseAdapter.Data.obj()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RecommendForGoogleAssistantQuery) return false
    if (googleAssistantInput != other.googleAssistantInput) return false
    return true
  }

  override fun hashCode(): Int {
    var result = googleAssistantInput.hashCode()
    return result
  }

  override fun toString(): String = "RecommendForGoogleAssistantQuery(googleAssistantInput=$googleAssistantInput)"

  /**
   * Top level of the response; the list is non-nullable, so a response without it cannot be held
   * here.
   */
  class Data(
    val recommendForGoogleAssistant: List<RecommendForGoogleAssistant>,
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (recommendForGoogleAssistant != other.recommendForGoogleAssistant) return false
      return true
    }

    override fun hashCode(): Int = recommendForGoogleAssistant.hashCode()

    override fun toString(): String = "Data(recommendForGoogleAssistant=$recommendForGoogleAssistant)"
  }

  /**
   * requestId is required, while mediaContent may be null.
   */
  class RecommendForGoogleAssistant(
    val requestId: String,
    val mediaContent: MediaContent?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is RecommendForGoogleAssistant) return false
      if (requestId != other.requestId) return false
      if (mediaContent != other.mediaContent) return false
      return true
    }

    override fun hashCode(): Int {
      var result = requestId.hashCode()
      // A null mediaContent adds 0, so the hash is then just 31 times requestId.hashCode().
      result = 31 * result + (mediaContent?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "RecommendForGoogleAssistant(requestId=$requestId, mediaContent=$mediaContent)"
  }

  /**
   * __typename names the concrete type. onMediaItem and onMediaContainer mirror the two inline
   * fragments in the query text, and either may be null.
   */
  class MediaContent(
    val __typename: String,
    val onMediaItem: OnMediaItem?,
    val onMediaContainer: OnMediaContainer?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MediaContent) return false
      if (__typename != other.__typename) return false
      if (onMediaItem != other.onMediaItem) return false
      if (onMediaContainer != other.onMediaContainer) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (onMediaItem?.hashCode() ?: 0)
      result = 31 * result + (onMediaContainer?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "MediaContent(__typename=$__typename, onMediaItem=$onMediaItem,"+
        " onMediaContainer=$onMediaContainer)"
  }

  /**
   * Fields selected by the MediaItem fragment; all four are non-nullable.
   */
  class OnMediaItem(
    val id: String,
    val identifier: String,
    val mediaIdentifierType: MediaIdentifierType,
    val mediaType: MediaType,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnMediaItem) return false
      if (id != other.id) return false
      if (identifier != other.identifier) return false
      if (mediaIdentifierType != other.mediaIdentifierType) return false
      if (mediaType != other.mediaType) return false
      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + identifier.hashCode()
      result = 31 * result + mediaIdentifierType.hashCode()
      result = 31 * result + mediaType.hashCode()
      return result
    }

    override fun toString(): String = "OnMediaItem(id=$id, identifier=$identifier, mediaIdentifierType=$mediaIdentifierType,"+
        " mediaType=$mediaType)"
  }

  /**
   * Fields of the MediaContainer fragment: the same four as OnMediaItem plus isOwned and items,
   * which are its only nullable fields.
   */
  class OnMediaContainer(
    val id: String,
    val identifier: String,
    val mediaIdentifierType: MediaIdentifierType,
    val mediaType: MediaType,
    val isOwned: Boolean?,
    val items: List<Item>?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnMediaContainer) return false
      if (id != other.id) return false
      if (identifier != other.identifier) return false
      if (mediaIdentifierType != other.mediaIdentifierType) return false
      if (mediaType != other.mediaType) return false
      if (isOwned != other.isOwned) return false
      if (items != other.items) return false
      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + identifier.hashCode()
      result = 31 * result + mediaIdentifierType.hashCode()
      result = 31 * result + mediaType.hashCode()
      // Null fields add 0, so objects that agree elsewhere and both have null isOwned or items
      // still hash alike.
      result = 31 * result + (isOwned?.hashCode() ?: 0)
      result = 31 * result + (items?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "OnMediaContainer(id=$id, identifier=$identifier, mediaIdentifierType=$mediaIdentifierType,"+
        " mediaType=$mediaType, isOwned=$isOwned, items=$items)"
  }

  /**
   * One entry of a container's items list, holding only the id the query selects.
   */
  class Item(
    val id: String,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Item) return false
      if (id != other.id) return false
      return true
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "Item(id=$id)"
  }

  /**
   * Empty companion object; extension members can be declared on it and called through the class
   * name.
   */
  companion object
}
