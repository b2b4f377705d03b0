/*
 * Converts between the JSON response of ProfileGroupQuery and its model classes, with one nested
 * adapter per selection level: Data, Account, Profile, User, Groups, Edge, Permissions, Node,
 * InvitableProfileCount, EnrolledProfiles, Edge1, Node1, Permissions1, Assumable, Editable and
 * Removable. Each fromJson walks the object's keys with selectName, keeps matches in local
 * variables and builds the model only at the end, so a field absent from the JSON stays null. Each
 * toJson writes every field in a fixed order, nulls included. Node1, Assumable, Editable and
 * Removable read __typename, rewind the buffered object and pass it whole to a shared fragment
 * adapter.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.ProfileGroupQuery
import com.amazon.music.platform.graphql.generated.fragment.ProfileActionImpl_ResponseAdapter
import com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbeddedImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Namespace only: the nested objects refer to one another by simple name. Parents wrap children
 * with obj() so that the child's fromJson and toJson run inside an already opened JSON object.
 */
public object ProfileGroupQuery_ResponseAdapter {
  public object Data : Adapter<ProfileGroupQuery.Data> {
    /**
     * The position of each name is the index that selectName returns, so the when branches below
     * must keep the same order as this list.
     */
    private val RESPONSE_NAMES: List<String> = listOf("account")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileGroupQuery.Data {
      var _account: ProfileGroupQuery.Account? = null

      // Keys may arrive in any order, and a key that appears twice overwrites the earlier value.
      // Any result other than a listed index ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The nullable() wrapper turns a JSON null into a null Account; an object is handed to
          // Account.fromJson inside obj().
          0 -> _account = Account.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the response has no "account" key, the loop never assigns _account and the model gets
      // account = null.
      return ProfileGroupQuery.Data(
        account = _account,
      )
    }

