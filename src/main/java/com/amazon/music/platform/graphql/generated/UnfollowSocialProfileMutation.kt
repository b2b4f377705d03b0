/*
 * Builds the UnfollowSocialProfile mutation for Apollo. The required id variable goes out through
 * the variables adapter and the response comes back through the response adapter. The unfollowUser
 * result carries its __typename plus the fields of the followUserResponse fragment, whose text the
 * document appends after the operation.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.UnfollowSocialProfileMutation_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.UnfollowSocialProfileMutation_VariablesAdapter
import com.amazon.music.platform.graphql.generated.fragment.FollowUserResponse
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class UnfollowSocialProfileMutation(
  val id: String
) : Mutation<UnfollowSocialProfileMutation.Data> {
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      = UnfollowSocialProfileMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = UnfollowSocialProfileMutation_ResponseAdapter.Data.obj()

  override fun document(): String =
      "mutation UnfollowSocialProfile(\$id: String!) { unfollowUser(id: \$id) { __typename ...followUserResponse } } " +
      " fragment followUserResponse on FollowUserResponse { user { id } followState }"

  override fun name(): String = "UnfollowSocialProfile"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Mutation").build()
  ).build()

  override fun id(): String = "9702f19b6f8348c087364aaefc4febd7c12f096e832950208b69a4b01aa6fdc7"

  data class Data(
    val unfollowUser: UnfollowUser?
  ) : Mutation.Data

  /**
   * __typename is selected alongside the fragment spread. The fragment's user id and followState
   * are reached through followUserResponse, not as direct properties.
   */
  data class UnfollowUser(
    val __typename: String,
    val followUserResponse: FollowUserResponse
  )

  companion object
}
