/*
 * Reads and writes the UpdatePollMutation response. data holds an optional updatePoll object, and
 * that object carries a single nullable voteOptionId string. Data passes the nested object to
 * UpdatePoll, and each toJson writes exactly the keys its fromJson reads.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.UpdatePollMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object UpdatePollMutation_ResponseAdapter {
  public object Data : Adapter<UpdatePollMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("updatePoll")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePollMutation.Data {
      var _updatePoll: UpdatePollMutation.UpdatePoll? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing updatePoll key and a JSON null both leave updatePoll null. An object is
          // handed to UpdatePoll.fromJson.
          0 -> _updatePoll = UpdatePoll.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdatePollMutation.Data(
        updatePoll = _updatePoll,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdatePollMutation.Data) {
      writer.name("updatePoll")
      UpdatePoll.obj().nullable().toJson(writer, customScalarAdapters, value.updatePoll)
    }
  }

  public object UpdatePoll : Adapter<UpdatePollMutation.UpdatePoll> {
    private val RESPONSE_NAMES: List<String> = listOf("voteOptionId")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePollMutation.UpdatePoll {
      var _voteOptionId: String? = null

      while (true) {
        // Keys other than voteOptionId are skipped. If voteOptionId is absent, it stays null
        // rather than failing.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _voteOptionId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdatePollMutation.UpdatePoll(
        voteOptionId = _voteOptionId,
      )
    }

    /**
     * voteOptionId is written even when it is null, so the output always contains the key.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdatePollMutation.UpdatePoll) {
      writer.name("voteOptionId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.voteOptionId)
    }
  }
}
