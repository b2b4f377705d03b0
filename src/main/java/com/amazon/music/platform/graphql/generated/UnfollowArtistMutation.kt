/*
 * Builds the UnfollowArtist GraphQL mutation for an Apollo client. The data class holds the single
 * optional id variable, and serializeVariables and adapter hand the writing and reading to the
 * generated adapters. Data and UnfollowArtist mirror the followState field that the response
 * selects.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.UnfollowArtistMutation_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.UnfollowArtistMutation_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class UnfollowArtistMutation(
  val id: Optional<String> = Optional.Absent
) : Mutation<UnfollowArtistMutation.Data> {
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      = UnfollowArtistMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = UnfollowArtistMutation_ResponseAdapter.Data.obj()

  override fun document(): String =
      "mutation UnfollowArtist(\$id: String) { unfollowArtist(id: \$id) { followState } }"

  override fun name(): String = "UnfollowArtist"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Mutation").build()
  ).build()

  override fun id(): String = "48f929f816994ae005484c2ef1e6c21de78fdf20dc19d19415ac0642aab05317"

  data class Data(
    val unfollowArtist: UnfollowArtist?
  ) : Mutation.Data

  data class UnfollowArtist(
    val followState: String?
  )

  companion object
}
