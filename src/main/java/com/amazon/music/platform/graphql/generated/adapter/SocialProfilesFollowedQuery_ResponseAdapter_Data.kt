/*
 * Converts the JSON response of the followed-profiles query into nested
 * SocialProfilesFollowedQuery values and writes them back out, with one adapter object per level:
 * Data holds User, User holds FollowedUsers, and FollowedUsers holds PageInfo, a count and a list
 * of Edge, each wrapping a Node. Reading goes top-down, and each fromJson hands a nested field to
 * the next adapter. That adapter is wrapped by obj(), which opens and closes the JSON object, and
 * by nullable() or list() for nulls and arrays. Node ends the chain by reading __typename,
 * rewinding its buffered object and passing it whole to the SocialProfilesFollowsEmbedded fragment
 * adapter. The toJson methods walk the same chain.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.SocialProfilesFollowedQuery
import com.amazon.music.platform.graphql.generated.fragment.SocialProfilesFollowsEmbeddedImpl_ResponseAdapter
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

public object SocialProfilesFollowedQuery_ResponseAdapter {
  public object Data : Adapter<SocialProfilesFollowedQuery.Data> {
    /**
     * Field names this adapter reads; selectName returns a name's position in this list, and that
     * position picks the branch in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf("user")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SocialProfilesFollowedQuery.Data {
      var _user: SocialProfilesFollowedQuery.User? = null
      while (true) {
        // The loop stores each recognised field and stops once selectName yields anything other
        // than 0; if user never appears, _user stays null and Data is built with user = null.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user =
              User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SocialProfilesFollowedQuery.Data(
        user = _user
      )
    }

    /**
     * Writes only the field name and value; the enclosing object's begin and end come from the
     * obj() wrapper around this adapter, in the same way that this method wraps User.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SocialProfilesFollowedQuery.Data,
    ) {
      writer.name("user")
      // A null user is written as JSON null by the nullable() wrapper and never reaches
      // User.toJson.
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  public object User : Adapter<SocialProfilesFollowedQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("followedUsers")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SocialProfilesFollowedQuery.User {
      var _followedUsers: SocialProfilesFollowedQuery.FollowedUsers? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _followedUsers =
              FollowedUsers.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return SocialProfilesFollowedQuery.User(
        followedUsers = _followedUsers
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SocialProfilesFollowedQuery.User,
    ) {
      writer.name("followedUsers")
      FollowedUsers.obj().nullable().toJson(writer, customScalarAdapters,
            value.followedUsers)
    }
  }

  public object FollowedUsers : Adapter<SocialProfilesFollowedQuery.FollowedUsers> {
    private val RESPONSE_NAMES: List<String> = listOf("pageInfo", "edgeCount", "edges")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SocialProfilesFollowedQuery.FollowedUsers {
      var _pageInfo: SocialProfilesFollowedQuery.PageInfo? = null
      // edgeCount is read as a nullable Double, so a JSON number such as 12 arrives as 12.0 and a
      // JSON null stays null.
      var _edgeCount: Double? = null
      var _edges: List<SocialProfilesFollowedQuery.Edge?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _pageInfo =
              PageInfo.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _edgeCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // Read from the inside out: each element is an Edge object or null, and the array itself
          // may be null; for example [null, {"node": ...}] gives a two-element list whose first
          // entry is null.
          2 -> _edges =
              Edge.obj().nullable().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return SocialProfilesFollowedQuery.FollowedUsers(
        pageInfo = _pageInfo,
        edgeCount = _edgeCount,
        edges = _edges
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SocialProfilesFollowedQuery.FollowedUsers,
    ) {
      // Fields are always written in the order pageInfo, edgeCount, edges, whatever order they
      // were read in.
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

  public object PageInfo : Adapter<SocialProfilesFollowedQuery.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage", "token")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SocialProfilesFollowedQuery.PageInfo {
      var _hasNextPage: Boolean? = null
      var _token: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // hasNextPage goes through the non-nullable BooleanAdapter, while token may be null.
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // hasNextPage is required: if the field never appeared, _hasNextPage is still null and !!
      // throws a NullPointerException, which fails the whole read.
      return SocialProfilesFollowedQuery.PageInfo(
        hasNextPage = _hasNextPage!!,
        token = _token
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SocialProfilesFollowedQuery.PageInfo,
    ) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
      writer.name("token")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)
    }
  }

  public object Edge : Adapter<SocialProfilesFollowedQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SocialProfilesFollowedQuery.Edge {
      var _node: SocialProfilesFollowedQuery.Node? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the node object so that Node.fromJson can rewind it and read it a
          // second time for the fragment.
          0 -> _node =
              Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SocialProfilesFollowedQuery.Edge(
        node = _node
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SocialProfilesFollowedQuery.Edge,
    ) {
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.node)
    }
  }

  public object Node : Adapter<SocialProfilesFollowedQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SocialProfilesFollowedQuery.Node {
      var _typename: String? = null
      // The first pass looks only for __typename; the rest of the node is read by the fragment
      // adapter after the rewind.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The fragment is read from the same object, so start over from its beginning
      reader.rewind()
      // The fragment adapter receives the whole node object and builds its own value from it,
      // which is stored beside __typename instead of being flattened into Node.
      val socialProfilesFollowsEmbedded =
          SocialProfilesFollowsEmbeddedImpl_ResponseAdapter.SocialProfilesFollowsEmbedded.fromJson(reader,
          customScalarAdapters)

      // __typename is required, so a node without it makes !! throw.
      return SocialProfilesFollowedQuery.Node(
        __typename = _typename!!,
        socialProfilesFollowsEmbedded = socialProfilesFollowsEmbedded
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SocialProfilesFollowedQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its fields into the same node object right after __typename, with no
      // key of its own, mirroring how fromJson reads both from one object.
      SocialProfilesFollowsEmbeddedImpl_ResponseAdapter.SocialProfilesFollowsEmbedded.toJson(writer,
          customScalarAdapters, value.socialProfilesFollowsEmbedded)
    }
  }
}
