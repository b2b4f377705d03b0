/*
 * Builds the UpdatePoll mutation for Apollo, which passes a poll id and userOption to updatePoll
 * and reads back voteOptionId. The generated adapters named in serializeVariables and adapter
 * write the variables and read the response.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.UpdatePollMutation_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.UpdatePollMutation_VariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class UpdatePollMutation(
  val pollid: Optional<String> = Optional.Absent,
  val userOption: Optional<String> = Optional.Absent
) : Mutation<UpdatePollMutation.Data> {
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      = UpdatePollMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = UpdatePollMutation_ResponseAdapter.Data.obj()

  override fun document(): String =
      "mutation UpdatePoll(\$pollid: ID, \$userOption: String) { updatePoll(id: \$pollid, userOption: \$userOption) { voteOptionId } }"

  override fun name(): String = "UpdatePoll"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Mutation").build()
  ).build()

  override fun id(): String = "f862ab70b530a2b9daaadeb55d849f69ca32411afff7e28c6176c32d6173af41"

  data class Data(
    val updatePoll: UpdatePoll?
  ) : Mutation.Data

  /**
   * voteOptionId is nullable, so a null value in the response is kept as null rather than failing
   * the parse.
   */
  data class UpdatePoll(
    val voteOptionId: String?
  )

  companion object
}
