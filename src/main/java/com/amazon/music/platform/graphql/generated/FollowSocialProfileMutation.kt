/*
 * Describes the FollowSocialProfile GraphQL mutation for the Apollo runtime. An instance carries
 * the optional id variable, and serializeVariables writes it out through the generated variables
 * adapter. adapter() parses the reply into Data, whose followUser wraps the followUserResponse
 * fragment. id(), document() and name() return fixed values, so every instance sends the same
 * operation text and only the variable differs.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.FollowSocialProfileMutation_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.FollowSocialProfileMutation_VariablesAdapter
import com.amazon.music.platform.graphql.generated.fragment.FollowUserResponse
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import java.io.IOException

/**
 * Optional separates an id that is left out from an explicit null written as
 * Optional.Present(null). Absent is the default, so FollowSocialProfileMutation() needs no
 * argument.
 */
public data class FollowSocialProfileMutation(
  public val id: Optional<String?> = Optional.Absent,
) : Mutation<FollowSocialProfileMutation.Data> {
  override fun id(): String = "3344ee581ea5df46324e8fa8c6041f7e57333eba5d94a5dd643095097f2b2561"

  override fun document(): String =
      "mutation FollowSocialProfile(${'$'}id: String) { followUser(id: ${'$'}id) { __typename ...followUserResponse } }  fragment followUserResponse on FollowUserResponse { user { id } followState }"

  override fun name(): String = "FollowSocialProfile"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Mutation").build()
  ).build()

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    FollowSocialProfileMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = FollowSocialProfileMutation_ResponseAdapter.Data.obj()

  public data class Data(
    public val followUser: FollowUser?,
  ) : Mutation.Data

  /**
   * __typename is requested beside the fragment spread in the document, so each parsed object
   * carries the concrete server type along with the fragment's fields.
   */
  public data class FollowUser(
    public val __typename: String,
    public val followUserResponse: FollowUserResponse,
  )

  public companion object
}
