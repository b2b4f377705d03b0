package com.amazon.music.platform.graphql.generated.adapter

import com.amazon.music.platform.graphql.generated.SocialProfileFollowersQuery
import com.amazon.music.platform.graphql.generated.fragment.`SocialProfilesFollowsEmbeddedImpl_ResponseAdapter$SocialProfilesFollowsEmbedded`
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Needs a reader that can rewind, which Edge provides through obj(true).
 */
public object `SocialProfileFollowersQuery_ResponseAdapter$Node` : Adapter<SocialProfileFollowersQuery.Node> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SocialProfileFollowersQuery.Node {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // StringAdapter is not nullable, so a JSON null here fails instead of returning null.
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment adapter reads the same object again from its start
    reader.rewind()
    val socialProfilesFollowsEmbedded =
        `SocialProfilesFollowsEmbeddedImpl_ResponseAdapter$SocialProfilesFollowsEmbedded`.fromJson(reader, customScalarAdapters)
    // A missing "__typename" throws here, after the fragment has already been read.
    return SocialProfileFollowersQuery.Node(
      __typename = __typename!!,
      socialProfilesFollowsEmbedded = socialProfilesFollowsEmbedded
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SocialProfileFollowersQuery.Node,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The fragment writes its fields into the same open object, right after "__typename".
    `SocialProfilesFollowsEmbeddedImpl_ResponseAdapter$SocialProfilesFollowsEmbedded`.toJson(writer, customScalarAdapters,
        value.socialProfilesFollowsEmbedded)
  }
}
