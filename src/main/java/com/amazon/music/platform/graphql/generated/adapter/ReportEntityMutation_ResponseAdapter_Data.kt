package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.ReportEntityMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the top-level "data" of the report mutation, which has the single field
 * reportEntity.
 */
object `ReportEntityMutation_ResponseAdapter$Data`: Adapter<ReportEntityMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("reportEntity")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReportEntityMutation.Data {
        var _reportEntity: ReportEntityMutation.ReportEntity? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Null when the key is missing or its value is JSON null.
                0 -> _reportEntity = `ReportEntityMutation_ResponseAdapter$ReportEntity`.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return ReportEntityMutation.Data(reportEntity = _reportEntity)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReportEntityMutation.Data) {
        // The key is always written, as null when reportEntity is null.
        writer.name("reportEntity")
        `ReportEntityMutation_ResponseAdapter$ReportEntity`.obj().nullable().toJson(writer, customScalarAdapters, value.reportEntity)
    }
}
