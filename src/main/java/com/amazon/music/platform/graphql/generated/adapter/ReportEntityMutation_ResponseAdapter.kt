/*
 * Converts the reportEntity mutation's response between JSON and its data classes. Data reads the
 * reportEntity object through ReportEntity, which fills reportStatus and details. Both levels may
 * be null, and each field is taken under its index in RESPONSE_NAMES.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.ReportEntityMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object ReportEntityMutation_ResponseAdapter {
  object Data: Adapter<ReportEntityMutation.Data> {
      /**
       * fromJson matches fields by their position in this list, so index 0 is reportEntity.
       */
      private val RESPONSE_NAMES: List<String> = listOf("reportEntity")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReportEntityMutation.Data {
          var _reportEntity: ReportEntityMutation.ReportEntity? = null
          while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                  // obj() reads the nested object without buffering, and nullable() turns a JSON
                  // null into a null reportEntity instead of a failure.
                  0 -> _reportEntity = ReportEntity.obj().nullable().fromJson(reader, customScalarAdapters)
                  else -> break
              }
          }
          // If the name never appears, reportEntity stays null.
          return ReportEntityMutation.Data(reportEntity = _reportEntity)
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReportEntityMutation.Data) {
          writer.name("reportEntity")
          // The name is written even when the value is null, so the field is always present in the
          // output.
          ReportEntity.obj().nullable().toJson(writer, customScalarAdapters, value.reportEntity)
      }
  }

  object ReportEntity: Adapter<ReportEntityMutation.ReportEntity> {
      /**
       * Position 0 is reportStatus and position 1 is details, matching the when branches below.
       */
      private val RESPONSE_NAMES: List<String> = listOf("reportStatus", "details")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReportEntityMutation.ReportEntity {
          var _reportStatus: Boolean? = null
          var _details: String? = null
          while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                  // A missing or null status stays null; nothing here turns it into false.
                  0 -> _reportStatus = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                  1 -> _details = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
              }
          }
          return ReportEntityMutation.ReportEntity(
              reportStatus = _reportStatus,
              details = _details
          )
      }

      /**
       * Writes both fields in list order, null values included.
       */
      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReportEntityMutation.ReportEntity) {
          writer.name("reportStatus")
          NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.reportStatus)
          writer.name("details")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.details)
      }
  }
}
