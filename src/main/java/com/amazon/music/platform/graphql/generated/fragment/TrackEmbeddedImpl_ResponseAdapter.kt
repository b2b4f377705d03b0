/*
 * Converts the track fragment between JSON and its Kotlin model using Apollo adapters. The
 * TrackEmbedded adapter reads scalar fields directly and hands each nested object (eligibility,
 * parental settings, contributing artists, images) to one of four small wrapper adapters. Each
 * wrapper reads __typename, rewinds the reader to the start of the same object, and lets a
 * separate fragment adapter parse that object again into its own value. On write, each wrapper
 * emits __typename and then the fragment's fields into the same object. Rewinding relies on the
 * nested object being buffered, which is why TrackEmbedded wraps every nested adapter in
 * obj(true).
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

/**
 * Holds one stateless adapter per object type of the fragment; TrackEmbedded is the entry point
 * and reaches the other four through its nested fields.
 */
object TrackEmbeddedImpl_ResponseAdapter {
    // Shared methods for converting ContributingArtists to/from raw JSON.
    object ContributingArtists : Adapter<com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.ContributingArtists> {
        /**
         * Only __typename is selected here; every other field of the object is left for the
         * fragment adapter that reads it after the rewind.
         */
        private val RESPONSE_NAMES = listOf(
            "__typename",
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.ContributingArtists {
            var __typename: String? = null
            // Loops until selectName yields something other than index 0, meaning no further
            // listed name; a repeated __typename would overwrite the earlier value.
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Moves the reader back to the start of this object so the fragment adapter sees all
            // of its fields. This works because TrackEmbedded wraps this adapter in obj(true),
            // which buffers the object before it is read.
            reader.rewind()
            val artistConnection = ArtistConnectionImpl_ResponseAdapter.ArtistConnection.fromJson(reader, customScalarAdapters)
            // The __typename!! throws if the object carried no __typename, so such a response
            // fails here instead of producing a model.
            return com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.ContributingArtists(
                __typename = __typename!!,
                artistConnection = artistConnection
            )
        }

        /**
         * Writes only names and values, with no object begin or end. The obj wrapper around this
         * adapter opens and closes the object, so the fragment adapter's fields land in the same
         * JSON object right after __typename.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.ContributingArtists) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            ArtistConnectionImpl_ResponseAdapter.ArtistConnection.toJson(writer, customScalarAdapters, value.artistConnection)
        }
    }

    // Shared methods for converting Eligibility to/from raw JSON.
    object Eligibility : Adapter<com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.Eligibility> {
        private val RESPONSE_NAMES = listOf(
            "__typename",
        )

        /**
         * Follows the same read-typename, rewind and re-read sequence as ContributingArtists,
         * handing the whole object to the eligibility fragment adapter.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.Eligibility {
            var __typename: String? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            reader.rewind()
            val eligibility = EligibilityImpl_ResponseAdapter.Eligibility.fromJson(reader, customScalarAdapters)
            return com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.Eligibility(
                __typename = __typename!!,
                eligibility = eligibility
            )
        }

        /**
         * Writes __typename and then the eligibility fragment's fields into the one object opened
         * by the obj wrapper.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.Eligibility) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            EligibilityImpl_ResponseAdapter.Eligibility.toJson(writer, customScalarAdapters, value.eligibility)
        }
    }

    // Shared methods for converting Image to/from raw JSON.
    object Image : Adapter<com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.Image> {
        private val RESPONSE_NAMES = listOf(
            "__typename",
        )

        /**
         * Follows the same read-typename, rewind and re-read sequence, with the image fragment
         * adapter parsing the full object after the rewind.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.Image {
            var __typename: String? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            reader.rewind()
            val image = ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)
            return com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.Image(
                __typename = __typename!!,
                image = image
            )
        }

        /**
         * Each image element is written as __typename followed by the image fragment's fields.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.Image) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
        }
    }

    // Shared methods for converting ParentalSettings to/from raw JSON.
    object ParentalSettings : Adapter<com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.ParentalSettings> {
        private val RESPONSE_NAMES = listOf(
            "__typename",
        )

        /**
         * Follows the same read-typename, rewind and re-read sequence, with the parental settings
         * fragment adapter parsing the full object.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.ParentalSettings {
            var __typename: String? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            reader.rewind()
            val parentalSettings = ParentalSettingsImpl_ResponseAdapter.ParentalSettings.fromJson(reader, customScalarAdapters)
            return com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.ParentalSettings(
                __typename = __typename!!,
                parentalSettings = parentalSettings
            )
        }

        /**
         * Writes __typename and then the parental settings fragment's fields into the same object.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.ParentalSettings) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            ParentalSettingsImpl_ResponseAdapter.ParentalSettings.toJson(writer, customScalarAdapters, value.parentalSettings)
        }
    }

    // Shared methods for converting TrackEmbedded to/from raw JSON.
    object TrackEmbedded : Adapter<com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded> {
        /**
         * A name's position in this list is the index matched by the when branches in fromJson.
         * Adding, removing or reordering a name therefore requires renumbering those branches.
         */
        private val RESPONSE_NAMES = listOf(
            "id",
            "title",
            "duration",
            "mediaType",
            "trackNumber",
            "languageOfPerformance",
            "eligibility",
            "parentalSettings",
            "contributingArtists",
            "images",
            "audioQualities",
        )

        /**
         * Every field starts as null and stays null if its name never appears. A partial object
         * still yields a TrackEmbedded, and nothing here is forced non-null.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded {
            var id: String? = null
            var title: String? = null
            var duration: Double? = null
            var mediaType: String? = null
            var trackNumber: Double? = null
            var languageOfPerformance: String? = null
            var eligibility: com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.Eligibility? = null
            var parentalSettings: com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.ParentalSettings? = null
            var contributingArtists: com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.ContributingArtists? = null
            var images: List<com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded.Image>? = null
            var audioQualities: List<String>? = null
            // selectName returns the index of the next listed name. Any other result, such as -1
            // once no listed name remains, reaches the else branch and ends the loop.
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // duration is read as a Double, so a JSON number such as 215 becomes 215.0.
                    2 -> duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    3 -> mediaType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // trackNumber is also a Double, so track 3 arrives as 3.0 and callers needing
                    // an integer must convert it.
                    4 -> trackNumber = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    5 -> languageOfPerformance = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // obj(true) buffers the nested object so the Eligibility adapter can rewind
                    // and read it twice. nullable() maps a JSON null to a null field without
                    // calling that adapter.
                    6 -> eligibility = Eligibility.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    7 -> parentalSettings = ParentalSettings.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    8 -> contributingArtists = ContributingArtists.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    // A JSON null gives a null list and an empty array gives an empty list.
                    // Otherwise each element is buffered and parsed separately by the Image
                    // adapter.
                    9 -> images = Image.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                    // The list itself may be null, but StringAdapter is not nullable, so each
                    // element is read as a non-null string.
                    10 -> audioQualities = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded(
                id = id,
                title = title,
                duration = duration,
                mediaType = mediaType,
                trackNumber = trackNumber,
                languageOfPerformance = languageOfPerformance,
                eligibility = eligibility,
                parentalSettings = parentalSettings,
                contributingArtists = contributingArtists,
                images = images,
                audioQualities = audioQualities
            )
        }

        /**
         * Emits names only, with no object begin or end, so the caller must already have opened
         * the enclosing object. Fields are written in RESPONSE_NAMES order. Null values are
         * written as explicit nulls rather than omitted, so every key appears in the output.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.TrackEmbedded) {
            writer.name("id")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("title")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
            writer.name("duration")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.duration)
            writer.name("mediaType")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.mediaType)
            writer.name("trackNumber")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.trackNumber)
            writer.name("languageOfPerformance")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.languageOfPerformance)
            writer.name("eligibility")
            // The same obj(true).nullable() wrappers used when reading open and close each nested
            // object here, or write null when the field is null.
            Eligibility.obj(true).nullable().toJson(writer, customScalarAdapters, value.eligibility)
            writer.name("parentalSettings")
            ParentalSettings.obj(true).nullable().toJson(writer, customScalarAdapters, value.parentalSettings)
            writer.name("contributingArtists")
            ContributingArtists.obj(true).nullable().toJson(writer, customScalarAdapters, value.contributingArtists)
            writer.name("images")
            // Writes a JSON array with one buffered object per image, or null when the list is
            // null.
            Image.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.images)
            writer.name("audioQualities")
            NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.audioQualities)
        }
    }
}
