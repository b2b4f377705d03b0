/*
 * Converts the JSON of a playlist selection to and from the SocialProfilesPlaylistEmbedded data
 * class, with one Apollo Adapter per object level. The outer adapter reads each listed key into a
 * local variable. It sends the eligibility object and every images element to the nested
 * Eligibility and Image adapters, wrapped with obj(true) so that each nested object is buffered.
 * Those nested adapters first pick out __typename, then rewind and pass the same object to the
 * EligibilityImpl and ImageImpl adapters, which read the embedded fragment's fields. Writing
 * mirrors this: each nested adapter emits __typename and then the fragment's fields into a single
 * JSON object.
 */
package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SocialProfilesPlaylistEmbeddedImpl_ResponseAdapter {
  public object Eligibility :
      Adapter<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesPlaylistEmbedded.Eligibility> {
    /**
     * Only __typename is read by this loop; the other keys of the object are read by the fragment
     * adapter after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.SocialProfilesPlaylistEmbedded.Eligibility {
      // Stays null if the object has no __typename, and then the !! in the constructor call throws
      // a NullPointerException.
      var __typename: String? = null
      while (true) {
        // selectName returns the index of the matched key in RESPONSE_NAMES; any other result ends
        // the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the embedded fragment's fields
      reader.rewind()
      // rewind needs a buffered reader, which is why the parent reads this object through
      // obj(true) rather than obj().
      val eligibility = EligibilityImpl_ResponseAdapter.Eligibility.fromJson(reader,
          customScalarAdapters)

      return com.amazon.music.platform.graphql.generated.fragment.SocialProfilesPlaylistEmbedded.Eligibility(
        __typename = __typename!!,
        eligibility = eligibility
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesPlaylistEmbedded.Eligibility
    ) {
      // There is no beginObject here because the obj wrapper in the parent opens the object, so
      // __typename and the fragment fields written next land in one flat JSON object.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      EligibilityImpl_ResponseAdapter.Eligibility.toJson(writer, customScalarAdapters,
          value.eligibility)
    }
  }

  public object Image :
      Adapter<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesPlaylistEmbedded.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.SocialProfilesPlaylistEmbedded.Image {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Read the same object again for the embedded fragment's fields
      reader.rewind()
      // Parses the image fragment from the start of the same object, including keys that the
      // __typename loop above did not take.
      val image = ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)

      return com.amazon.music.platform.graphql.generated.fragment.SocialProfilesPlaylistEmbedded.Image(
        __typename = __typename!!,
        image = image
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesPlaylistEmbedded.Image
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
    }
  }

  public object SocialProfilesPlaylistEmbedded :
      Adapter<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesPlaylistEmbedded> {
    /**
     * The position of each name is the index matched in fromJson's when branches, so adding or
     * reordering a name must keep the two in step.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "title",
      "url",
      "trackCount",
      "eligibility",
      "images",
      "followerCount",
      "visibility"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.SocialProfilesPlaylistEmbedded {
      var id: String? = null
      var title: String? = null
      var url: String? = null
      // Counts are read by NullableDoubleAdapter, so a JSON 12 becomes 12.0.
      var trackCount: Double? = null
      var eligibility: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesPlaylistEmbedded.Eligibility? = null
      var images: List<com.amazon.music.platform.graphql.generated.fragment.SocialProfilesPlaylistEmbedded.Image?>? = null
      var followerCount: Double? = null
      var visibility: String? = null
      // A key absent from the response leaves its variable null, and a key repeated in the object
      // overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> trackCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          4 -> eligibility =
              Eligibility.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // Reads a nullable list of nullable images: JSON null gives null, and [null, {...}]
          // gives a two-element list whose first entry is null.
          5 -> images =
              Image.obj(true).nullable().list().nullable().fromJson(reader,
                  customScalarAdapters)
          6 -> followerCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          7 -> visibility = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.amazon.music.platform.graphql.generated.fragment.SocialProfilesPlaylistEmbedded(
        id = id,
        title = title,
        url = url,
        trackCount = trackCount,
        eligibility = eligibility,
        images = images,
        followerCount = followerCount,
        visibility = visibility
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.amazon.music.platform.graphql.generated.fragment.SocialProfilesPlaylistEmbedded
    ) {
      // Every key is written even when its value is null, so the output always carries all eight
      // names.
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)

      writer.name("trackCount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.trackCount)

      writer.name("eligibility")
      // Uses the same obj(true).nullable() chain as fromJson, so JSON written here has the shape
      // this adapter reads back.
      Eligibility.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.eligibility)

      writer.name("images")
      Image.obj(true).nullable().list().nullable().toJson(writer,
          customScalarAdapters, value.images)

      writer.name("followerCount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.followerCount)

      writer.name("visibility")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.visibility)
    }
  }
}
