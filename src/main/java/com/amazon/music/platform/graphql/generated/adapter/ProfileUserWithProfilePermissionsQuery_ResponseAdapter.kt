/*
 * Converts between the JSON response of ProfileUserWithProfilePermissionsQuery and its models.
 * Data holds a Profiles list of Edge items, and each Edge carries a Node, a role string and
 * Permissions with editable and removable entries. Each fromJson collects keys by selectName index
 * into locals, so absent fields stay null, and each toJson writes every field, nulls included, in
 * list order. Node, Editable and Removable read __typename, rewind their buffered object and
 * delegate the rest to the shared ProfileWithUserEmbedded or ProfileAction fragment adapters.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.ProfileUserWithProfilePermissionsQuery
import com.amazon.music.platform.graphql.generated.fragment.ProfileActionImpl_ResponseAdapter
import com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbeddedImpl_ResponseAdapter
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
 * Namespace for the nested adapters, which reference one another by simple name.
 */
public object ProfileUserWithProfilePermissionsQuery_ResponseAdapter {
  public object Data : Adapter<ProfileUserWithProfilePermissionsQuery.Data> {
    /**
     * The single index 0 maps to "profiles"; any other selectName result stops the loop.
     */
    private val RESPONSE_NAMES: List<String> = listOf("profiles")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileUserWithProfilePermissionsQuery.Data {
      var _profiles: ProfileUserWithProfilePermissionsQuery.Profiles? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _profiles = Profiles.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileUserWithProfilePermissionsQuery.Data(
        profiles = _profiles,
      )
    }

    /**
     * The "profiles" key is always written, as "profiles": null when the model holds null.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileUserWithProfilePermissionsQuery.Data) {
      writer.name("profiles")
      Profiles.obj().nullable().toJson(writer, customScalarAdapters, value.profiles)
    }
  }

  public object Profiles : Adapter<ProfileUserWithProfilePermissionsQuery.Profiles> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileUserWithProfilePermissionsQuery.Profiles {
      var _edges: List<ProfileUserWithProfilePermissionsQuery.Edge?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both the list and each edge may be null. For example, [{"role":"r"}, null] gives one
          // Edge with node and permissions null and role "r", followed by a null item.
          0 -> _edges = Edge.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileUserWithProfilePermissionsQuery.Profiles(
        edges = _edges,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileUserWithProfilePermissionsQuery.Profiles) {
      writer.name("edges")
      Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  public object Edge : Adapter<ProfileUserWithProfilePermissionsQuery.Edge> {
    /**
     * Index order node, role, permissions must match the when branches below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("node", "role", "permissions")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileUserWithProfilePermissionsQuery.Edge {
      var _node: ProfileUserWithProfilePermissionsQuery.Node? = null
      var _role: String? = null
      var _permissions: ProfileUserWithProfilePermissionsQuery.Permissions? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the node object so that Node.fromJson can call reader.rewind() and
          // re-read it for the fragment.
          0 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _role = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _permissions = Permissions.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileUserWithProfilePermissionsQuery.Edge(
        node = _node,
        role = _role,
        permissions = _permissions,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileUserWithProfilePermissionsQuery.Edge) {
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
      writer.name("role")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.role)
      writer.name("permissions")
      Permissions.obj().nullable().toJson(writer, customScalarAdapters, value.permissions)
    }
  }

  /**
   * Only __typename is picked out here; the fragment adapter reads the remaining keys after the
   * rewind.
   */
  public object Node : Adapter<ProfileUserWithProfilePermissionsQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileUserWithProfilePermissionsQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Uses the non-null StringAdapter because the model's __typename is a required String.
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      // The rewind above returns the reader to the start of the buffered node, so the fragment
      // reads the whole object, including __typename.
      val _profileWithUserEmbedded = ProfileWithUserEmbeddedImpl_ResponseAdapter.ProfileWithUserEmbedded.fromJson(reader, customScalarAdapters)

      // An object without "__typename" leaves ___typename null, and the !! throws
      // NullPointerException.
      return ProfileUserWithProfilePermissionsQuery.Node(
        __typename = ___typename!!,
        profileWithUserEmbedded = _profileWithUserEmbedded,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileUserWithProfilePermissionsQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Called directly, not through obj(), so the fragment's fields go into the same JSON object
      // after __typename.
      ProfileWithUserEmbeddedImpl_ResponseAdapter.ProfileWithUserEmbedded.toJson(writer, customScalarAdapters, value.profileWithUserEmbedded)
    }
  }

  public object Permissions : Adapter<ProfileUserWithProfilePermissionsQuery.Permissions> {
    /**
     * Index 0 is "editable" and index 1 is "removable"; this selection has no "assumable" key.
     */
    private val RESPONSE_NAMES: List<String> = listOf("editable", "removable")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileUserWithProfilePermissionsQuery.Permissions {
      var _editable: ProfileUserWithProfilePermissionsQuery.Editable? = null
      var _removable: ProfileUserWithProfilePermissionsQuery.Removable? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both entries use obj(true) because Editable and Removable rewind their object to read
          // the ProfileAction fragment.
          0 -> _editable = Editable.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _removable = Removable.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileUserWithProfilePermissionsQuery.Permissions(
        editable = _editable,
        removable = _removable,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileUserWithProfilePermissionsQuery.Permissions) {
      writer.name("editable")
      Editable.obj(true).nullable().toJson(writer, customScalarAdapters, value.editable)
      writer.name("removable")
      Removable.obj(true).nullable().toJson(writer, customScalarAdapters, value.removable)
    }
  }

  /**
   * Reads __typename, rewinds, then lets ProfileActionImpl_ResponseAdapter.ProfileAction read the
   * full object.
   */
  public object Editable : Adapter<ProfileUserWithProfilePermissionsQuery.Editable> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileUserWithProfilePermissionsQuery.Editable {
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

      return ProfileUserWithProfilePermissionsQuery.Editable(
        __typename = ___typename!!,
        profileAction = _profileAction,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileUserWithProfilePermissionsQuery.Editable) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ProfileActionImpl_ResponseAdapter.ProfileAction.toJson(writer, customScalarAdapters, value.profileAction)
    }
  }

  /**
   * Same shape as Editable; a change to the read-rewind-fragment sequence must be made in both.
   */
  public object Removable : Adapter<ProfileUserWithProfilePermissionsQuery.Removable> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileUserWithProfilePermissionsQuery.Removable {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      // Relies on the buffering requested by Permissions through Removable.obj(true).
      val _profileAction = ProfileActionImpl_ResponseAdapter.ProfileAction.fromJson(reader, customScalarAdapters)

      return ProfileUserWithProfilePermissionsQuery.Removable(
        __typename = ___typename!!,
        profileAction = _profileAction,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileUserWithProfilePermissionsQuery.Removable) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ProfileActionImpl_ResponseAdapter.ProfileAction.toJson(writer, customScalarAdapters, value.profileAction)
    }
  }
}
