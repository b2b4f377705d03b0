/*
 * Reads and writes the UnfollowArtistMutation response. data holds an optional unfollowArtist
 * object, and that object carries one nullable string, followState. Data delegates the nested
 * object to UnfollowArtist, and both toJson methods write the same keys that their fromJson reads.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.UnfollowArtistMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object UnfollowArtistMutation_ResponseAdapter {
  public object Data : Adapter<UnfollowArtistMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("unfollowArtist")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnfollowArtistMutation.Data {
      var _unfollowArtist: UnfollowArtistMutation.UnfollowArtist? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null and a missing unfollowArtist key both give a null unfollowArtist. Only a
          // JSON object reaches UnfollowArtist.fromJson.
          0 -> _unfollowArtist = UnfollowArtist.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnfollowArtistMutation.Data(
        unfollowArtist = _unfollowArtist,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnfollowArtistMutation.Data) {
      writer.name("unfollowArtist")
      UnfollowArtist.obj().nullable().toJson(writer, customScalarAdapters, value.unfollowArtist)
    }
  }

  public object UnfollowArtist : Adapter<UnfollowArtistMutation.UnfollowArtist> {
    private val RESPONSE_NAMES: List<String> = listOf("followState")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnfollowArtistMutation.UnfollowArtist {
      var _followState: String? = null

      while (true) {
        // Keys other than followState are skipped. followState is kept as the string received, not
        // mapped to any enum.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _followState = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnfollowArtistMutation.UnfollowArtist(
        followState = _followState,
      )
    }

    /**
     * followState is always written, as null when the model holds null, so a missing key and an
     * explicit null both come back out as "followState": null.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnfollowArtistMutation.UnfollowArtist) {
      writer.name("followState")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.followState)
    }
  }
}
