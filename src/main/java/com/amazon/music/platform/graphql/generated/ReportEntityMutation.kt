/*
 * Describes a GraphQL mutation that reports an entity. It sends the reported asset, origin and
 * type, plus optional extra details, and receives a status flag and a details text. As a data
 * class, its four constructor properties are the operation variables and also decide equality and
 * hashing. serializeVariables passes this instance to the generated variables adapter, which
 * writes them as JSON. adapter() decodes the reportEntity result into Data and ReportEntity.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.ReportEntityMutation_ResponseAdapter
import com.amazon.music.platform.graphql.generated.adapter.ReportEntityMutation_VariablesAdapter
import com.amazon.music.platform.graphql.generated.type.ReportedAssetArg
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Graphql Binding for ReportEntityMutation
 */
data class ReportEntityMutation(
  val reportedAsset: ReportedAssetArg,
  val reportedOrigin: String,
  val reportedType: String,
  val addedDetails: Optional<String?>
) : Mutation<ReportEntityMutation.Data> {
  data class Data(
    val reportEntity: ReportEntity?
  ) : Mutation.Data

  /**
   * Both fields are nullable, so a present reportEntity may still lack a status or details.
   */
  data class ReportEntity(
    val reportStatus: Boolean?,
    val details: String?
  )

  override fun id(): String = "67040ab74fcc0d4014926046e4fc2a0dea1d5a2b9c95b09a2613eee667ca8684"

  override fun name(): String = "ReportEntity"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Mutation").build()
  ).build()

  /**
   * addedDetails is the only variable without `!`, which matches the Optional<String?> property:
   * the caller can leave it absent instead of sending an explicit null.
   */
  override fun document(): String =
      "mutation ReportEntity(${'$'}reportedAsset: ReportedAssetArg!, ${'$'}reportedOrigin: String!, ${'$'}reportedType: String!, ${'$'}addedDetails: String) { reportEntity(reportedAsset: ${'$'}reportedAsset, reportedOrigin: ${'$'}reportedOrigin, reportedType: ${'$'}reportedType, addedDetails: ${'$'}addedDetails) { reportStatus details } }"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The whole mutation instance is passed so the adapter reads the variables straight from the
    // constructor properties.
    ReportEntityMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ReportEntityMutation_ResponseAdapter.Data.obj()

  companion object {
      }
}
