/*
 * Writes the variables of a report mutation as JSON fields for a GraphQL request and cannot read
 * them back. Only names and values are written here, so the caller must already have begun the
 * enclosing JSON object and must close it afterwards.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.ReportEntityMutation
import com.amazon.music.platform.graphql.generated.type.adapter.ReportedAssetArg_InputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object ReportEntityMutation_VariablesAdapter: Adapter<ReportEntityMutation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReportEntityMutation {
        // Variables travel only from client to server, so any attempt to parse them throws
        // IllegalStateException.
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReportEntityMutation) {
        writer.name("reportedAsset")
        // obj() wraps the input adapter so the reported asset is written as a nested JSON object
        // under its name.
        ReportedAssetArg_InputAdapter.obj().toJson(writer, customScalarAdapters, value.reportedAsset)
        writer.name("reportedOrigin")
        StringAdapter.toJson(writer, customScalarAdapters, value.reportedOrigin)
        writer.name("reportedType")
        StringAdapter.toJson(writer, customScalarAdapters, value.reportedType)
        // Optional variables are only written when a value was given
        if (value.addedDetails is Optional.Present) {
            writer.name("addedDetails")
            // optional() unwraps the Present value, and the nullable adapter then writes an
            // explicit JSON null if that value is null.
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.addedDetails)
        }
    }
}
