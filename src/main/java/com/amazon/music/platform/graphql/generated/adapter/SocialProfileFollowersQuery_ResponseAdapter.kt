/*
 * Converts the social profile followers query's response between JSON and data classes. Reading
 * descends from Data to User to Followers, where Followers holds a PageInfo, an edgeCount and a
 * list of Edge objects, and each Edge holds a Node. Node reads its __typename, then rewinds and
 * hands the same object to the SocialProfilesFollowsEmbedded fragment adapter, which is why Edge
 * wraps Node in a buffered obj(true). Writing follows the same nesting and writes every field
 * name, null values included.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.SocialProfileFollowersQuery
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

public object SocialProfileFollowersQuery_ResponseAdapter {
  public object Data : Adapter<SocialProfileFollowersQuery.Data> {
    /**
     * fromJson matches fields by their position in this list.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "user"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SocialProfileFollowersQuery.Data {
      var user: SocialProfileFollowersQuery.User? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() turns a JSON null into a null user instead of a failure.
          0 -> user =
              User.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return SocialProfileFollowersQuery.Data(
        user = user
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SocialProfileFollowersQuery.Data,
    ) {
      writer.name("user")
      // Writes the user name even when the value is null.
      User.obj().nullable().toJson(writer, customScalarAdapters,
          value.user)
    }
  }

  public object Edge : Adapter<SocialProfileFollowersQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "node"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SocialProfileFollowersQuery.Edge {
      // Stays null when node is absent or a JSON null.
      var node: SocialProfileFollowersQuery.Node? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered so Node.fromJson can rewind and read the object again for its fragment.
          0 -> node =
              Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SocialProfileFollowersQuery.Edge(
        node = node
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SocialProfileFollowersQuery.Edge,
    ) {
      writer.name("node")
      Node.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.node)
    }
  }

  public object Followers : Adapter<SocialProfileFollowersQuery.Followers> {
    /**
     * Positions 0 to 2 map to pageInfo, edgeCount and edges in the when below; reordering this
     * list without the branches would put values into the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "pageInfo",
      "edgeCount",
      "edges"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SocialProfileFollowersQuery.Followers {
      var pageInfo: SocialProfileFollowersQuery.PageInfo? = null
      var edgeCount: Double? = null
      var edges: List<SocialProfileFollowersQuery.Edge>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> pageInfo =
              PageInfo.obj().nullable().fromJson(reader,
              customScalarAdapters)
          // edgeCount is a nullable Double, so a JSON count of 12 reads as 12.0.
          1 -> edgeCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // The edges list may be null, but its elements may not, since list() is not given a
          // nullable element adapter. Edge itself is read unbuffered because it never rewinds;
          // buffering happens one level down, for Node.
          2 -> edges =
              Edge.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return SocialProfileFollowersQuery.Followers(
        pageInfo = pageInfo,
        edgeCount = edgeCount,
        edges = edges
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SocialProfileFollowersQuery.Followers,
    ) {
      // Fields are written in the same order as RESPONSE_NAMES.
      writer.name("pageInfo")
      PageInfo.obj().nullable().toJson(writer, customScalarAdapters,
          value.pageInfo)

      writer.name("edgeCount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.edgeCount)

      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer,
          customScalarAdapters, value.edges)
    }
  }

  public object Node : Adapter<SocialProfileFollowersQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SocialProfileFollowersQuery.Node {
      // Only __typename is taken in this first pass; the other names are left for the fragment
      // adapter.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment adapter reads the same object again from its start
      reader.rewind()
      // Reads the fragment's fields from the start of the same object, which works only because
      // Edge buffered it.
      val socialProfilesFollowsEmbedded =
          SocialProfilesFollowsEmbeddedImpl_ResponseAdapter.SocialProfilesFollowsEmbedded.fromJson(reader, customScalarAdapters)
      // The !! throws when __typename was missing, so every Node built here has a type name.
      return SocialProfileFollowersQuery.Node(
        __typename = __typename!!,
        socialProfilesFollowsEmbedded = socialProfilesFollowsEmbedded
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SocialProfileFollowersQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same JSON object, right after __typename.
      SocialProfilesFollowsEmbeddedImpl_ResponseAdapter.SocialProfilesFollowsEmbedded.toJson(writer, customScalarAdapters,
          value.socialProfilesFollowsEmbedded)
    }
  }

  public object PageInfo : Adapter<SocialProfileFollowersQuery.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "hasNextPage",
      "token"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SocialProfileFollowersQuery.PageInfo {
      // hasNextPage is required and token is optional, as the adapters below show.
      var hasNextPage: Boolean? = null
      var token: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing hasNextPage makes !! throw and fails the whole read; a missing or null token is
      // kept as null.
      return SocialProfileFollowersQuery.PageInfo(
        hasNextPage = hasNextPage!!,
        token = token
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SocialProfileFollowersQuery.PageInfo,
    ) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)

      writer.name("token")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)
    }
  }

  public object User : Adapter<SocialProfileFollowersQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "followers"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SocialProfileFollowersQuery.User {
      var followers: SocialProfileFollowersQuery.Followers? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null followers object gives a User whose followers is null.
          0 -> followers =
              Followers.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SocialProfileFollowersQuery.User(
        followers = followers
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SocialProfileFollowersQuery.User,
    ) {
      writer.name("followers")
      // Writes followers even when null, through the same unbuffered nullable adapter used to read
      // it.
      Followers.obj().nullable().toJson(writer,
          customScalarAdapters, value.followers)
    }
  }
}
