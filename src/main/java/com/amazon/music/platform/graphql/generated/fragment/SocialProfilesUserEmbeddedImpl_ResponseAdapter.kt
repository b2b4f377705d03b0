/*
 * Converts the JSON of a user-profile fragment to and from Kotlin objects, using one Apollo
 * Adapter per nested type. The top-level SocialProfilesUserEmbedded adapter hands each nested
 * value to a sibling adapter here, and Playlists goes one level deeper through Edge, Node and
 * PageInfo. Image and Node read only __typename themselves, then rewind the reader and let another
 * fragment's adapter parse the same object, so callers wrap them with obj(true) to get a reader
 * that can replay it. Each toJson writes its fields into an object the caller has already opened,
 * in the same order as that adapter's RESPONSE_NAMES.
 */
package com.amazon.music.platform.graphql.generated.fragment

import com.amazon.music.platform.graphql.generated.fragment.ImageImpl_ResponseAdapter
import com.amazon.music.platform.graphql.generated.fragment.SocialProfilesPlaylistEmbeddedImpl_ResponseAdapter
import com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded
import com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbeddedImpl_ResponseAdapter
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

/**
 * The outer object only groups the adapters. Each nested adapter is a singleton object whose only
 * field is an immutable name list, so the same instances serve every call.
 */
public object SocialProfilesUserEmbeddedImpl_ResponseAdapter {
  /**
   * At this level all eleven fields are nullable, so a key missing from the response leaves its
   * field null instead of failing.
   */
  public object SocialProfilesUserEmbedded : Adapter<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded> {
    /**
     * Each name's position is its branch number in fromJson and also its place in toJson's output.
     * Adding or reordering a name means updating both methods together.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "url", "name", "handle", "images", "visibility", "playbackVisibility", "playlists", "followers", "followedUsers", "followedArtists")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded {
      var _id: String? = null
      var _url: String? = null
      var _name: String? = null
      var _handle: String? = null
      var _images: List<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Image>? = null
      var _visibility: String? = null
      var _playbackVisibility: String? = null
      var _playlists: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Playlists? = null
      var _followers: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Followers? = null
      var _followedUsers: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.FollowedUsers? = null
      var _followedArtists: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.FollowedArtists? = null

      // selectName gives the position of the next matching key, and the loop ends at the first
      // result outside 0 through 10. If a key appears twice, the later value overwrites the
      // earlier one.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _handle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The list may be JSON null, which gives null rather than an empty list. Each element
          // goes through Image.obj(true), which buffers it so Image.fromJson can rewind inside it.
          4 -> _images = Image.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          5 -> _visibility = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _playbackVisibility = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Playlists, Followers, FollowedUsers and FollowedArtists use obj() without buffering,
          // because their adapters never rewind. The obj() wrapper opens and closes the object
          // around the nested adapter.
          7 -> _playlists = Playlists.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> _followers = Followers.obj().nullable().fromJson(reader, customScalarAdapters)
          9 -> _followedUsers = FollowedUsers.obj().nullable().fromJson(reader, customScalarAdapters)
          10 -> _followedArtists = FollowedArtists.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Keys that never appeared are still null here. Nothing checks for presence at this level,
      // but a nested Image or PageInfo can still throw.
      return com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded(
        id = _id,
        url = _url,
        name = _name,
        handle = _handle,
        images = _images,
        visibility = _visibility,
        playbackVisibility = _playbackVisibility,
        playlists = _playlists,
        followers = _followers,
        followedUsers = _followedUsers,
        followedArtists = _followedArtists,
      )
    }

    /**
     * Emits all eleven names even for null values, which become JSON null, so the output always
     * holds every key. No braces are written here; the caller opens and closes the object.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("handle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.handle)
      writer.name("images")
      // Uses the same obj(true) wrapper as fromJson, so each image is written as its own object
      // holding __typename plus the image fragment's fields.
      Image.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.images)
      writer.name("visibility")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.visibility)
      writer.name("playbackVisibility")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.playbackVisibility)
      writer.name("playlists")
      Playlists.obj().nullable().toJson(writer, customScalarAdapters, value.playlists)
      writer.name("followers")
      Followers.obj().nullable().toJson(writer, customScalarAdapters, value.followers)
      writer.name("followedUsers")
      FollowedUsers.obj().nullable().toJson(writer, customScalarAdapters, value.followedUsers)
      writer.name("followedArtists")
      FollowedArtists.obj().nullable().toJson(writer, customScalarAdapters, value.followedArtists)
    }
  }

  /**
   * Adapter for one image entry. Its result pairs the required __typename with an image fragment
   * parsed from the same JSON object.
   */
  public object Image : Adapter<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Needs a reader that can rewind, which the obj(true) wrapper at this file's call sites
     * provides. Keys other than __typename are left for ImageImpl's adapter, which reads the
     * object again after the rewind.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Image {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      val _image = ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)

      // The !! turns a missing __typename into a NullPointerException, so an image object without
      // it cannot be built.
      return com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Image(
        __typename = ___typename!!,
        image = _image,
      )
    }

