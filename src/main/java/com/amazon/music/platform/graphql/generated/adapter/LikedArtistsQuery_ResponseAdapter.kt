package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.LikedArtistsQuery
import com.amazon.music.platform.graphql.generated.fragment.Artist
import com.amazon.music.platform.graphql.generated.fragment.ArtistImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

// @generated

@Suppress("DEPRECATION", "REDUNDANT_PROJECTION", "RedundantExplicitType")
object LikedArtistsQuery_ResponseAdapter {

  object Data : Adapter<LikedArtistsQuery.Data> {
    private val RESPONSE_NAMES = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikedArtistsQuery.Data {
      var _user: LikedArtistsQuery.User? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return LikedArtistsQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikedArtistsQuery.Data) {
      writer.name("user")
      User.obj(false).nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<LikedArtistsQuery.User> {
    private val RESPONSE_NAMES = listOf("likedArtists")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikedArtistsQuery.User {
      var _likedArtists: LikedArtistsQuery.LikedArtists? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _likedArtists = LikedArtists.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return LikedArtistsQuery.User(
        likedArtists = _likedArtists
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikedArtistsQuery.User) {
      writer.name("likedArtists")
      LikedArtists.obj(false).nullable().toJson(writer, customScalarAdapters, value.likedArtists)
    }
  }

  object LikedArtists : Adapter<LikedArtistsQuery.LikedArtists> {
    private val RESPONSE_NAMES = listOf("pageInfo", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikedArtistsQuery.LikedArtists {
      var _pageInfo: LikedArtistsQuery.PageInfo? = null
      var _edges: List<LikedArtistsQuery.Edge?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _pageInfo = PageInfo.obj(false).nullable().fromJson(reader, customScalarAdapters)
          1 -> _edges = Edge.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return LikedArtistsQuery.LikedArtists(
        pageInfo = _pageInfo,
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikedArtistsQuery.LikedArtists) {
      writer.name("pageInfo")
      PageInfo.obj(false).nullable().toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("edges")
      Edge.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object PageInfo : Adapter<LikedArtistsQuery.PageInfo> {
    private val RESPONSE_NAMES = listOf("hasNextPage", "token")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikedArtistsQuery.PageInfo {
      var _hasNextPage: Boolean? = null
      var _token: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return LikedArtistsQuery.PageInfo(
        hasNextPage = _hasNextPage!!,
        token = _token
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikedArtistsQuery.PageInfo) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
      writer.name("token")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)
    }
  }

  object Edge : Adapter<LikedArtistsQuery.Edge> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikedArtistsQuery.Edge {
      var _0__typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _0__typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _1: LikedArtistsQuery.UserLikedArtistEdge = UserLikedArtistEdge.fromJson(reader, customScalarAdapters)

      return LikedArtistsQuery.Edge(
        __typename = _0__typename!!,
        userLikedArtistEdge = _1
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikedArtistsQuery.Edge) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      UserLikedArtistEdge.toJson(writer, customScalarAdapters, value.userLikedArtistEdge)
    }
  }

  object UserLikedArtistEdge : Adapter<LikedArtistsQuery.UserLikedArtistEdge> {
    private val RESPONSE_NAMES = listOf("likeState", "likeStateUpdatedAt", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikedArtistsQuery.UserLikedArtistEdge {
      var _likeState: String? = null
      var _likeStateUpdatedAt: String? = null
      var _node: LikedArtistsQuery.Node? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _likeState = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _likeStateUpdatedAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return LikedArtistsQuery.UserLikedArtistEdge(
        likeState = _likeState,
        likeStateUpdatedAt = _likeStateUpdatedAt,
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikedArtistsQuery.UserLikedArtistEdge) {
      writer.name("likeState")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.likeState)
      writer.name("likeStateUpdatedAt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.likeStateUpdatedAt)
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<LikedArtistsQuery.Node> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikedArtistsQuery.Node {
      var _0__typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _0__typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _1: Artist = ArtistImpl_ResponseAdapter.Artist.fromJson(reader, customScalarAdapters)

      return LikedArtistsQuery.Node(
        __typename = _0__typename!!,
        artist = _1
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikedArtistsQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ArtistImpl_ResponseAdapter.Artist.toJson(writer, customScalarAdapters, value.artist)
    }
  }
}
