/*
 * Converts JSON responses for the album fragment to and from the generated Album model and its
 * nested selection types, using Apollo's streaming JsonReader and JsonWriter. The Album adapter
 * reads top-level fields by their position in a name list. It hands each object-valued field to
 * one of the nested adapters declared alongside it, wrapped with obj(true) so that the nested
 * object is buffered. Each nested adapter first scans its object for __typename, rewinds, and lets
 * a separate fragment adapter read the same object again. Writing mirrors this by emitting
 * __typename and then delegating, and any field absent from the input stays null on the result.
 */
package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Holds no state of its own; the nested adapters keep only their constant name lists.
 */
object AlbumImpl_ResponseAdapter {
  object Album : Adapter<com.amazon.music.platform.graphql.generated.fragment.Album> {
    /**
     * Order matters here. selectName returns the position of a matched key in this list, and the
     * branches in fromJson are keyed by that position, so a name added here needs a branch with
     * the same index. For example, "duration" is index 8 and reaches the NullableDoubleAdapter
     * branch.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "title", "url", "releaseDate", "eligibility", "images", "artists", "contributingArtists", "duration", "label", "parentalSettings", "albumTracks", "trackCount", "copyright", "languageOfPerformance", "audioQualities")

    /**
     * Reads keys in whatever order the response gives them. Each recognised key overwrites its
     * local variable, so a repeated key keeps its last value. The model is built only when
     * selectName returns a value outside 0..15, which leaves the loop through the return in the
     * else branch.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Album {
      // All locals start null and are passed to the model unchanged, so a key missing from the
      // JSON yields a null property rather than an error.
      var id: String? = null
      var title: String? = null
      var url: String? = null
      var releaseDate: String? = null
      var eligibility: com.amazon.music.platform.graphql.generated.fragment.Album.Eligibility? = null
      var images: List<com.amazon.music.platform.graphql.generated.fragment.Album.Image>? = null
      var artists: List<com.amazon.music.platform.graphql.generated.fragment.Album.Artist>? = null
      var contributingArtists: com.amazon.music.platform.graphql.generated.fragment.Album.ContributingArtists? = null
      var duration: Double? = null
      var label: String? = null
      var parentalSettings: com.amazon.music.platform.graphql.generated.fragment.Album.ParentalSettings? = null
      var albumTracks: List<com.amazon.music.platform.graphql.generated.fragment.Album.AlbumTrack>? = null
      var trackCount: Double? = null
      var copyright: String? = null
      var languageOfPerformance: String? = null
      var audioQualities: List<String>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> releaseDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) parses the nested object in buffered form so that the Eligibility adapter
          // can rewind it. nullable() lets a JSON null pass through as null without calling the
          // nested adapter.
          4 -> eligibility = AlbumImpl_ResponseAdapter.Eligibility.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // A JSON array becomes a List whose elements are each read through their own buffered
          // obj wrapper, so a rewind inside the Image adapter returns only to the start of that
          // element.
          5 -> images = AlbumImpl_ResponseAdapter.Image.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          6 -> artists = AlbumImpl_ResponseAdapter.Artist.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          7 -> contributingArtists = AlbumImpl_ResponseAdapter.ContributingArtists.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // Read as Double, as trackCount is below, so an integer such as 12 in the JSON arrives
          // as 12.0.
          8 -> duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          9 -> label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> parentalSettings = AlbumImpl_ResponseAdapter.ParentalSettings.obj(true).nullable().fromJson(reader, customScalarAdapters)
          11 -> albumTracks = AlbumImpl_ResponseAdapter.AlbumTrack.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          12 -> trackCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          13 -> copyright = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          14 -> languageOfPerformance = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Elements here use the non-null StringAdapter, so the list itself may be null but each
          // entry is read as a string.
          15 -> audioQualities = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          else -> return com.amazon.music.platform.graphql.generated.fragment.Album(
              id = id,
              title = title,
              url = url,
              releaseDate = releaseDate,
              eligibility = eligibility,
              images = images,
              artists = artists,
              contributingArtists = contributingArtists,
              duration = duration,
              label = label,
              parentalSettings = parentalSettings,
              albumTracks = albumTracks,
              trackCount = trackCount,
              copyright = copyright,
              languageOfPerformance = languageOfPerformance,
              audioQualities = audioQualities
          )
        }
      }
    }

    /**
     * Writes every property in the fixed order of RESPONSE_NAMES, null ones included. It emits
     * only names and values and never opens or closes an object itself; the caller or a wrapping
     * adapter does that.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.Album
    ) {
      // Each name call is followed by exactly one value write, which keeps the writer in step for
      // the next key.
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("releaseDate")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.releaseDate)
      writer.name("eligibility")
      // Uses the same obj(true).nullable() chain as fromJson, so a null property is written as
      // JSON null and any other value as a nested object.
      AlbumImpl_ResponseAdapter.Eligibility.obj(true).nullable().toJson(writer, customScalarAdapters, value.eligibility)
      writer.name("images")
      AlbumImpl_ResponseAdapter.Image.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.images)
      writer.name("artists")
      AlbumImpl_ResponseAdapter.Artist.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.artists)
      writer.name("contributingArtists")
      AlbumImpl_ResponseAdapter.ContributingArtists.obj(true).nullable().toJson(writer, customScalarAdapters, value.contributingArtists)
      writer.name("duration")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.duration)
      writer.name("label")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
      writer.name("parentalSettings")
      AlbumImpl_ResponseAdapter.ParentalSettings.obj(true).nullable().toJson(writer, customScalarAdapters, value.parentalSettings)
      writer.name("albumTracks")
      AlbumImpl_ResponseAdapter.AlbumTrack.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.albumTracks)
      writer.name("trackCount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.trackCount)
      writer.name("copyright")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.copyright)
      writer.name("languageOfPerformance")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.languageOfPerformance)
      writer.name("audioQualities")
      NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.audioQualities)
    }
  }

  /**
   * The wrapper keeps only __typename, and all other track data comes from the TrackEmbedded
   * fragment adapter reading the same JSON object.
   */
  object AlbumTrack : Adapter<com.amazon.music.platform.graphql.generated.fragment.Album.AlbumTrack> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Needs a rewindable reader, which the obj(true) wrapper in the Album adapter supplies. The
     * first pass picks up only __typename and passes over every other key.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Album.AlbumTrack {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Returns the reader to the start of this object so the fragment adapter sees every key,
      // including those passed over in the scan above. Without it, the fragment adapter would
      // begin at the end of the object.
      reader.rewind()
      // Reads the whole object a second time and picks out the fields the fragment declares.
      val _TrackEmbedded = TrackEmbeddedImpl_ResponseAdapter.TrackEmbedded.fromJson(reader, customScalarAdapters)

      // __typename!! throws a NullPointerException when the object had no __typename key.
      return com.amazon.music.platform.graphql.generated.fragment.Album.AlbumTrack(
        __typename = __typename!!,
        trackEmbedded = _TrackEmbedded
      )
    }

