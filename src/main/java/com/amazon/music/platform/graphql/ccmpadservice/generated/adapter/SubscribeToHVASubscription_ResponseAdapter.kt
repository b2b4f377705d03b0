/*
 * Converts JSON to and from the subscription's result classes. Data.fromJson reads the single
 * subscribeToHVA key and hands its value to the SubscribeToHVA adapter, wrapped with obj() and
 * nullable(). That adapter collects four fields in local variables and builds the immutable record
 * once the loop ends. Each loop relies on reader.selectName returning an index into RESPONSE_NAMES
 * and stops at any other result, while toJson writes the same keys in list order.
 */
package com.amazon.music.platform.graphql.ccmpadservice.generated.adapter

import com.amazon.music.platform.graphql.ccmpadservice.generated.SubscribeToHVASubscription
import com.amazon.music.platform.graphql.ccmpadservice.generated.type.Platform
import com.amazon.music.platform.graphql.ccmpadservice.generated.type.adapter.Platform_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SubscribeToHVASubscription_ResponseAdapter {
  object Data : Adapter<SubscribeToHVASubscription.Data> {
    /**
     * The index of each name is the value the when branches below match, so this list and the
     * branches must keep the same order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("subscribeToHVA")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SubscribeToHVASubscription.Data {
      // Stays null if the key never appears, which yields a Data with a null subscribeToHVA.
      var _subscribeToHVA: SubscribeToHVASubscription.SubscribeToHVA? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() turns a JSON null into null, and obj() handles the nested object's braces
          // before SubscribeToHVA.fromJson reads its fields.
          0 -> _subscribeToHVA =
              SubscribeToHVA.obj().nullable()
              .fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SubscribeToHVASubscription.Data(
          subscribeToHVA = _subscribeToHVA
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SubscribeToHVASubscription.Data
    ) {
      writer.name("subscribeToHVA")
      // Writes null for a missing record instead of leaving the key out.
      SubscribeToHVA.obj().nullable().toJson(writer, customScalarAdapters, value.subscribeToHVA)
    }
  }

  object SubscribeToHVA :
      Adapter<SubscribeToHVASubscription.SubscribeToHVA> {
    /**
     * Indices 0 to 3 select the four branches in fromJson and follow the order in which toJson
     * writes the fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("customerId", "platform", "hvaName", "__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SubscribeToHVASubscription.SubscribeToHVA {
      var _customerId: String? = null
      var _platform: Platform? = null
      var _hvaName: String? = null
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter accepts JSON null here, whereas the StringAdapter used for
          // __typename expects a string.
          0 -> _customerId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _platform = Platform_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          2 -> _hvaName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If __typename never appeared, the !! throws NullPointerException, so only that field is
      // required while the other three may be absent and become null.
      return SubscribeToHVASubscription.SubscribeToHVA(
          customerId = _customerId,
          platform = _platform,
          hvaName = _hvaName,
          __typename = __typename!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SubscribeToHVASubscription.SubscribeToHVA
    ) {
      // Writes every field, including nulls, in RESPONSE_NAMES order, so output read back by
      // fromJson restores equal values.
      writer.name("customerId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.customerId)
      writer.name("platform")
      Platform_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.platform)
      writer.name("hvaName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.hvaName)
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }
}
