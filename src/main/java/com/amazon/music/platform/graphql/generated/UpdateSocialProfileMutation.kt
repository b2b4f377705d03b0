/*
 * Builds the UpdateSocialProfile mutation for Apollo, which passes up to five optional profile
 * fields to updateUser and reads back the user's id and name through the userEmbedded fragment.
 * The variables adapter writes the constructor values, and the Data adapter reads the response
 * into Data, UpdateUser and the UserEmbedded fragment type.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.UpdateSocialProfileMutation_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.UpdateSocialProfileMutation_VariablesAdapter
import com.amazon.music.platform.graphql.generated.fragment.UserEmbedded
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class UpdateSocialProfileMutation(
  val name: Optional<String?> = Optional.Absent,
  val visibility: Optional<String?> = Optional.Absent,
  val playbackVisibility: Optional<String?> = Optional.Absent,
  val imageUrl: Optional<String?> = Optional.Absent,
  val handle: Optional<String?> = Optional.Absent
) : Mutation<UpdateSocialProfileMutation.Data> {
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      = UpdateSocialProfileMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = UpdateSocialProfileMutation_ResponseAdapter.Data.obj()

  override fun document(): String =
      "mutation UpdateSocialProfile(\$name: String, \$visibility: String, \$playbackVisibility: String, \$imageUrl: String, \$handle: String) { updateUser(name: \$name, visibility: \$visibility, playbackVisibility: \$playbackVisibility, imageUrl: \$imageUrl, handle: \$handle) { __typename ...userEmbedded } } " +
      " fragment userEmbedded on User { id name }"

  override fun name(): String = "UpdateSocialProfile"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Mutation").build()
  ).build()

  override fun id(): String = "f0c5c722e957013f0090f582a83bc847a9c807184026b72752e6d1c24c62beff"

  data class Data(
    val updateUser: UpdateUser?
  ) : Mutation.Data

  data class UpdateUser(
    val __typename: String,
    val userEmbedded: UserEmbedded
  )

  companion object
}
