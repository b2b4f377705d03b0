/*
 * Converts the JSON result of FollowArtistMutation to and from its model classes. Data reads the
 * "followArtist" object through FollowArtist, which keeps only the "followState" string. No
 * fragment is involved, so neither level rewinds and plain obj() without buffering is enough.
 * toJson mirrors fromJson key for key.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.FollowArtistMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object FollowArtistMutation_ResponseAdapter {
  public object Data : Adapter<FollowArtistMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("followArtist")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowArtistMutation.Data {
      var _followArtist: FollowArtistMutation.FollowArtist? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null and a missing "followArtist" key both leave _followArtist null. Otherwise
          // obj() reads the whole object through FollowArtist.fromJson.
          0 -> _followArtist = FollowArtist.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowArtistMutation.Data(
        followArtist = _followArtist,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FollowArtistMutation.Data) {
      writer.name("followArtist")
      FollowArtist.obj().nullable().toJson(writer, customScalarAdapters, value.followArtist)
    }
  }

  public object FollowArtist : Adapter<FollowArtistMutation.FollowArtist> {
    private val RESPONSE_NAMES: List<String> = listOf("followState")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowArtistMutation.FollowArtist {
      var _followState: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null and a missing "followState" key both give a null followState.
          0 -> _followState = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowArtistMutation.FollowArtist(
        followState = _followState,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FollowArtistMutation.FollowArtist) {
      // The key is always written, so a null followState is sent as "followState": null.
      writer.name("followState")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.followState)
    }
  }
}
