package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.LiveEventQuery
import com.amazon.music.platform.graphql.generated.fragment.LiveEventImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

// @generated

@Suppress("DEPRECATION", "REDUNDANT_PROJECTION", "RedundantExplicitType")
object LiveEventQuery_ResponseAdapter {
  
  object Data : Adapter<LiveEventQuery.Data> {
    private val RESPONSE_NAMES = listOf("liveEvent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LiveEventQuery.Data {
      var _liveEvent: LiveEventQuery.LiveEvent? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _liveEvent = LiveEvent.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return LiveEventQuery.Data(
        liveEvent = _liveEvent
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LiveEventQuery.Data) {
      writer.name("liveEvent")
      LiveEvent.obj(true).nullable().toJson(writer, customScalarAdapters, value.liveEvent)
    }
  }
  
  object LiveEvent : Adapter<LiveEventQuery.LiveEvent> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LiveEventQuery.LiveEvent {
      var _0__typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _0__typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _1: com.amazon.music.platform.graphql.generated.fragment.LiveEvent = LiveEventImpl_ResponseAdapter.LiveEvent.fromJson(reader, customScalarAdapters)

      return LiveEventQuery.LiveEvent(
        __typename = _0__typename!!,
        liveEvent = _1
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LiveEventQuery.LiveEvent) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      LiveEventImpl_ResponseAdapter.LiveEvent.toJson(writer, customScalarAdapters, value.liveEvent)
    }
  }

}
