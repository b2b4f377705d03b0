package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapters that turn the Album fragment to and from JSON. Album's own fields are read one by one.
 * Each nested object delegates to the adapter of the fragment it embeds.
 */
object AlbumImpl_ResponseAdapter {
  object Album : Adapter<com.amazon.music.platform.graphql.generated.fragment.Album> {
    /**
     * The order here is part of the contract with the when branches in fromJson, so reordering
     * means renumbering those branches too.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "title", "url", "releaseDate", "eligibility", "images", "artists", "contributingArtists", "duration", "label", "parentalSettings", "albumTracks", "trackCount", "copyright", "languageOfPerformance", "audioQualities")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Album {
      var id: String? = null
      var title: String? = null
      var url: String? = null
      var releaseDate: String? = null
      var eligibility: com.amazon.music.platform.graphql.generated.fragment.Album.Eligibility? = null
      var images: List<com.amazon.music.platform.graphql.generated.fragment.Album.Image?>? = null
      var artists: List<com.amazon.music.platform.graphql.generated.fragment.Album.Artist?>? = null
      var contributingArtists: com.amazon.music.platform.graphql.generated.fragment.Album.ContributingArtists? = null
      var duration: Double? = null
      var label: String? = null
      var parentalSettings: com.amazon.music.platform.graphql.generated.fragment.Album.ParentalSettings? = null
      var albumTracks: List<com.amazon.music.platform.graphql.generated.fragment.Album.AlbumTrack?>? = null
      var trackCount: Double? = null
      var copyright: String? = null
      var languageOfPerformance: String? = null
      var audioQualities: List<String?>? = null
      while (true) {
        // The indices in this when must match the positions in RESPONSE_NAMES. Reordering or
        // inserting a name without renumbering the branches puts values into the wrong fields. Any
        // result outside 0..15 ends the object.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> url = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> releaseDate = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The true flag asks _obj to buffer each nested object, which the nested adapters need
          // because they call rewind(). The same flag appears on every wrapped nested adapter in
          // this file, in both fromJson and toJson.
          4 -> eligibility = Adapters._nullable(Adapters._obj(AlbumImpl_ResponseAdapter.Eligibility, true)).fromJson(reader, customScalarAdapters)
          // The outer list and each element are nullable on their own. [null, {...}] keeps its
          // null entry at index 0 rather than dropping it.
          5 -> images = Adapters._nullable(Adapters._list(Adapters._nullable(Adapters._obj(AlbumImpl_ResponseAdapter.Image, true)))).fromJson(reader, customScalarAdapters)
          6 -> artists = Adapters._nullable(Adapters._list(Adapters._nullable(Adapters._obj(AlbumImpl_ResponseAdapter.Artist, true)))).fromJson(reader, customScalarAdapters)
          7 -> contributingArtists = Adapters._nullable(Adapters._obj(AlbumImpl_ResponseAdapter.ContributingArtists, true)).fromJson(reader, customScalarAdapters)
          // The JSON number is read as a Double even when it is whole. For example, 245 arrives as
          // 245.0. trackCount below follows the same rule.
          8 -> duration = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          9 -> label = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> parentalSettings = Adapters._nullable(Adapters._obj(AlbumImpl_ResponseAdapter.ParentalSettings, true)).fromJson(reader, customScalarAdapters)
          11 -> albumTracks = Adapters._nullable(Adapters._list(Adapters._nullable(Adapters._obj(AlbumImpl_ResponseAdapter.AlbumTrack, true)))).fromJson(reader, customScalarAdapters)
          12 -> trackCount = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          13 -> copyright = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          14 -> languageOfPerformance = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Reaching this branch builds the Album from whatever has been read so far. A field
          // absent from the JSON stays null, and no field is required here, so an empty object
          // yields an Album with every property null.
          15 -> audioQualities = Adapters._nullable(Adapters._list(Adapters.NullableStringAdapter)).fromJson(reader, customScalarAdapters)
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

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.Album
    ) {
      // Every field is written, even when its value is null, because the nullable adapters emit a
      // JSON null. Each literal name must match its entry in RESPONSE_NAMES, or the written JSON
      // will not read back through fromJson.
      writer.name("id")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("url")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("releaseDate")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.releaseDate)
      writer.name("eligibility")
      Adapters._nullable(Adapters._obj(AlbumImpl_ResponseAdapter.Eligibility, true)).toJson(writer, customScalarAdapters, value.eligibility)
      writer.name("images")
      Adapters._nullable(Adapters._list(Adapters._nullable(Adapters._obj(AlbumImpl_ResponseAdapter.Image, true)))).toJson(writer, customScalarAdapters, value.images)
      writer.name("artists")
      Adapters._nullable(Adapters._list(Adapters._nullable(Adapters._obj(AlbumImpl_ResponseAdapter.Artist, true)))).toJson(writer, customScalarAdapters, value.artists)
      writer.name("contributingArtists")
      Adapters._nullable(Adapters._obj(AlbumImpl_ResponseAdapter.ContributingArtists, true)).toJson(writer, customScalarAdapters, value.contributingArtists)
      writer.name("duration")
      Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.duration)
      writer.name("label")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
      writer.name("parentalSettings")
      Adapters._nullable(Adapters._obj(AlbumImpl_ResponseAdapter.ParentalSettings, true)).toJson(writer, customScalarAdapters, value.parentalSettings)
      writer.name("albumTracks")
      Adapters._nullable(Adapters._list(Adapters._nullable(Adapters._obj(AlbumImpl_ResponseAdapter.AlbumTrack, true)))).toJson(writer, customScalarAdapters, value.albumTracks)
      writer.name("trackCount")
      Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.trackCount)
      writer.name("copyright")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.copyright)
      writer.name("languageOfPerformance")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.languageOfPerformance)
      writer.name("audioQualities")
      Adapters._nullable(Adapters._list(Adapters.NullableStringAdapter)).toJson(writer, customScalarAdapters, value.audioQualities)
    }
  }

  /**
   * Each nested adapter below has the same shape. It reads __typename, rewinds, and hands the same
   * object to the fragment's adapter, then keeps both results. Writing mirrors this: __typename
   * first, then the fragment's fields.
   */
  object AlbumTrack : Adapter<com.amazon.music.platform.graphql.generated.fragment.Album.AlbumTrack> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Album.AlbumTrack {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only __typename is picked out here. The loop exists to find it wherever it sits among
          // the object's names, before the fragment reads the rest.
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Moves the reader back to the start of this object so the fragment adapter can read it
      // whole, including fields the loop above skipped. Going back only works because the parent
      // wraps this adapter with _obj(..., true), which buffers the object first. Dropping that
      // flag would leave the fragment reading from the end of the object.
      reader.rewind()
      val _TrackEmbedded = TrackEmbeddedImpl_ResponseAdapter.TrackEmbedded.fromJson(reader, customScalarAdapters)

