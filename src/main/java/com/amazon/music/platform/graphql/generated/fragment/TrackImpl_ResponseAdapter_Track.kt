package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Every field of Track is nullable, so a key absent from the response leaves its field null and
 * nothing fails.
 */
public object `TrackImpl_ResponseAdapter$Track` : Adapter<Track> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "title",
    "url",
    "artists",
    "contributingArtists",
    "album",
    "duration",
    "eligibility",
    "parentalSettings",
    "releaseDate",
    "images",
    "mediaType",
    "trackNumber",
    "languageOfPerformance",
    "audioQualities"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Track {
    var id: String? = null
    var title: String? = null
    var url: String? = null
    var artists: List<Track.Artist?>? = null
    var contributingArtists: Track.ContributingArtists? = null
    var album: Track.Album? = null
    var duration: Double? = null
    var eligibility: Track.Eligibility? = null
    var parentalSettings: Track.ParentalSettings? = null
    var releaseDate: String? = null
    var images: List<Track.Image?>? = null
    var mediaType: String? = null
    var trackNumber: Double? = null
    var languageOfPerformance: String? = null
    var audioQualities: List<String?>? = null
    while (true) {
      // selectName returns a position in RESPONSE_NAMES, so each branch number must match that
      // list's order. Reordering the list without renumbering would put values into the wrong
      // fields. If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // The list itself may be null and may also hold null entries. obj(true) buffers each
        // element so the nested adapter can call rewind().
        3 -> artists =
            `TrackImpl_ResponseAdapter$Artist`.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        4 -> contributingArtists =
            `TrackImpl_ResponseAdapter$ContributingArtists`.obj(true).nullable().fromJson(reader, customScalarAdapters)
        5 -> album = `TrackImpl_ResponseAdapter$Album`.obj(true).nullable().fromJson(reader, customScalarAdapters)
        // duration and trackNumber are read as Double, so a whole number such as 3 arrives as 3.0.
        6 -> duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        7 -> eligibility =
            `TrackImpl_ResponseAdapter$Eligibility`.obj(true).nullable().fromJson(reader, customScalarAdapters)
        8 -> parentalSettings =
            `TrackImpl_ResponseAdapter$ParentalSettings`.obj(true).nullable().fromJson(reader, customScalarAdapters)
        9 -> releaseDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        10 -> images =
            `TrackImpl_ResponseAdapter$Image`.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
        11 -> mediaType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        12 -> trackNumber = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        13 -> languageOfPerformance = NullableStringAdapter.fromJson(reader,
            customScalarAdapters)
        // audioQualities may be null or contain null strings, and its values are not checked
        // further.
        14 -> audioQualities =
            NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return Track(
      id = id,
      title = title,
      url = url,
      artists = artists,
      contributingArtists = contributingArtists,
      album = album,
      duration = duration,
      eligibility = eligibility,
      parentalSettings = parentalSettings,
      releaseDate = releaseDate,
      images = images,
      mediaType = mediaType,
      trackNumber = trackNumber,
      languageOfPerformance = languageOfPerformance,
      audioQualities = audioQualities
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Track
  ) {
    // Every field is written even when null, as an explicit JSON null. The order matches
    // RESPONSE_NAMES, so output read back by fromJson fills the same fields.
    writer.name("id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    writer.name("artists")
    `TrackImpl_ResponseAdapter$Artist`.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.artists)
    writer.name("contributingArtists")
    `TrackImpl_ResponseAdapter$ContributingArtists`.obj(true).nullable().toJson(writer, customScalarAdapters, value.contributingArtists)
    writer.name("album")
    `TrackImpl_ResponseAdapter$Album`.obj(true).nullable().toJson(writer, customScalarAdapters, value.album)
    writer.name("duration")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.duration)
    writer.name("eligibility")
    `TrackImpl_ResponseAdapter$Eligibility`.obj(true).nullable().toJson(writer, customScalarAdapters, value.eligibility)
    writer.name("parentalSettings")
    `TrackImpl_ResponseAdapter$ParentalSettings`.obj(true).nullable().toJson(writer, customScalarAdapters, value.parentalSettings)
    writer.name("releaseDate")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.releaseDate)
    writer.name("images")
    `TrackImpl_ResponseAdapter$Image`.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.images)
    writer.name("mediaType")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.mediaType)
    writer.name("trackNumber")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.trackNumber)
    writer.name("languageOfPerformance")
    NullableStringAdapter.toJson(writer, customScalarAdapters,
        value.languageOfPerformance)
    writer.name("audioQualities")
    NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.audioQualities)
  }
}