    /**
     * Writes __typename and then lets the fragment adapter add its fields to the same open object,
     * so both sets of keys sit side by side rather than in a nested object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.Album.AlbumTrack
    ) {
      // Uses the non-null StringAdapter, matching the non-null __typename property.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      TrackEmbeddedImpl_ResponseAdapter.TrackEmbedded.toJson(writer, customScalarAdapters, value.trackEmbedded)
    }
  }

  /**
   * Applies the same two-pass pattern as AlbumTrack to each element of the artists list, with
   * ArtistEmbedded as the fragment adapter.
   */
  object Artist : Adapter<com.amazon.music.platform.graphql.generated.fragment.Album.Artist> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Album.Artist {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Needed for the same reason as in AlbumTrack: the fragment pass must start from the first
      // key of this artist object.
      reader.rewind()
      val _ArtistEmbedded = ArtistEmbeddedImpl_ResponseAdapter.ArtistEmbedded.fromJson(reader, customScalarAdapters)

      return com.amazon.music.platform.graphql.generated.fragment.Album.Artist(
        __typename = __typename!!,
        artistEmbedded = _ArtistEmbedded
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.Album.Artist
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ArtistEmbeddedImpl_ResponseAdapter.ArtistEmbedded.toJson(writer, customScalarAdapters, value.artistEmbedded)
    }
  }

  /**
   * Wraps the single contributingArtists object rather than a list. After the __typename scan, its
   * data is read by the ArtistConnection fragment adapter.
   */
  object ContributingArtists : Adapter<com.amazon.music.platform.graphql.generated.fragment.Album.ContributingArtists> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Album.ContributingArtists {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      // Reads from the rewound position, so the fragment adapter sees the full object, __typename
      // included.
      val _ArtistConnection = ArtistConnectionImpl_ResponseAdapter.ArtistConnection.fromJson(reader, customScalarAdapters)

      return com.amazon.music.platform.graphql.generated.fragment.Album.ContributingArtists(
        __typename = __typename!!,
        artistConnection = _ArtistConnection
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.Album.ContributingArtists
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ArtistConnectionImpl_ResponseAdapter.ArtistConnection.toJson(writer, customScalarAdapters, value.artistConnection)
    }
  }

  /**
   * The wrapper type and the fragment adapter share the name Eligibility. The
   * EligibilityImpl_ResponseAdapter prefix on the fragment call is what keeps this adapter from
   * calling itself.
   */
  object Eligibility : Adapter<com.amazon.music.platform.graphql.generated.fragment.Album.Eligibility> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Album.Eligibility {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      // A missing __typename is only detected after this call, at the !! in the constructor call
      // below.
      val _Eligibility = EligibilityImpl_ResponseAdapter.Eligibility.fromJson(reader, customScalarAdapters)

      return com.amazon.music.platform.graphql.generated.fragment.Album.Eligibility(
        __typename = __typename!!,
        eligibility = _Eligibility
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.Album.Eligibility
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      EligibilityImpl_ResponseAdapter.Eligibility.toJson(writer, customScalarAdapters, value.eligibility)
    }
  }

  /**
   * Runs once per element of images and delegates every field except __typename to
   * ImageImpl_ResponseAdapter.Image.
   */
  object Image : Adapter<com.amazon.music.platform.graphql.generated.fragment.Album.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Album.Image {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      // Since each image element is buffered separately, this second pass covers one image object
      // only.
      val _Image = ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)

      return com.amazon.music.platform.graphql.generated.fragment.Album.Image(
        __typename = __typename!!,
        image = _Image
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.Album.Image
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
    }
  }

  /**
   * Like the other wrappers, it needs the rewindable reader from obj(true) and a __typename key in
   * the object.
   */
  object ParentalSettings : Adapter<com.amazon.music.platform.graphql.generated.fragment.Album.ParentalSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Album.ParentalSettings {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      // Reads the same parentalSettings object again after the rewind above.
      val _ParentalSettings = ParentalSettingsImpl_ResponseAdapter.ParentalSettings.fromJson(reader, customScalarAdapters)

      return com.amazon.music.platform.graphql.generated.fragment.Album.ParentalSettings(
        __typename = __typename!!,
        parentalSettings = _ParentalSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.Album.ParentalSettings
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Called with the same writer, so the fragment's keys join this object directly after
      // __typename.
      ParentalSettingsImpl_ResponseAdapter.ParentalSettings.toJson(writer, customScalarAdapters, value.parentalSettings)
    }
  }
}