    /**
     * The image fragment's fields follow __typename inside the same object, so both parts share
     * the one set of braces the caller opened.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Image) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
    }
  }

  /**
   * Adapter for the paged playlists connection: a list of edges, two counts and paging info, all
   * nullable.
   */
  public object Playlists : Adapter<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Playlists> {
    private val RESPONSE_NAMES: List<String> = listOf("edges", "totalCount", "edgeCount", "pageInfo")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Playlists {
      var _edges: List<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Edge>? = null
      var _totalCount: Double? = null
      var _edgeCount: Double? = null
      var _pageInfo: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.PageInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each edge is a plain object read through obj() with no buffering; only the Node inside
          // each edge is buffered.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          // Counts are read as Double, so a count of 5 arrives as 5.0. Code that needs an integer
          // must convert the value.
          1 -> _totalCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> _edgeCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _pageInfo = PageInfo.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Playlists(
        edges = _edges,
        totalCount = _totalCount,
        edgeCount = _edgeCount,
        pageInfo = _pageInfo,
      )
    }

    /**
     * Writes edges, the two counts and pageInfo in RESPONSE_NAMES order. A null edges list or a
     * null pageInfo is written as JSON null.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Playlists) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
      writer.name("totalCount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("edgeCount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.edgeCount)
      writer.name("pageInfo")
      PageInfo.obj().nullable().toJson(writer, customScalarAdapters, value.pageInfo)
    }
  }

  /**
   * Followers, FollowedUsers and FollowedArtists share one shape, a single nullable totalCount,
   * and their adapters differ only in the type they build.
   */
  public object Followers : Adapter<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Followers> {
    private val RESPONSE_NAMES: List<String> = listOf("totalCount")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Followers {
      var _totalCount: Double? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Followers(
        totalCount = _totalCount,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Followers) {
      writer.name("totalCount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }
  }

  /**
   * Reads and writes the same way as Followers. An object without totalCount gives a FollowedUsers
   * whose count is null.
   */
  public object FollowedUsers : Adapter<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.FollowedUsers> {
    private val RESPONSE_NAMES: List<String> = listOf("totalCount")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.FollowedUsers {
      var _totalCount: Double? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.FollowedUsers(
        totalCount = _totalCount,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.FollowedUsers) {
      writer.name("totalCount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }
  }

  /**
   * An empty object {} parses to a FollowedArtists with a null totalCount, because the first
   * selectName call already ends the loop.
   */
  public object FollowedArtists : Adapter<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.FollowedArtists> {
    private val RESPONSE_NAMES: List<String> = listOf("totalCount")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.FollowedArtists {
      var _totalCount: Double? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.FollowedArtists(
        totalCount = _totalCount,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.FollowedArtists) {
      writer.name("totalCount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }
  }

  /**
   * Adapter for one playlist edge, which holds a cursor string and a node. Either may be null.
   */
  public object Edge : Adapter<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Edge {
      var _cursor: String? = null
      var _node: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _cursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the node object because Node.fromJson rewinds to parse it a second
          // time as a playlist fragment.
          1 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Edge(
        cursor = _cursor,
        node = _node,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Edge) {
      writer.name("cursor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.cursor)
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  /**
   * Adapter for a playlist node. Its result holds the required __typename plus a
   * SocialProfilesPlaylistEmbedded fragment parsed from the same JSON object.
   */
  public object Node : Adapter<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Works only on a buffered object, which Edge's obj(true) supplies. A missing __typename fails
     * at the !! below with NullPointerException.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      // After the rewind, the playlist fragment adapter starts again from the object's first key,
      // so it sees every key, including those the first pass skipped.
      val _socialProfilesPlaylistEmbedded = SocialProfilesPlaylistEmbeddedImpl_ResponseAdapter.SocialProfilesPlaylistEmbedded.fromJson(reader, customScalarAdapters)

      return com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Node(
        __typename = ___typename!!,
        socialProfilesPlaylistEmbedded = _socialProfilesPlaylistEmbedded,
      )
    }

    /**
     * As in Image.toJson, the fragment's fields are written right after __typename, inside the
     * object the caller's obj(true) wrapper opened.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      SocialProfilesPlaylistEmbeddedImpl_ResponseAdapter.SocialProfilesPlaylistEmbedded.toJson(writer, customScalarAdapters, value.socialProfilesPlaylistEmbedded)
    }
  }

  /**
   * Adapter for paging state: a required hasNextPage flag and a nullable token string.
   */
  public object PageInfo : Adapter<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage", "token")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.PageInfo {
      var _hasNextPage: Boolean? = null
      var _token: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // hasNextPage is read with the non-null BooleanAdapter, unlike every other scalar in
          // this file.
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The !! makes hasNextPage required. A pageInfo object without it throws
      // NullPointerException, and the exception propagates out of the enclosing Playlists and user
      // parses.
      return com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.PageInfo(
        hasNextPage = _hasNextPage!!,
        token = _token,
      )
    }

    /**
     * hasNextPage is always written as a boolean, while a null token is written as JSON null.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbedded.PageInfo) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
      writer.name("token")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)
    }
  }
}
