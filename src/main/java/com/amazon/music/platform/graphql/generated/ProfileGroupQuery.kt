/*
 * Defines a GraphQL query with no variables that fetches the signed-in account's profile and plan,
 * plus its groups with invite counts, enrolled profiles and per-profile permissions. Apollo sends
 * the text from document() or the fixed id(), then turns the JSON response into the nested Data
 * classes through the generated response adapter. The query holds no state, so every instance asks
 * for the same data.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.ProfileGroupQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.fragment.ProfileAction
import com.amazon.music.platform.graphql.generated.fragment.ProfileWithUserEmbedded
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class ProfileGroupQuery(
) : Query<ProfileGroupQuery.Data> {
  /**
   * Fixed string, the same for every instance, because the query text never varies.
   */
  override fun id(): String = "0dcbf8deb5a52f87477702a4f2c77b24e71ba17995d2dd22aae99eacdd5d3d7d"

  /**
   * The profiles field is requested twice under two aliases with different filters, and each alias
   * becomes its own Node property; the fragments are appended after the query so its spreads can
   * be resolved.
   */
  override fun document(): String = "query ProfileGroup { account { profile { id user { id plan } } groups { edges { permissions { canInvite } node { remainingInviteCount invitableProfileCount: profiles(statusFilter: \"UNENROLLED\", permissionsFilter: [\"INVITABLE\"]) { totalCount } enrolledProfiles: profiles(statusFilter: \"ENROLLED\") { edges { node { __typename ...profileWithUserEmbedded } role permissions { assumable { __typename ...profileAction } editable { __typename ...profileAction } removable { __typename ...profileAction } } } } } } } } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment socialProfilesUserBasicEmbedded on User { id name handle images { __typename ...image } }  fragment profileWithUserEmbedded on Profile { id name images { __typename ...image } profileType user { __typename ...socialProfilesUserBasicEmbedded } }  fragment profileAction on ProfileAction { isEligible reason }"

  override fun name(): String = "ProfileGroup"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // This operation has no variables
  }

  /**
   * Responses are parsed by the generated Data adapter, which obj() wraps for object reading.
   */
  override fun adapter(): Adapter<Data> = ProfileGroupQuery_ResponseAdapter.Data.obj()

  /**
   * With no constructor parameters, two instances are equal exactly when their classes match, and
   * hashCode agrees with this.
   */
  override fun equals(other: Any?): Boolean {
    if (other == null) return false
    return other::class == this::class
  }

  override fun hashCode(): Int = this::class.hashCode()

  data class Data(
    val account: Account?,
  ) : Query.Data

  data class Account(
    val profile: Profile?,
    val groups: Groups?,
  )

  data class Profile(
    val id: String?,
    val user: User?,
  )

  data class User(
    val id: String?,
    val plan: String?,
  )

  data class Groups(
    val edges: List<Edge?>?,
  )

  data class Edge(
    val permissions: Permissions?,
    val node: Node?,
  )

  data class Permissions(
    val canInvite: Boolean?,
  )

  data class Node(
    val remainingInviteCount: Double?,
    val invitableProfileCount: InvitableProfileCount?,
    val enrolledProfiles: EnrolledProfiles?,
  )

  data class InvitableProfileCount(
    val totalCount: Double?,
  )

  data class EnrolledProfiles(
    val edges: List<Edge1?>?,
  )

  /**
   * The suffix keeps this enrolled-profile edge apart from the group-level Edge.
   */
  data class Edge1(
    val node: Node1?,
    val role: String?,
    val permissions: Permissions1?,
  )

  /**
   * __typename is non-null because the document requests it next to each fragment spread.
   */
  data class Node1(
    val __typename: String,
    val profileWithUserEmbedded: ProfileWithUserEmbedded,
  )

  /**
   * Assumable, Editable and Removable have the same shape, and each wraps a profileAction
   * fragment.
   */
  data class Permissions1(
    val assumable: Assumable?,
    val editable: Editable?,
    val removable: Removable?,
  )

  data class Assumable(
    val __typename: String,
    val profileAction: ProfileAction,
  )

  data class Editable(
    val __typename: String,
    val profileAction: ProfileAction,
  )

  data class Removable(
    val __typename: String,
    val profileAction: ProfileAction,
  )

  companion object
}
