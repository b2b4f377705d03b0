package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.SocialProfileFollowersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object `SocialProfileFollowersQuery_ResponseAdapter$PageInfo` : Adapter<SocialProfileFollowersQuery.PageInfo> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "hasNextPage",
    "token"
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SocialProfileFollowersQuery.PageInfo {
    var hasNextPage: Boolean? = null
    var token: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // BooleanAdapter rejects a JSON null, unlike the nullable adapter used for token.
        0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // hasNextPage is required, so a missing key throws at the !! below. token may be absent or
    // null and then stays null.
    return SocialProfileFollowersQuery.PageInfo(
      hasNextPage = hasNextPage!!,
      token = token
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SocialProfileFollowersQuery.PageInfo,
  ) {
    // Both keys are always written, and a null token is written as an explicit null.
    writer.name("hasNextPage")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)

    writer.name("token")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)
  }
}
