/*
 * Converts the response of RecommendForGoogleAssistantQuery between JSON and its model classes,
 * with one adapter object per selection level. Data reads a list of RecommendForGoogleAssistant
 * entries, and each entry holds a requestId and an optional MediaContent. MediaContent reads
 * __typename, rewinds the same buffered object, and reads it again as either OnMediaItem or
 * OnMediaContainer. A container's items go through Item, and the two enum fields go through the
 * MediaIdentifierType and MediaType adapters. Each toJson uses the same adapter chain as its
 * fromJson, so a written response parses back through these objects.
 */
package com.amazon.music.platform.graphql.mediagateway.generated.adapter

import com.amazon.music.platform.graphql.mediagateway.generated.RecommendForGoogleAssistantQuery
import com.amazon.music.platform.graphql.mediagateway.generated.type.MediaIdentifierType
import com.amazon.music.platform.graphql.mediagateway.generated.type.MediaType
import com.amazon.music.platform.graphql.mediagateway.generated.type.adapter.MediaIdentifierType_ResponseAdapter
import com.amazon.music.platform.graphql.mediagateway.generated.type.adapter.MediaType_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object RecommendForGoogleAssistantQuery_ResponseAdapter {
  public object Data : Adapter<RecommendForGoogleAssistantQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("recommendForGoogleAssistant")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendForGoogleAssistantQuery.Data {
      var _recommendForGoogleAssistant: List<RecommendForGoogleAssistantQuery.RecommendForGoogleAssistant>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Neither the list nor its entries are nullable here. Entries are read with unbuffered
          // obj(), since RecommendForGoogleAssistant.fromJson never rewinds.
          0 -> _recommendForGoogleAssistant = RecommendForGoogleAssistant.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response without this key leaves the local null, and !! throws NullPointerException,
      // which ends the whole parse.
      return RecommendForGoogleAssistantQuery.Data(
        recommendForGoogleAssistant = _recommendForGoogleAssistant!!,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendForGoogleAssistantQuery.Data) {
      writer.name("recommendForGoogleAssistant")
      // Writes the list with the same chain fromJson reads it with.
      RecommendForGoogleAssistant.obj().list().toJson(writer, customScalarAdapters, value.recommendForGoogleAssistant)
    }
  }

  public object RecommendForGoogleAssistant : Adapter<RecommendForGoogleAssistantQuery.RecommendForGoogleAssistant> {
    /**
     * requestId is index 0 and mediaContent is index 1 in the when below, so reordering this list
     * means renumbering those branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("requestId", "mediaContent")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendForGoogleAssistantQuery.RecommendForGoogleAssistant {
      var _requestId: String? = null
      var _mediaContent: RecommendForGoogleAssistantQuery.MediaContent? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _requestId = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the mediaContent object so MediaContent.fromJson can rewind it and
          // read it a second time. nullable() lets a JSON null give a null mediaContent.
          1 -> _mediaContent = MediaContent.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // requestId is required, while mediaContent stays null when its key is missing or null.
      return RecommendForGoogleAssistantQuery.RecommendForGoogleAssistant(
        requestId = _requestId!!,
        mediaContent = _mediaContent,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendForGoogleAssistantQuery.RecommendForGoogleAssistant) {
      writer.name("requestId")
      StringAdapter.toJson(writer, customScalarAdapters, value.requestId)
      writer.name("mediaContent")
      MediaContent.obj(true).nullable().toJson(writer, customScalarAdapters, value.mediaContent)
    }
  }

  public object MediaContent : Adapter<RecommendForGoogleAssistantQuery.MediaContent> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Reads __typename, then the same object again as the inline fragment its type selects: a
     * MediaItem's fields or a MediaContainer's.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendForGoogleAssistantQuery.MediaContent {
      // The first pass only records __typename; the fragment fields are picked up after the rewind
      // below.
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onMediaItem: RecommendForGoogleAssistantQuery.OnMediaItem? = null
      var _onMediaContainer: RecommendForGoogleAssistantQuery.OnMediaContainer? = null
      // Example: {"__typename":"MediaContainer","id":"a",...} rewinds and fills only
      // onMediaContainer. A type name matching neither branch leaves both fragments null without
      // an error.
      when (___typename) {
        "MediaItem" -> {
          reader.rewind()
          _onMediaItem = OnMediaItem.fromJson(reader, customScalarAdapters)
        }
        "MediaContainer" -> {
          reader.rewind()
          _onMediaContainer = OnMediaContainer.fromJson(reader, customScalarAdapters)
        }
      }

      // A missing __typename matches no branch above and then throws NullPointerException here.
      return RecommendForGoogleAssistantQuery.MediaContent(
        __typename = ___typename!!,
        onMediaItem = _onMediaItem,
        onMediaContainer = _onMediaContainer,
      )
    }

    /**
     * Fragment fields go into the same object as __typename, which is where the rewinding fromJson
     * looks for them.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendForGoogleAssistantQuery.MediaContent) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // A null fragment writes nothing, so a value with neither fragment set writes only
      // __typename.
      value.onMediaItem?.let { OnMediaItem.toJson(writer, customScalarAdapters, it) }
      value.onMediaContainer?.let { OnMediaContainer.toJson(writer, customScalarAdapters, it) }
    }
  }

  public object OnMediaItem : Adapter<RecommendForGoogleAssistantQuery.OnMediaItem> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "identifier", "mediaIdentifierType", "mediaType")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendForGoogleAssistantQuery.OnMediaItem {
      var _id: String? = null
      var _identifier: String? = null
      var _mediaIdentifierType: MediaIdentifierType? = null
      var _mediaType: MediaType? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _identifier = StringAdapter.fromJson(reader, customScalarAdapters)
          // Read as a string and turned into a MediaIdentifierType by
          // MediaIdentifierType_ResponseAdapter.
          2 -> _mediaIdentifierType = MediaIdentifierType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          3 -> _mediaType = MediaType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All four fields are required, and any missing one throws NullPointerException at its !!.
      return RecommendForGoogleAssistantQuery.OnMediaItem(
        id = _id!!,
        identifier = _identifier!!,
        mediaIdentifierType = _mediaIdentifierType!!,
        mediaType = _mediaType!!,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendForGoogleAssistantQuery.OnMediaItem) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("identifier")
      StringAdapter.toJson(writer, customScalarAdapters, value.identifier)
      writer.name("mediaIdentifierType")
      MediaIdentifierType_ResponseAdapter.toJson(writer, customScalarAdapters, value.mediaIdentifierType)
      writer.name("mediaType")
      MediaType_ResponseAdapter.toJson(writer, customScalarAdapters, value.mediaType)
    }
  }

  /**
   * Reads the same four required fields as OnMediaItem, plus two optional ones, isOwned and items.
   */
  public object OnMediaContainer : Adapter<RecommendForGoogleAssistantQuery.OnMediaContainer> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "identifier", "mediaIdentifierType", "mediaType", "isOwned", "items")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendForGoogleAssistantQuery.OnMediaContainer {
      var _id: String? = null
      var _identifier: String? = null
      var _mediaIdentifierType: MediaIdentifierType? = null
      var _mediaType: MediaType? = null
      var _isOwned: Boolean? = null
      var _items: List<RecommendForGoogleAssistantQuery.Item>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _identifier = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _mediaIdentifierType = MediaIdentifierType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          3 -> _mediaType = MediaType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // isOwned is the only nullable scalar here, and a missing or null value leaves it null.
          4 -> _isOwned = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // items may be null as a whole, but each entry must be an object, since there is no
          // nullable() inside list(). Entries use unbuffered obj() because Item reads in a single
          // pass.
          5 -> _items = Item.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: a container with id, identifier and both enums but no isOwned or items builds
      // with those two null, while one that lacks identifier throws.
      return RecommendForGoogleAssistantQuery.OnMediaContainer(
        id = _id!!,
        identifier = _identifier!!,
        mediaIdentifierType = _mediaIdentifierType!!,
        mediaType = _mediaType!!,
        isOwned = _isOwned,
        items = _items,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendForGoogleAssistantQuery.OnMediaContainer) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("identifier")
      StringAdapter.toJson(writer, customScalarAdapters, value.identifier)
      writer.name("mediaIdentifierType")
      MediaIdentifierType_ResponseAdapter.toJson(writer, customScalarAdapters, value.mediaIdentifierType)
      writer.name("mediaType")
      MediaType_ResponseAdapter.toJson(writer, customScalarAdapters, value.mediaType)
      writer.name("isOwned")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isOwned)
      writer.name("items")
      // Writes JSON null when items is null, otherwise an array of Item objects.
      Item.obj().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
  }

  public object Item : Adapter<RecommendForGoogleAssistantQuery.Item> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendForGoogleAssistantQuery.Item {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An entry without id throws, which fails the whole response, not just this item.
      return RecommendForGoogleAssistantQuery.Item(
        id = _id!!,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendForGoogleAssistantQuery.Item) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
