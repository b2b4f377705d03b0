/*
 * Describes a GraphQL query with no variables that fetches the account's groups, each group's
 * invitation URL and the profiles in it whose status is UNENROLLED, with each profile's images and
 * whether it can be invited. The nested data classes follow the selection set in document(): Data
 * to Account, Groups, Edge and Node, then Profiles, Edge1, and Node1 with Permissions. Nearly
 * every field is nullable, so a missing level anywhere in the response leaves null rather than
 * failing. adapter() passes the JSON response to the generated response adapter, which builds
 * these classes. serializeVariables writes nothing because the query declares no arguments.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.RecommendedProfilesQuery_ResponseAdapter
import com.amazon.music.platform.graphql.generated.fragment.ProfileAction
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Graphql Binding for RecommendedProfilesQuery
 */
class RecommendedProfilesQuery() : Query<RecommendedProfilesQuery.Data> {
  data class Data(
    val account: Account?
  ) : Query.Data

  data class Account(
    val groups: Groups?
  )

  data class Groups(
    val edges: List<Edge>?
  )

  data class Edge(
    val node: Node?
  )

  data class Node(
    val invitationUrl: String?,
    val profiles: Profiles?
  )

  data class Profiles(
    val edges: List<Edge1>?
  )

  /**
   * Pairs one profile with its permissions from the same edge of the profiles connection; node and
   * permissions can each be null on their own.
   */
  data class Edge1(
    val node: Node1?,
    val permissions: Permissions?
  )

  data class Node1(
    val id: String?,
    /**
     * Name of the profile.
     */
    val name: String?,
    val images: List<Image>?,
    /**
     * User object associated with the profile.
     */
    val user: User?
  )

  /**
   * Keeps the response __typename next to the fields read by the image fragment, matching the
   * `images { __typename ...image }` selection.
   */
  data class Image(
    val __typename: String,
    val image: com.amazon.music.platform.graphql.generated.fragment.Image
  )

  data class User(
    /**
     * Id of the user object.
     */
    val id: String?
  )

  data class Permissions(
    val invitable: Invitable?
  )

  /**
   * Carries the profileAction fragment, whose isEligible and reason fields say whether this
   * profile may be invited.
   */
  data class Invitable(
    val __typename: String,
    val profileAction: ProfileAction
  )

  override fun id(): String = "f76b1e83b4b7b2b15a86cdc5d593263778908681ed9663d8cf9fc1aac5675857"

  override fun name(): String = "RecommendedProfiles"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  /**
   * The profiles selection fixes statusFilter to UNENROLLED, so returning other profiles means
   * changing this string together with the matching classes and response adapter.
   */
  override fun document(): String =
      "query RecommendedProfiles { account { groups { edges { node { invitationUrl profiles(statusFilter: \"UNENROLLED\") { edges { node { id name images { __typename ...image } user { id } } permissions { invitable { __typename ...profileAction } } } } } } } } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment profileAction on ProfileAction { isEligible reason }"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<Data> = RecommendedProfilesQuery_ResponseAdapter.Data.obj()

  /**
   * The query has no constructor properties, so every instance is interchangeable: any two
   * RecommendedProfilesQuery objects compare equal and share one hash code.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == RecommendedProfilesQuery::class

  override fun hashCode(): Int = RecommendedProfilesQuery::class.hashCode()

  companion object {
      }
}
