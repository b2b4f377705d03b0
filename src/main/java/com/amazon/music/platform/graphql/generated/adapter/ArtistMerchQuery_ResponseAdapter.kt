/*
 * Converts the JSON response of ArtistMerchQuery to and from its Kotlin model, with one adapter
 * object per nested selection. Data reads the artist through Artist, Artist reads relatedMerch
 * through RelatedMerch, and RelatedMerch reads a list of Edge objects and a PageInfo, with each
 * Edge reading its Node. Artist and Node also carry a fragment, so after reading their own fields
 * they rewind and pass the same object to a fragment adapter; their callers wrap them in obj(true)
 * so that object is buffered. Writing follows the same path, with each fragment adapter adding its
 * fields to the open object.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.ArtistMerchQuery
import com.amazon.music.platform.graphql.generated.fragment.ArtistEmbeddedImpl_ResponseAdapter
import com.amazon.music.platform.graphql.generated.fragment.MerchImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ArtistMerchQuery_ResponseAdapter {
  object Artist : Adapter<ArtistMerchQuery.Artist> {
    /**
     * Each name's index in this list is the branch number matched in fromJson, so adding or
     * reordering names means changing the when branches to match.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "relatedMerch")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ArtistMerchQuery.Artist {
      var __typename: String? = null
      var relatedMerch: ArtistMerchQuery.RelatedMerch? = null
      // Fields are matched by name, so their order in the JSON does not matter; any selectName
      // result other than 0 or 1 ends the loop, and a field absent from the object leaves its
      // variable null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> relatedMerch =
              RelatedMerch.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // the fragment fields are read from the same object again
      reader.rewind()
      // This relies on Data reading Artist through obj(true), so the whole artist object is
      // buffered before this adapter runs.
      val artistEmbedded =
          ArtistEmbeddedImpl_ResponseAdapter.ArtistEmbedded.fromJson(reader, customScalarAdapters)
      // __typename!! throws a NullPointerException when the response had no __typename, while a
      // missing relatedMerch simply stays null.
      return ArtistMerchQuery.Artist(
        __typename = __typename!!,
        relatedMerch = relatedMerch,
        artistEmbedded = artistEmbedded
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ArtistMerchQuery.Artist
    ) {
      // No beginObject or endObject here: the obj() wrapper used by the caller opens and closes
      // the object around these fields.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("relatedMerch")
      RelatedMerch.obj().nullable().toJson(writer,
          customScalarAdapters, value.relatedMerch)

      // The fragment adapter writes into the same open object, so the output is one flat object
      // holding __typename, relatedMerch and the fragment's own fields.
      ArtistEmbeddedImpl_ResponseAdapter.ArtistEmbedded.toJson(writer, customScalarAdapters,
          value.artistEmbedded)
    }
  }

  object Data : Adapter<ArtistMerchQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("artist")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ArtistMerchQuery.Data {
      var artist: ArtistMerchQuery.Artist? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered with obj(true) because Artist rewinds the reader to read its fragment;
          // nullable() lets a JSON null artist become a null property.
          0 -> artist =
              Artist.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ArtistMerchQuery.Data(
        artist = artist
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ArtistMerchQuery.Data
    ) {
      writer.name("artist")
      Artist.obj(true).nullable().toJson(writer, customScalarAdapters, value.artist)
    }
  }

  object Edge : Adapter<ArtistMerchQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ArtistMerchQuery.Edge {
      var node: ArtistMerchQuery.Node? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Node is buffered for the same reason as Artist: its fromJson rewinds to read the Merch
          // fragment.
          0 -> node =
              Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ArtistMerchQuery.Edge(
        node = node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ArtistMerchQuery.Edge
    ) {
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<ArtistMerchQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ArtistMerchQuery.Node {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // the fragment fields are read from the same object again
      reader.rewind()
      // The Merch adapter gets the node object that was just read, which works only because Edge
      // wrapped Node in obj(true).
      val merch = MerchImpl_ResponseAdapter.Merch.fromJson(reader, customScalarAdapters)
      return ArtistMerchQuery.Node(
        __typename = __typename!!,
        merch = merch
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ArtistMerchQuery.Node
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      MerchImpl_ResponseAdapter.Merch.toJson(writer, customScalarAdapters, value.merch)
    }
  }

  object PageInfo : Adapter<ArtistMerchQuery.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage", "token")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ArtistMerchQuery.PageInfo {
      var hasNextPage: Boolean? = null
      var token: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // hasNextPage is required, so hasNextPage!! throws when the field is missing, while token
      // may be absent or null; for example {"hasNextPage": false} yields PageInfo(hasNextPage =
      // false, token = null).
      return ArtistMerchQuery.PageInfo(
        hasNextPage = hasNextPage!!,
        token = token
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ArtistMerchQuery.PageInfo
    ) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)

      writer.name("token")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)
    }
  }

  object RelatedMerch : Adapter<ArtistMerchQuery.RelatedMerch> {
    private val RESPONSE_NAMES: List<String> = listOf("edges", "edgeCount", "pageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ArtistMerchQuery.RelatedMerch {
      var edges: List<ArtistMerchQuery.Edge>? = null
      var edgeCount: Double? = null
      var pageInfo: ArtistMerchQuery.PageInfo? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Three wrappers stack here: nullable() allows a null list, list() reads the JSON array
          // element by element, and obj() reads each element as an object through Edge, unbuffered
          // because Edge does not rewind.
          0 -> edges =
              Edge.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          // edgeCount is read as a nullable Double, so a count such as 3 arrives as 3.0.
          1 -> edgeCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> pageInfo =
              PageInfo.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return ArtistMerchQuery.RelatedMerch(
        edges = edges,
        edgeCount = edgeCount,
        pageInfo = pageInfo
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ArtistMerchQuery.RelatedMerch
    ) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer,
          customScalarAdapters, value.edges)
      writer.name("edgeCount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.edgeCount)

      writer.name("pageInfo")
      PageInfo.obj().nullable().toJson(writer,
          customScalarAdapters, value.pageInfo)
    }
  }
}
