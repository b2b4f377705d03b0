package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.FollowedArtistsForUserQuery
import com.amazon.music.platform.graphql.generated.fragment.ArtistEmbedded
import com.amazon.music.platform.graphql.generated.fragment.ArtistEmbeddedImpl_ResponseAdapter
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

// @generated

@Suppress("DEPRECATION", "REDUNDANT_PROJECTION", "RedundantExplicitType")
object FollowedArtistsForUserQuery_ResponseAdapter {
  
  object Data : Adapter<FollowedArtistsForUserQuery.Data> {
    private val RESPONSE_NAMES = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedArtistsForUserQuery.Data {
      var _user: FollowedArtistsForUserQuery.User? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FollowedArtistsForUserQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FollowedArtistsForUserQuery.Data) {
      writer.name("user")
      User.obj(false).nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }
  
  object Edge : Adapter<FollowedArtistsForUserQuery.Edge> {
    private val RESPONSE_NAMES = listOf("node", "followState")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedArtistsForUserQuery.Edge {
      var _node: FollowedArtistsForUserQuery.Node? = null
      var _followState: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _followState = NullableStringAdapter.fromJson(reader, customScalarAdapters)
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
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
      writer.name("followState")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.followState)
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
          0 -> _pageInfo = PageInfo.obj(false).nullable().fromJson(reader, customScalarAdapters)
          1 -> _edgeCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _edges = Edge.obj(false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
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
      PageInfo.obj(false).nullable().toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("edgeCount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.edgeCount)
      writer.name("edges")
      Edge.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }
  
  object Node : Adapter<FollowedArtistsForUserQuery.Node> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedArtistsForUserQuery.Node {
      var _0__typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _0__typename = StringAdapter.fromJson(reader, customScalarAdapters)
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
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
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
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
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
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
      writer.name("token")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)
    }
  }
  
  object User : Adapter<FollowedArtistsForUserQuery.User> {
    private val RESPONSE_NAMES = listOf("followedArtists")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowedArtistsForUserQuery.User {
      var _followedArtists: FollowedArtistsForUserQuery.FollowedArtists? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _followedArtists = FollowedArtists.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return FollowedArtistsForUserQuery.User(
        followedArtists = _followedArtists
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FollowedArtistsForUserQuery.User) {
      writer.name("followedArtists")
      FollowedArtists.obj(false).nullable().toJson(writer, customScalarAdapters, value.followedArtists)
    }
  }

}
