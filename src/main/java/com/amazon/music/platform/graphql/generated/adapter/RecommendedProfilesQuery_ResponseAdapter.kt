/*
 * Turns the JSON response of RecommendedProfilesQuery into its nested model objects and writes
 * those objects back out as JSON. The nesting runs Data, account, groups, and then edges of Edge.
 * Each Edge node holds an invitationUrl and profiles, whose Edge1 entries carry a Node1 (id, name,
 * images, user) and permissions with invitable. Each adapter reads only its own object's keys,
 * while the parent wraps it with obj(), which handles the object braces, and with nullable() or
 * list() where the field allows. Image and Invitable read their object twice, once for __typename
 * and once through a fragment adapter after rewind(), so their parents pass obj(true) to buffer
 * that object first.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.RecommendedProfilesQuery
import com.amazon.music.platform.graphql.generated.fragment.ImageImpl_ResponseAdapter
import com.amazon.music.platform.graphql.generated.fragment.ProfileActionImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Holds one adapter object per level of the response, each with only its fixed RESPONSE_NAMES list
 * as state, so the same objects serve every call. Outer adapters call inner ones by name, so
 * Data.fromJson walks the whole tree in one pass.
 */
public object RecommendedProfilesQuery_ResponseAdapter {
  public object Data : Adapter<RecommendedProfilesQuery.Data> {
    /**
     * selectName returns a position in this list, so 0 means "account". Adding a name here needs a
     * matching when branch.
     */
    private val RESPONSE_NAMES: List<String> = listOf("account")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendedProfilesQuery.Data {
      var _account: RecommendedProfilesQuery.Account? = null

      // Keys may arrive in any order. Each pass handles one known key, and any selectName result
      // without a branch below ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing "account" key and a JSON null both leave _account null, and the Data is
          // still built.
          0 -> _account = Account.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProfilesQuery.Data(
        account = _account,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendedProfilesQuery.Data) {
      // The key is always written, as an explicit null when account is null, so the output keys
      // never depend on the value.
      writer.name("account")
      Account.obj().nullable().toJson(writer, customScalarAdapters, value.account)
    }
  }

  public object Account : Adapter<RecommendedProfilesQuery.Account> {
    private val RESPONSE_NAMES: List<String> = listOf("groups")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendedProfilesQuery.Account {
      var _groups: RecommendedProfilesQuery.Groups? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _groups = Groups.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProfilesQuery.Account(
        groups = _groups,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendedProfilesQuery.Account) {
      writer.name("groups")
      Groups.obj().nullable().toJson(writer, customScalarAdapters, value.groups)
    }
  }

