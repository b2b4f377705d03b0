package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.FollowedArtistsForUserQuery
import com.amazon.music.platform.graphql.generated.fragment.ArtistEmbedded
import com.amazon.music.platform.graphql.generated.fragment.ArtistEmbeddedImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

// @generated

@Suppress("DEPRECATION", "REDUNDANT_PROJECTION", "RedundantExplicitType")
object FollowedArtistsForUserQuery_ResponseAdapter {
  
  object Data : Adapter<FollowedArtistsForUserQuery.Data> {
    private val RESPONSE_NAMES = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedArtistsForUserQuery.Data {
      var _user: FollowedArtistsForUserQuery.User? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = Adapters._nullable(Adapters._obj(User, false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FollowedArtistsForUserQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FollowedArtistsForUserQuery.Data) {
      writer.name("user")
      Adapters._nullable(Adapters._obj(User, false)).toJson(writer, customScalarAdapters, value.user)
    }
  }
  
  object Edge : Adapter<FollowedArtistsForUserQuery.Edge> {
    private val RESPONSE_NAMES = listOf("node", "followState")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedArtistsForUserQuery.Edge {
      var _node: FollowedArtistsForUserQuery.Node? = null
      var _followState: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _node = Adapters._nullable(Adapters._obj(Node, true)).fromJson(reader, customScalarAdapters)
          1 -> _followState = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FollowedArtistsForUserQuery.Edge(
        node = _node,
        followState = _followState
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FollowedArtistsForUserQuery.Edge) {
      writer.name("node")
      Adapters._nullable(Adapters._obj(Node, true)).toJson(writer, customScalarAdapters, value.node)
      writer.name("followState")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.followState)
    }
  }
  
  object FollowedArtists : Adapter<FollowedArtistsForUserQuery.FollowedArtists> {
    private val RESPONSE_NAMES = listOf("pageInfo", "edgeCount", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedArtistsForUserQuery.FollowedArtists {
      var _pageInfo: FollowedArtistsForUserQuery.PageInfo? = null
      var _edgeCount: Double? = null
      var _edges: List<FollowedArtistsForUserQuery.Edge?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _pageInfo = Adapters._nullable(Adapters._obj(PageInfo, false)).fromJson(reader, customScalarAdapters)
          1 -> _edgeCount = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _edges = Adapters._nullable(Adapters._list(Adapters._nullable(Adapters._obj(Edge, false)))).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FollowedArtistsForUserQuery.FollowedArtists(
        pageInfo = _pageInfo,
        edgeCount = _edgeCount,
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FollowedArtistsForUserQuery.FollowedArtists) {
      writer.name("pageInfo")
      Adapters._nullable(Adapters._obj(PageInfo, false)).toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("edgeCount")
      Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.edgeCount)
      writer.name("edges")
      Adapters._nullable(Adapters._list(Adapters._nullable(Adapters._obj(Edge, false)))).toJson(writer, customScalarAdapters, value.edges)
    }
  }
  
  object Node : Adapter<FollowedArtistsForUserQuery.Node> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedArtistsForUserQuery.Node {
      var _0__typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _0__typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _1: ArtistEmbedded = ArtistEmbeddedImpl_ResponseAdapter.ArtistEmbedded.fromJson(reader, customScalarAdapters)

      return FollowedArtistsForUserQuery.Node(
        __typename = _0__typename!!,
        artistEmbedded = _1
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FollowedArtistsForUserQuery.Node) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ArtistEmbeddedImpl_ResponseAdapter.ArtistEmbedded.toJson(writer, customScalarAdapters, value.artistEmbedded)
    }
  }
  
  object PageInfo : Adapter<FollowedArtistsForUserQuery.PageInfo> {
    private val RESPONSE_NAMES = listOf("hasNextPage", "token")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedArtistsForUserQuery.PageInfo {
      var _hasNextPage: Boolean? = null
      var _token: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _token = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FollowedArtistsForUserQuery.PageInfo(
        hasNextPage = _hasNextPage!!,
        token = _token
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FollowedArtistsForUserQuery.PageInfo) {
      writer.name("hasNextPage")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
      writer.name("token")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)
    }
  }
  
  object User : Adapter<FollowedArtistsForUserQuery.User> {
    private val RESPONSE_NAMES = listOf("followedArtists")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedArtistsForUserQuery.User {
      var _followedArtists: FollowedArtistsForUserQuery.FollowedArtists? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _followedArtists = Adapters._nullable(Adapters._obj(FollowedArtists, false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FollowedArtistsForUserQuery.User(
        followedArtists = _followedArtists
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FollowedArtistsForUserQuery.User) {
      writer.name("followedArtists")
      Adapters._nullable(Adapters._obj(FollowedArtists, false)).toJson(writer, customScalarAdapters, value.followedArtists)
    }
  }

}
