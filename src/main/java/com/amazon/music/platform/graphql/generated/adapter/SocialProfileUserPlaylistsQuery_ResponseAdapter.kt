/*
 * Converts the JSON response of the user-playlists query to and from its Kotlin data classes, with
 * one nested adapter per level: Data holds user, User holds playlists, Playlists holds page info,
 * an edge count and edges, and each Edge holds a Node. Reading goes top-down, and each fromJson
 * hands the nested object to the next adapter wrapped with obj() and nullable(). Writing mirrors
 * the same order. Node is the only level that reads its object twice: first for __typename, then
 * again after a rewind for the embedded playlist fragment fields.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.SocialProfileUserPlaylistsQuery
import com.amazon.music.platform.graphql.generated.fragment.SocialProfilesPlaylistEmbeddedImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SocialProfileUserPlaylistsQuery_ResponseAdapter {
  object Data : Adapter<SocialProfileUserPlaylistsQuery.Data> {
    /**
     * selectName matches the current field name against this list and returns its position, so the
     * index in each when branch must match the order here.
     */
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SocialProfileUserPlaylistsQuery.Data {
      var _user: SocialProfileUserPlaylistsQuery.User? = null
      // Loops until selectName gives an index outside the list, where the else branch stops; a
      // field that never appears leaves its variable null.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() reads the nested JSON object around User's own fields, and nullable() lets a
          // JSON null come through as a null user instead of reaching User.fromJson.
          0 -> _user = User.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return SocialProfileUserPlaylistsQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SocialProfileUserPlaylistsQuery.Data
    ) {
      // Writes only the name/value pair; the surrounding braces come from whatever wraps this
      // adapter.
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters,
          value.user)
    }
  }

  object User : Adapter<SocialProfileUserPlaylistsQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("playlists")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SocialProfileUserPlaylistsQuery.User {
      var _playlists: SocialProfileUserPlaylistsQuery.Playlists? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _playlists =
              Playlists.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SocialProfileUserPlaylistsQuery.User(
        playlists = _playlists
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SocialProfileUserPlaylistsQuery.User
    ) {
      writer.name("playlists")
      SocialProfileUserPlaylistsQuery_ResponseAdapter.Playlists.obj().nullable().toJson(writer,
          customScalarAdapters, value.playlists)
    }
  }

  object Playlists : Adapter<SocialProfileUserPlaylistsQuery.Playlists> {
    /**
     * The three names map to indexes 0, 1 and 2 in the when below, so reordering this list without
     * reordering the branches would store values in the wrong variables.
     */
    private val RESPONSE_NAMES: List<String> = listOf("pageInfo", "edgeCount", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SocialProfileUserPlaylistsQuery.Playlists {
      var _pageInfo: SocialProfileUserPlaylistsQuery.PageInfo? = null
      var _edgeCount: Double? = null
      var _edges: List<SocialProfileUserPlaylistsQuery.Edge?>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _pageInfo = PageInfo.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // The count is kept as a nullable Double, so a JSON 3 is stored as 3.0.
          1 -> _edgeCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // The inner nullable() applies to each element and the outer one to the list itself, so
          // edges may be null as a whole and any single entry may be null; for example [null,
          // {...}] yields a list of two with a null first item.
          2 -> _edges =
              
              Edge.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SocialProfileUserPlaylistsQuery.Playlists(
        pageInfo = _pageInfo,
        edgeCount = _edgeCount,
        edges = _edges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SocialProfileUserPlaylistsQuery.Playlists
    ) {
      // Fields are written in a fixed order, and each is written even when null, so the output
      // always carries all three keys.
      writer.name("pageInfo")
      PageInfo.obj().nullable().toJson(writer, customScalarAdapters,
          value.pageInfo)
      writer.name("edgeCount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.edgeCount)
      writer.name("edges")
      Edge.obj().nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.edges)
    }
  }

  object PageInfo : Adapter<SocialProfileUserPlaylistsQuery.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage", "token")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SocialProfileUserPlaylistsQuery.PageInfo {
      var _hasNextPage: Boolean? = null
      var _token: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // hasNextPage is read with the non-null BooleanAdapter, so a response without it fails here
      // with a NullPointerException from !!, while a missing token just stays null.
      return SocialProfileUserPlaylistsQuery.PageInfo(
        hasNextPage = _hasNextPage!!,
        token = _token
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SocialProfileUserPlaylistsQuery.PageInfo
    ) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
      writer.name("token")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)
    }
  }

  object Edge : Adapter<SocialProfileUserPlaylistsQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SocialProfileUserPlaylistsQuery.Edge {
      var _node: SocialProfileUserPlaylistsQuery.Node? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) asks obj to buffer the node object, which is what lets Node.fromJson rewind
          // and read the same object a second time.
          0 -> _node = Node.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return SocialProfileUserPlaylistsQuery.Edge(
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SocialProfileUserPlaylistsQuery.Edge
    ) {
      writer.name("node")
      
          SocialProfileUserPlaylistsQuery_ResponseAdapter.Node.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<SocialProfileUserPlaylistsQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SocialProfileUserPlaylistsQuery.Node {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only __typename is collected in this pass; the fragment's fields are picked up in the
          // second pass below.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment is read from the same object, so go back to its start
      reader.rewind()
      // After the rewind, the fragment adapter reads the node object again from its first field
      // and takes the fields its own selection needs.
      val _socialProfilesPlaylistEmbedded =
          SocialProfilesPlaylistEmbeddedImpl_ResponseAdapter.SocialProfilesPlaylistEmbedded.fromJson(reader,
          customScalarAdapters)

      return SocialProfileUserPlaylistsQuery.Node(
        __typename = __typename!!,
        socialProfilesPlaylistEmbedded = _socialProfilesPlaylistEmbedded
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SocialProfileUserPlaylistsQuery.Node
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written into the same JSON object right after __typename rather
      // than as a nested object, matching how they were read.
      SocialProfilesPlaylistEmbeddedImpl_ResponseAdapter.SocialProfilesPlaylistEmbedded.toJson(writer,
          customScalarAdapters, value.socialProfilesPlaylistEmbedded)
    }
  }
}
