/*
 * Describes a GraphQL query that fetches profiles for an optional list of IDs. For each edge it
 * requests the profile with its embedded user, the caller's role, and whether the profile is
 * editable or removable. The query object holds the profileIds variable, which serializeVariables
 * writes through the variables adapter. adapter() reads the response into the nested Data,
 * Profiles, Edge, Node, Permissions, Editable and Removable classes.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.ProfileUserWithProfilePermissionsQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.ProfileUserWithProfilePermissionsQuery_VariablesAdapter
import com.amazon.music.platform.graphql.generated.fragment.ProfileAction
import com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbedded
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
class ProfileUserWithProfilePermissionsQuery(profileIds: Optional<List<String>?> = Optional.Absent) : Query<ProfileUserWithProfilePermissionsQuery.Data> {
  companion object

  val profileIds: Optional<List<String>?> = profileIds

  /**
   * Returns a fixed string; nothing here derives it from document().
   */
  override fun id(): String = "e8e60e07e1d8ce13afef6ae492b3991bc65a21820dd1e13f0877c342c4a1cc53"

  override fun name(): String = "ProfileUserWithProfilePermissions"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  /**
   * ${'$'} puts a literal dollar sign into the text so Kotlin does not read $profileIds as a
   * template. The image and socialProfilesUserBasicEmbedded fragments must stay in the text
   * because profileWithUserEmbedded refers to them.
   */
  override fun document(): String =
      "query ProfileUserWithProfilePermissions(${'$'}profileIds: [String]) { profiles(profileIds: ${'$'}profileIds) { edges { node { __typename ...profileWithUserEmbedded } role permissions { editable { __typename ...profileAction } removable { __typename ...profileAction } } } } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment socialProfilesUserBasicEmbedded on User { id name handle images { __typename ...image } }  fragment profileWithUserEmbedded on Profile { id name images { __typename ...image } profileType user { __typename ...socialProfilesUserBasicEmbedded } }  fragment profileAction on ProfileAction { isEligible reason }"

  /**
   * Only profileIds decides equality, which matches hashCode below.
   */
  override fun equals(other: Any?): Boolean =
     this === other ||
       other is ProfileUserWithProfilePermissionsQuery &&
       profileIds == other.profileIds
  override fun hashCode(): Int = profileIds.hashCode()

  override fun toString(): String = "ProfileUserWithProfilePermissionsQuery(profileIds=$profileIds)"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = ProfileUserWithProfilePermissionsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * obj() wraps the Data adapter so it reads a whole JSON object.
   */
  override fun adapter(): Adapter<Data> =
      ProfileUserWithProfilePermissionsQuery_ResponseAdapter.Data.obj()

  data class Data(
    val profiles: Profiles?
  ) : Query.Data

  data class Profiles(
    val edges: List<Edge?>?
  )

  data class Edge(
    val node: Node?,
    val role: String?,
    val permissions: Permissions?
  )

  /**
   * Both fields are non-null, unlike the nullable Edge fields that hold this Node.
   */
  data class Node(
    val __typename: String,
    val profileWithUserEmbedded: ProfileWithUserEmbedded
  )

  data class Permissions(
    val editable: Editable?,
    val removable: Removable?
  )

  /**
   * Editable and Removable have the same shape but are separate classes, one for each permissions
   * field.
   */
  data class Editable(
    val __typename: String,
    val profileAction: ProfileAction
  )

  data class Removable(
    val __typename: String,
    val profileAction: ProfileAction
  )
}