    /**
     * The key is always written, so a null account becomes "account": null rather than being
     * omitted; this differs from the variables adapters, which drop absent values.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileGroupQuery.Data) {
      writer.name("account")
      Account.obj().nullable().toJson(writer, customScalarAdapters, value.account)
    }
  }

  public object Account : Adapter<ProfileGroupQuery.Account> {
    /**
     * Index 0 maps to "profile" and index 1 maps to "groups" in the when below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("profile", "groups")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileGroupQuery.Account {
      var _profile: ProfileGroupQuery.Profile? = null
      var _groups: ProfileGroupQuery.Groups? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _profile = Profile.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _groups = Groups.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileGroupQuery.Account(
        profile = _profile,
        groups = _groups,
      )
    }

    /**
     * Output order is always profile then groups, whatever order the parsed input had.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileGroupQuery.Account) {
      writer.name("profile")
      Profile.obj().nullable().toJson(writer, customScalarAdapters, value.profile)
      writer.name("groups")
      Groups.obj().nullable().toJson(writer, customScalarAdapters, value.groups)
    }
  }

  public object Profile : Adapter<ProfileGroupQuery.Profile> {
    /**
     * Both fields are optional here: id goes through NullableStringAdapter, unlike the required
     * __typename of the fragment-bearing adapters further down.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "user")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileGroupQuery.Profile {
      var _id: String? = null
      var _user: ProfileGroupQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileGroupQuery.Profile(
        id = _id,
        user = _user,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileGroupQuery.Profile) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  public object User : Adapter<ProfileGroupQuery.User> {
    /**
     * For example, {"id":"u1","plan":null} parses to User(id = "u1", plan = null), and
     * {"plan":"p"} parses to User(id = null, plan = "p").
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "plan")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileGroupQuery.User {
      var _id: String? = null
      var _plan: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _plan = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileGroupQuery.User(
        id = _id,
        plan = _plan,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileGroupQuery.User) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("plan")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.plan)
    }
  }

  public object Groups : Adapter<ProfileGroupQuery.Groups> {
    /**
     * The group list is held under "edges"; this adapter only unwraps that one level.
     */
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileGroupQuery.Groups {
      var _edges: List<ProfileGroupQuery.Edge?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both the list and its items may be null. For example, [null, {"node":null}] yields a
          // two-element list whose first entry is null, while a JSON null yields a null list.
          0 -> _edges = Edge.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileGroupQuery.Groups(
        edges = _edges,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileGroupQuery.Groups) {
      writer.name("edges")
      // Writes the list back with the same two nullable layers, so null entries are preserved in
      // place.
      Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  public object Edge : Adapter<ProfileGroupQuery.Edge> {
    /**
     * "permissions" here resolves to the Permissions adapter with canInvite, not Permissions1,
     * which is used by Edge1.
     */
    private val RESPONSE_NAMES: List<String> = listOf("permissions", "node")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileGroupQuery.Edge {
      var _permissions: ProfileGroupQuery.Permissions? = null
      var _node: ProfileGroupQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _permissions = Permissions.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileGroupQuery.Edge(
        permissions = _permissions,
        node = _node,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileGroupQuery.Edge) {
      writer.name("permissions")
      Permissions.obj().nullable().toJson(writer, customScalarAdapters, value.permissions)
      writer.name("node")
      Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  public object Permissions : Adapter<ProfileGroupQuery.Permissions> {
    private val RESPONSE_NAMES: List<String> = listOf("canInvite")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileGroupQuery.Permissions {
      var _canInvite: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON true, false or null maps straight to the nullable Boolean; a missing key also
          // gives null.
          0 -> _canInvite = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileGroupQuery.Permissions(
        canInvite = _canInvite,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileGroupQuery.Permissions) {
      writer.name("canInvite")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.canInvite)
    }
  }

  public object Node : Adapter<ProfileGroupQuery.Node> {
    /**
     * The three indexes 0, 1 and 2 correspond, in order, to the three when branches below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("remainingInviteCount", "invitableProfileCount", "enrolledProfiles")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileGroupQuery.Node {
      var _remainingInviteCount: Double? = null
      var _invitableProfileCount: ProfileGroupQuery.InvitableProfileCount? = null
      var _enrolledProfiles: ProfileGroupQuery.EnrolledProfiles? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Counts are parsed as Double, so a JSON 3 is read as 3.0, and toJson writes it back
          // through the same adapter.
          0 -> _remainingInviteCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // Unlike the plain number above, the invitable count is a nested object whose totalCount
          // carries the value.
          1 -> _invitableProfileCount = InvitableProfileCount.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _enrolledProfiles = EnrolledProfiles.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileGroupQuery.Node(
        remainingInviteCount = _remainingInviteCount,
        invitableProfileCount = _invitableProfileCount,
        enrolledProfiles = _enrolledProfiles,
      )
    }

    /**
     * All three keys are written even when their values are null, in the same order as
     * RESPONSE_NAMES.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileGroupQuery.Node) {
      writer.name("remainingInviteCount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.remainingInviteCount)
      writer.name("invitableProfileCount")
      InvitableProfileCount.obj().nullable().toJson(writer, customScalarAdapters, value.invitableProfileCount)
      writer.name("enrolledProfiles")
      EnrolledProfiles.obj().nullable().toJson(writer, customScalarAdapters, value.enrolledProfiles)
    }
  }

  public object InvitableProfileCount : Adapter<ProfileGroupQuery.InvitableProfileCount> {
    private val RESPONSE_NAMES: List<String> = listOf("totalCount")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileGroupQuery.InvitableProfileCount {
      // An absent or null totalCount leaves the model's value null rather than 0.0.
      var _totalCount: Double? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileGroupQuery.InvitableProfileCount(
        totalCount = _totalCount,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileGroupQuery.InvitableProfileCount) {
      writer.name("totalCount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    }
  }

  public object EnrolledProfiles : Adapter<ProfileGroupQuery.EnrolledProfiles> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileGroupQuery.EnrolledProfiles {
      // Items are Edge1, not Edge, because enrolled profile edges carry node, role and
      // Permissions1.
      var _edges: List<ProfileGroupQuery.Edge1?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _edges = Edge1.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileGroupQuery.EnrolledProfiles(
        edges = _edges,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileGroupQuery.EnrolledProfiles) {
      writer.name("edges")
      Edge1.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  public object Edge1 : Adapter<ProfileGroupQuery.Edge1> {
    /**
     * Index 0 is "node", 1 is "role" and 2 is "permissions", matching the branches below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("node", "role", "permissions")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileGroupQuery.Edge1 {
      var _node: ProfileGroupQuery.Node1? = null
      var _role: String? = null
      var _permissions: ProfileGroupQuery.Permissions1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) asks obj to buffer the whole node object before Node1.fromJson runs. Node1
          // relies on this: it calls reader.rewind() to read the same object a second time, which
          // needs buffered input.
          0 -> _node = Node1.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _role = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _permissions = Permissions1.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileGroupQuery.Edge1(
        node = _node,
        role = _role,
        permissions = _permissions,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileGroupQuery.Edge1) {
      writer.name("node")
      // toJson keeps obj(true) so the read and write sides stay symmetric; writing does not
      // rewind.
      Node1.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
      writer.name("role")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.role)
      writer.name("permissions")
      Permissions1.obj().nullable().toJson(writer, customScalarAdapters, value.permissions)
    }
  }

  public object Node1 : Adapter<ProfileGroupQuery.Node1> {
    /**
     * Only __typename is selected here. Every other key is skipped by this loop and read later by
     * the fragment adapter after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileGroupQuery.Node1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter, not the nullable one, is used because the model's __typename is
          // non-null.
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      val _profileWithUserEmbedded = ProfileWithUserEmbeddedImpl_ResponseAdapter.ProfileWithUserEmbedded.fromJson(reader, customScalarAdapters)

      // If the buffered object had no "__typename" key, ___typename is still null and !! throws
      // NullPointerException.
      return ProfileGroupQuery.Node1(
        __typename = ___typename!!,
        profileWithUserEmbedded = _profileWithUserEmbedded,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileGroupQuery.Node1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter is called directly rather than through obj(), so its fields are
      // written into the same JSON object right after __typename.
      ProfileWithUserEmbeddedImpl_ResponseAdapter.ProfileWithUserEmbedded.toJson(writer, customScalarAdapters, value.profileWithUserEmbedded)
    }
  }

  public object Permissions1 : Adapter<ProfileGroupQuery.Permissions1> {
    /**
     * Each of the three keys holds a polymorphic object read through its own fragment-bearing
     * adapter.
     */
    private val RESPONSE_NAMES: List<String> = listOf("assumable", "editable", "removable")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileGroupQuery.Permissions1 {
      var _assumable: ProfileGroupQuery.Assumable? = null
      var _editable: ProfileGroupQuery.Editable? = null
      var _removable: ProfileGroupQuery.Removable? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // All three use obj(true) because Assumable, Editable and Removable each rewind their
          // object to read the ProfileAction fragment.
          0 -> _assumable = Assumable.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _editable = Editable.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> _removable = Removable.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileGroupQuery.Permissions1(
        assumable = _assumable,
        editable = _editable,
        removable = _removable,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileGroupQuery.Permissions1) {
      writer.name("assumable")
      Assumable.obj(true).nullable().toJson(writer, customScalarAdapters, value.assumable)
      writer.name("editable")
      Editable.obj(true).nullable().toJson(writer, customScalarAdapters, value.editable)
      writer.name("removable")
      Removable.obj(true).nullable().toJson(writer, customScalarAdapters, value.removable)
    }
  }

  /**
   * Same pattern as Node1: it reads __typename, rewinds, then hands the full object to
   * ProfileActionImpl_ResponseAdapter.ProfileAction.
   */
  public object Assumable : Adapter<ProfileGroupQuery.Assumable> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileGroupQuery.Assumable {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      // The rewind above puts the reader back at the start of the buffered object, so the fragment
      // sees __typename and every other key again.
      val _profileAction = ProfileActionImpl_ResponseAdapter.ProfileAction.fromJson(reader, customScalarAdapters)

      return ProfileGroupQuery.Assumable(
        __typename = ___typename!!,
        profileAction = _profileAction,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileGroupQuery.Assumable) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Fragment fields are appended into the object that already holds __typename, with no new
      // JSON object opened.
      ProfileActionImpl_ResponseAdapter.ProfileAction.toJson(writer, customScalarAdapters, value.profileAction)
    }
  }

  /**
   * Identical in shape to Assumable; only the model class differs.
   */
  public object Editable : Adapter<ProfileGroupQuery.Editable> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileGroupQuery.Editable {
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

      return ProfileGroupQuery.Editable(
        __typename = ___typename!!,
        profileAction = _profileAction,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileGroupQuery.Editable) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ProfileActionImpl_ResponseAdapter.ProfileAction.toJson(writer, customScalarAdapters, value.profileAction)
    }
  }

  /**
   * Identical in shape to Assumable and Editable; a change to the shared read-rewind-fragment
   * sequence must be made in all three.
   */
  public object Removable : Adapter<ProfileGroupQuery.Removable> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileGroupQuery.Removable {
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

      return ProfileGroupQuery.Removable(
        __typename = ___typename!!,
        profileAction = _profileAction,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileGroupQuery.Removable) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ProfileActionImpl_ResponseAdapter.ProfileAction.toJson(writer, customScalarAdapters, value.profileAction)
    }
  }
}
