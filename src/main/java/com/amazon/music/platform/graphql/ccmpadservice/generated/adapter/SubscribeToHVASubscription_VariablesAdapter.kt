/*
 * Turns a SubscribeToHVASubscription's customerId and platform into JSON variables for the
 * outgoing request. Each key is written only when its Optional is Present, and a Present(null)
 * value becomes a JSON null. The platform value is delegated to Platform_ResponseAdapter, which
 * writes the enum's raw string.
 */
package com.amazon.music.platform.graphql.ccmpadservice.generated.adapter

import com.amazon.music.platform.graphql.ccmpadservice.generated.SubscribeToHVASubscription
import com.amazon.music.platform.graphql.ccmpadservice.generated.type.adapter.Platform_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.optional

/**
 * Writes the variables of SubscribeToHVASubscription; an absent variable is left out. It is never
 * used to parse them.
 */
object SubscribeToHVASubscription_VariablesAdapter : Adapter<SubscribeToHVASubscription> {
  /**
   * Any call throws IllegalStateException through error(), so this adapter cannot rebuild a
   * subscription from JSON.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SubscribeToHVASubscription = error("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SubscribeToHVASubscription,
  ) {
    if (value.customerId is Optional.Present) {
      writer.name("customerId")
      // optional() unwraps the Present value, and NullableStringAdapter then writes either the
      // string or null.
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.customerId)
    }
    if (value.platform is Optional.Present) {
      writer.name("platform")
      // nullable() handles Present(null) before Platform_ResponseAdapter runs, because that
      // adapter only accepts a non-null Platform.
      Platform_ResponseAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.platform)
    }
  }
}