      return com.amazon.music.platform.graphql.generated.fragment.Album.AlbumTrack(
        __typename = __typename!!,
        trackEmbedded = _TrackEmbedded
      )
    }

    /**
     * Must run inside an object the caller has already opened. The _obj wrapper used by the Album
     * adapter does this.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.Album.AlbumTrack
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Writes the fragment's fields into the same JSON object that already holds __typename. No
      // object is opened or closed here; the _obj wrapper in the parent does that.
      TrackEmbeddedImpl_ResponseAdapter.TrackEmbedded.toJson(writer, customScalarAdapters, value.trackEmbedded)
    }
  }

  object Artist : Adapter<com.amazon.music.platform.graphql.generated.fragment.Album.Artist> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Album.Artist {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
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
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ArtistEmbeddedImpl_ResponseAdapter.ArtistEmbedded.toJson(writer, customScalarAdapters, value.artistEmbedded)
    }
  }

  object ContributingArtists : Adapter<com.amazon.music.platform.graphql.generated.fragment.Album.ContributingArtists> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Album.ContributingArtists {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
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
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ArtistConnectionImpl_ResponseAdapter.ArtistConnection.toJson(writer, customScalarAdapters, value.artistConnection)
    }
  }

  object Eligibility : Adapter<com.amazon.music.platform.graphql.generated.fragment.Album.Eligibility> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Album.Eligibility {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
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
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      EligibilityImpl_ResponseAdapter.Eligibility.toJson(writer, customScalarAdapters, value.eligibility)
    }
  }

  object Image : Adapter<com.amazon.music.platform.graphql.generated.fragment.Album.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Album.Image {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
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
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
    }
  }

  object ParentalSettings : Adapter<com.amazon.music.platform.graphql.generated.fragment.Album.ParentalSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Album.ParentalSettings {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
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
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ParentalSettingsImpl_ResponseAdapter.ParentalSettings.toJson(writer, customScalarAdapters, value.parentalSettings)
    }
  }
}
