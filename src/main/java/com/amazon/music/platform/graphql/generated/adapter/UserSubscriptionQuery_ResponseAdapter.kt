/*
 * Converts the user subscription query response between JSON and typed objects. Data reads the
 * "user" key and hands its object to User, which reads the nullable "plan" and "tier" strings. No
 * fragment is involved and nothing rewinds, so obj() is used without buffering. Every field on
 * both levels may be null.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.UserSubscriptionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object UserSubscriptionQuery_ResponseAdapter {
  public object Data : Adapter<UserSubscriptionQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserSubscriptionQuery.Data {
      var _user: UserSubscriptionQuery.User? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserSubscriptionQuery.Data(
        user = _user
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserSubscriptionQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  public object User : Adapter<UserSubscriptionQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("plan", "tier")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UserSubscriptionQuery.User {
      var _plan: String? = null
      var _tier: String? = null
      // Keys are matched by their index in RESPONSE_NAMES: 0 for "plan" and 1 for "tier". The loop
      // ends on any other result. A key that never appears stays null, so {"tier": "x"} gives plan
      // = null and tier = "x".
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _plan = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _tier = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserSubscriptionQuery.User(
        plan = _plan,
        tier = _tier
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UserSubscriptionQuery.User,
    ) {
      // Both keys are always written, with a null value written as JSON null. A key omitted on
      // input therefore comes back as an explicit null on output.
      writer.name("plan")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.plan)
      writer.name("tier")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.tier)
    }
  }
}
