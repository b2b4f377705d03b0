/*
 * Converts the SocialProfileQuery response between JSON and its Kotlin model, in both directions.
 * Data.fromJson starts at the top-level object and hands me to Me, which hands followedUsers to
 * FollowedUsers; it hands other to Other. Other reads only __typename itself, then rewinds its
 * buffered object so the fragment adapter can read the rest of that same object into one embedded
 * value. Each toJson walks the same tree and writes keys in the same order.
 */
package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.SocialProfileQuery
import com.amazon.music.platform.graphql.generated.fragment.SocialProfilesUserEmbeddedImpl_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object SocialProfileQuery_ResponseAdapter {
  public object Data : Adapter<SocialProfileQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("me", "other")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SocialProfileQuery.Data {
      var _me: SocialProfileQuery.Me? = null
      var _other: SocialProfileQuery.Other? = null

      while (true) {
        // selectName returns the index of the next known key in RESPONSE_NAMES, skips keys it does
        // not know, and returns -1 once the object has no keys left, which ends the loop. A key
        // that is missing from the JSON leaves its variable null, so me or other comes out null in
        // the result.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _me = Me.obj().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the whole other object in memory. Other.fromJson depends on that
          // buffer, because it rewinds and reads the same object a second time.
          1 -> _other = Other.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SocialProfileQuery.Data(
        me = _me,
        other = _other,
      )
    }

    /**
     * Writes me before other. obj() opens and closes each nested object, and nullable() writes a
     * JSON null for a null field.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SocialProfileQuery.Data) {
      writer.name("me")
      Me.obj().nullable().toJson(writer, customScalarAdapters, value.me)
      writer.name("other")
      Other.obj(true).nullable().toJson(writer, customScalarAdapters, value.other)
    }
  }

  public object Me : Adapter<SocialProfileQuery.Me> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "followedUsers")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SocialProfileQuery.Me {
      var _id: String? = null
      var _followedUsers: SocialProfileQuery.FollowedUsers? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _followedUsers = FollowedUsers.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SocialProfileQuery.Me(
        id = _id,
        followedUsers = _followedUsers,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SocialProfileQuery.Me) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("followedUsers")
      FollowedUsers.obj().nullable().toJson(writer, customScalarAdapters, value.followedUsers)
    }
  }

  public object FollowedUsers : Adapter<SocialProfileQuery.FollowedUsers> {
    private val RESPONSE_NAMES: List<String> = listOf("edgeCount")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SocialProfileQuery.FollowedUsers {
      var _edgeCount: Double? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // edgeCount is read as a Double, so a JSON count of 12 arrives as 12.0. A JSON null
          // stays null.
          0 -> _edgeCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SocialProfileQuery.FollowedUsers(
        edgeCount = _edgeCount,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SocialProfileQuery.FollowedUsers) {
      writer.name("edgeCount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.edgeCount)
    }
  }

  public object Other : Adapter<SocialProfileQuery.Other> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SocialProfileQuery.Other {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only __typename is picked out in this pass. Every other key is skipped for now and
          // left for the fragment pass below.
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      val _socialProfilesUserEmbedded = SocialProfilesUserEmbeddedImpl_ResponseAdapter.SocialProfilesUserEmbedded.fromJson(reader, customScalarAdapters)

      // ___typename!! throws NullPointerException when the object had no __typename key, so
      // __typename is required even though the fragment reads everything else.
      return SocialProfileQuery.Other(
        __typename = ___typename!!,
        socialProfilesUserEmbedded = _socialProfilesUserEmbedded,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SocialProfileQuery.Other) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written before this call, so the fragment's output goes into the same object
      // that already holds __typename. This mirrors how fromJson read both from one object.
      SocialProfilesUserEmbeddedImpl_ResponseAdapter.SocialProfilesUserEmbedded.toJson(writer, customScalarAdapters, value.socialProfilesUserEmbedded)
    }
  }
}