  public object Groups : Adapter<RecommendedProfilesQuery.Groups> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendedProfilesQuery.Groups {
      var _edges: List<RecommendedProfilesQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only the list as a whole may be null. Its entries are not wrapped in nullable(), so
          // every entry is read as an Edge object.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProfilesQuery.Groups(
        edges = _edges,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendedProfilesQuery.Groups) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  public object Edge : Adapter<RecommendedProfilesQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendedProfilesQuery.Edge {
      var _node: RecommendedProfilesQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProfilesQuery.Edge(
        node = _node,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendedProfilesQuery.Edge) {
      writer.name("node")
      Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  public object Node : Adapter<RecommendedProfilesQuery.Node> {
    /**
     * Index 0 is invitationUrl and 1 is profiles, and the when branches below must follow this
     * order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("invitationUrl", "profiles")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendedProfilesQuery.Node {
      var _invitationUrl: String? = null
      var _profiles: RecommendedProfilesQuery.Profiles? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null or an absent key both leave invitationUrl null.
          0 -> _invitationUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _profiles = Profiles.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProfilesQuery.Node(
        invitationUrl = _invitationUrl,
        profiles = _profiles,
      )
    }

    /**
     * Writes both keys in a fixed order, invitationUrl then profiles, each one even when its value
     * is null.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendedProfilesQuery.Node) {
      writer.name("invitationUrl")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.invitationUrl)
      writer.name("profiles")
      Profiles.obj().nullable().toJson(writer, customScalarAdapters, value.profiles)
    }
  }

  public object Profiles : Adapter<RecommendedProfilesQuery.Profiles> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendedProfilesQuery.Profiles {
      var _edges: List<RecommendedProfilesQuery.Edge1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // These are Edge1 entries, each holding a Node1 and its permissions, whereas the edges
          // under Groups hold Node.
          0 -> _edges = Edge1.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProfilesQuery.Profiles(
        edges = _edges,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendedProfilesQuery.Profiles) {
      writer.name("edges")
      Edge1.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  public object Edge1 : Adapter<RecommendedProfilesQuery.Edge1> {
    /**
     * 0 is node and 1 is permissions, so keep the when branches in step with this list.
     */
    private val RESPONSE_NAMES: List<String> = listOf("node", "permissions")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendedProfilesQuery.Edge1 {
      var _node: RecommendedProfilesQuery.Node1? = null
      var _permissions: RecommendedProfilesQuery.Permissions? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _node = Node1.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _permissions = Permissions.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProfilesQuery.Edge1(
        node = _node,
        permissions = _permissions,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendedProfilesQuery.Edge1) {
      writer.name("node")
      // Node1 and Permissions are written as separate keys in the same edge object, node first.
      Node1.obj().nullable().toJson(writer, customScalarAdapters, value.node)
      writer.name("permissions")
      Permissions.obj().nullable().toJson(writer, customScalarAdapters, value.permissions)
    }
  }

  public object Node1 : Adapter<RecommendedProfilesQuery.Node1> {
    /**
     * Positions 0 to 3 map to id, name, images and user, matching the when branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "name", "images", "user")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendedProfilesQuery.Node1 {
      var _id: String? = null
      var _name: String? = null
      var _images: List<RecommendedProfilesQuery.Image>? = null
      var _user: RecommendedProfilesQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each image object so Image.fromJson can call rewind() and read it
          // again for the fragment. Plain obj() would not allow the rewind.
          2 -> _images = Image.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          3 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProfilesQuery.Node1(
        id = _id,
        name = _name,
        images = _images,
        user = _user,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendedProfilesQuery.Node1) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("images")
      Image.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.images)
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  public object Image : Adapter<RecommendedProfilesQuery.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Reads the object twice: first only __typename, then, from the start again, every field the
     * Image fragment needs.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendedProfilesQuery.Image {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter is not nullable, so a JSON null for __typename fails here instead of
          // giving null.
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      // The fragment adapter sees the object from its first key again. This depends on Node1
      // reading images with obj(true).
      val _image = ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)

      // A missing __typename throws NullPointerException at the !! here, after the fragment has
      // already been read.
      return RecommendedProfilesQuery.Image(
        __typename = ___typename!!,
        image = _image,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendedProfilesQuery.Image) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes its fields into the same open object, right after __typename and under
      // no key of its own.
      ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
    }
  }

  public object User : Adapter<RecommendedProfilesQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendedProfilesQuery.User {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // An absent or null id leaves User.id null.
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProfilesQuery.User(
        id = _id,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendedProfilesQuery.User) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  public object Permissions : Adapter<RecommendedProfilesQuery.Permissions> {
    private val RESPONSE_NAMES: List<String> = listOf("invitable")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendedProfilesQuery.Permissions {
      var _invitable: RecommendedProfilesQuery.Invitable? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the invitable object so Invitable.fromJson can rewind and read it
          // again for the ProfileAction fragment.
          0 -> _invitable = Invitable.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecommendedProfilesQuery.Permissions(
        invitable = _invitable,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendedProfilesQuery.Permissions) {
      writer.name("invitable")
      Invitable.obj(true).nullable().toJson(writer, customScalarAdapters, value.invitable)
    }
  }

  public object Invitable : Adapter<RecommendedProfilesQuery.Invitable> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Uses the same two-pass read as Image: __typename first, then the ProfileAction fragment from
     * the rewound object.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendedProfilesQuery.Invitable {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      val _profileAction = ProfileActionImpl_ResponseAdapter.ProfileAction.fromJson(reader, customScalarAdapters)

      // __typename!! throws if the key was absent, even though the fragment read has already run.
      return RecommendedProfilesQuery.Invitable(
        __typename = ___typename!!,
        profileAction = _profileAction,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecommendedProfilesQuery.Invitable) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The ProfileAction fields go into the same object after __typename.
      ProfileActionImpl_ResponseAdapter.ProfileAction.toJson(writer, customScalarAdapters, value.profileAction)
    }
  }
}
