package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.UserLikedAlbumsAllWithPageTokenQuery
import com.amazon.music.platform.graphql.generated.fragment.Album
import com.amazon.music.platform.graphql.generated.fragment.AlbumImpl_ResponseAdapter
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
object UserLikedAlbumsAllWithPageTokenQuery_ResponseAdapter {

  object Data : Adapter<UserLikedAlbumsAllWithPageTokenQuery.Data> {
    private val RESPONSE_NAMES = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserLikedAlbumsAllWithPageTokenQuery.Data {
      var _user: UserLikedAlbumsAllWithPageTokenQuery.User? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserLikedAlbumsAllWithPageTokenQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserLikedAlbumsAllWithPageTokenQuery.Data) {
      writer.name("user")
      User.obj(false).nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<UserLikedAlbumsAllWithPageTokenQuery.User> {
    private val RESPONSE_NAMES = listOf("likedAlbums")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserLikedAlbumsAllWithPageTokenQuery.User {
      var _likedAlbums: UserLikedAlbumsAllWithPageTokenQuery.LikedAlbums? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _likedAlbums = LikedAlbums.obj(false).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserLikedAlbumsAllWithPageTokenQuery.User(
        likedAlbums = _likedAlbums
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserLikedAlbumsAllWithPageTokenQuery.User) {
      writer.name("likedAlbums")
      LikedAlbums.obj(false).nullable().toJson(writer, customScalarAdapters, value.likedAlbums)
    }
  }

  object LikedAlbums : Adapter<UserLikedAlbumsAllWithPageTokenQuery.LikedAlbums> {
    private val RESPONSE_NAMES = listOf("pageInfo", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserLikedAlbumsAllWithPageTokenQuery.LikedAlbums {
      var _pageInfo: UserLikedAlbumsAllWithPageTokenQuery.PageInfo? = null
      var _edges: List<UserLikedAlbumsAllWithPageTokenQuery.Edge?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _pageInfo = PageInfo.obj(false).nullable().fromJson(reader, customScalarAdapters)
          1 -> _edges = Edge.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserLikedAlbumsAllWithPageTokenQuery.LikedAlbums(
        pageInfo = _pageInfo,
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserLikedAlbumsAllWithPageTokenQuery.LikedAlbums) {
      writer.name("pageInfo")
      PageInfo.obj(false).nullable().toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("edges")
      Edge.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object PageInfo : Adapter<UserLikedAlbumsAllWithPageTokenQuery.PageInfo> {
    private val RESPONSE_NAMES = listOf("hasNextPage", "token")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserLikedAlbumsAllWithPageTokenQuery.PageInfo {
      var _hasNextPage: Boolean? = null
      var _token: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserLikedAlbumsAllWithPageTokenQuery.PageInfo(
        hasNextPage = _hasNextPage!!,
        token = _token
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserLikedAlbumsAllWithPageTokenQuery.PageInfo) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
      writer.name("token")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)
    }
  }

  object Edge : Adapter<UserLikedAlbumsAllWithPageTokenQuery.Edge> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserLikedAlbumsAllWithPageTokenQuery.Edge {
      var _0__typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _0__typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _1: UserLikedAlbumsAllWithPageTokenQuery.UserAlbumLikeEdge = UserAlbumLikeEdge.fromJson(reader, customScalarAdapters)

      return UserLikedAlbumsAllWithPageTokenQuery.Edge(
        __typename = _0__typename!!,
        userAlbumLikeEdge = _1
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserLikedAlbumsAllWithPageTokenQuery.Edge) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      UserAlbumLikeEdge.toJson(writer, customScalarAdapters, value.userAlbumLikeEdge)
    }
  }

  object UserAlbumLikeEdge : Adapter<UserLikedAlbumsAllWithPageTokenQuery.UserAlbumLikeEdge> {
    private val RESPONSE_NAMES = listOf("likeState", "likeStateUpdatedAt", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserLikedAlbumsAllWithPageTokenQuery.UserAlbumLikeEdge {
      var _likeState: String? = null
      var _likeStateUpdatedAt: String? = null
      var _node: UserLikedAlbumsAllWithPageTokenQuery.Node? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _likeState = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _likeStateUpdatedAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserLikedAlbumsAllWithPageTokenQuery.UserAlbumLikeEdge(
        likeState = _likeState,
        likeStateUpdatedAt = _likeStateUpdatedAt,
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserLikedAlbumsAllWithPageTokenQuery.UserAlbumLikeEdge) {
      writer.name("likeState")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.likeState)
      writer.name("likeStateUpdatedAt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.likeStateUpdatedAt)
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<UserLikedAlbumsAllWithPageTokenQuery.Node> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserLikedAlbumsAllWithPageTokenQuery.Node {
      var _0__typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _0__typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _1: Album = AlbumImpl_ResponseAdapter.Album.fromJson(reader, customScalarAdapters)

      return UserLikedAlbumsAllWithPageTokenQuery.Node(
        __typename = _0__typename!!,
        album = _1
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserLikedAlbumsAllWithPageTokenQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      AlbumImpl_ResponseAdapter.Album.toJson(writer, customScalarAdapters, value.album)
    }
  }
}
