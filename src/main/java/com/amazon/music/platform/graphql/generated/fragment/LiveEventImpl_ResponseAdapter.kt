/*
 * Converts the LiveEvent fragment between JSON and its Kotlin model, with one adapter object for
 * each object type the fragment contains. The LiveEvent adapter reads its scalar fields as
 * nullable strings. It hands each list field to a nested adapter, wrapped so that both the list
 * and its elements may be null. LineupGroup reads its lineups through Lineup. Lineup, Image,
 * Album, Merch and Playlist each read only __typename, rewind the reader and pass the same JSON
 * object to a separate fragment adapter, so every call site wraps them with obj(true) to allow
 * that rewind.
 */
package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object LiveEventImpl_ResponseAdapter {
  /**
   * Maps the top-level LiveEvent object field by field; each name's position in RESPONSE_NAMES is
   * the index that fromJson matches in its when branches.
   */
  object LiveEvent : Adapter<com.amazon.music.platform.graphql.generated.fragment.LiveEvent> {
    /**
     * Position matters: id is index 0 and playlists is index 14, so inserting or reordering a name
     * here shifts every branch in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "name", "location", "venue",
        "presentedBy", "description", "startDate", "endDate", "status", "lineupGroups",
        "lineupGroupNameType", "images", "albums", "merch", "playlists")

    /**
     * Fills one local per field as names arrive, in any order, and builds the model once
     * selectName yields an index outside 0 to 14. A field absent from the JSON stays null, and a
     * field sent twice keeps the value read last.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.LiveEvent {
      var id: String? = null
      var name: String? = null
      var location: String? = null
      var venue: String? = null
      var presentedBy: String? = null
      var description: String? = null
      var startDate: String? = null
      var endDate: String? = null
      var status: String? = null
      var lineupGroups: List<com.amazon.music.platform.graphql.generated.fragment.LiveEvent.LineupGroup?>? = null
      var lineupGroupNameType: String? = null
      var images: List<com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Image?>? = null
      var albums: List<com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Album?>? = null
      var merch: List<com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Merch?>? = null
      var playlists: List<com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Playlist?>? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> location = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> venue = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> presentedBy = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> startDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> endDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // LineupGroup uses obj() without buffering because its adapter reads straight through
          // and never rewinds. The outer nullable allows a null list and the inner one allows null
          // elements, so [null, {...}] gives a two-element list whose first entry is null.
          9 -> lineupGroups = LineupGroup.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          10 -> lineupGroupNameType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Image, Album, Merch and Playlist are wrapped with obj(true) because their fromJson
          // calls rewind, which needs the whole object held in a buffered reader.
          11 -> images = Image.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          12 -> albums = Album.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          13 -> merch = Merch.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          14 -> playlists = Playlist.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else ->
          return com.amazon.music.platform.graphql.generated.fragment.LiveEvent(   
          id = id,   
          name = name,   
          location = location,   
          venue = venue,   
          presentedBy = presentedBy,   
          description = description,   
          startDate = startDate,   
          endDate = endDate,   
          status = status,   
          lineupGroups = lineupGroups,   
          lineupGroupNameType = lineupGroupNameType,   
          images = images,   
          albums = albums,   
          merch = merch,   
          playlists = playlists
      )
        }
      }
    }

    /**
     * Writes only field names and values; the surrounding beginObject and endObject come from the
     * obj wrapper or the caller. Fields go out in RESPONSE_NAMES order, and null values are
     * written as JSON null rather than left out.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.LiveEvent,
    ) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("location")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.location)
      writer.name("venue")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.venue)
      writer.name("presentedBy")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.presentedBy)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("startDate")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.startDate)
      writer.name("endDate")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.endDate)
      writer.name("status")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("lineupGroups")
      // Uses the same wrapper chain as the matching branch in fromJson, so output written here has
      // the list shape that fromJson expects to read back.
      LineupGroup.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.lineupGroups)
      writer.name("lineupGroupNameType")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.lineupGroupNameType)
      writer.name("images")
      Image.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.images)
      writer.name("albums")
      Album.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.albums)
      writer.name("merch")
      Merch.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.merch)
      writer.name("playlists")
      Playlist.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.playlists)
    }
  }

  /**
   * Pairs the object's __typename with the Lineup fragment read from that same JSON object.
   */
  object Lineup : Adapter<com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Lineup> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Makes two passes over one object. The first keeps only __typename and skips every other
     * field. The second starts after rewind and hands the whole object to
     * LineupImpl_ResponseAdapter. Without rewind, the second pass would start at the end of the
     * object and find nothing.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Lineup {
      var __typename: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // StringAdapter is the non-null adapter, so a JSON null in __typename is not accepted
          // here.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields are read again from the same object
      reader.rewind()
      val lineup = LineupImpl_ResponseAdapter.Lineup.fromJson(reader, customScalarAdapters)
      // The !! throws when the object carried no __typename, so every lineup in a response must
      // include it.
      return com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Lineup(
        __typename = __typename!!, 
        lineup = lineup
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Lineup,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written before this call, so the fragment's fields land in the same JSON object
      // as __typename, matching how fromJson read both from one object.
      LineupImpl_ResponseAdapter.Lineup.toJson(writer, customScalarAdapters, value.lineup)
    }
  }

  /**
   * Wraps a group id and its list of lineups; this adapter never rewinds, so callers can use it
   * without buffering.
   */
  object LineupGroup : Adapter<com.amazon.music.platform.graphql.generated.fragment.LiveEvent.LineupGroup> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "lineups")


    /**
     * Uses the same loop as LiveEvent: id and lineups may arrive in either order, and the model is
     * built when selectName yields neither index 0 nor 1.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.LiveEvent.LineupGroup {
      var id: String? = null
      var lineups: List<com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Lineup?>? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Lineup must be buffered with obj(true) because its fromJson rewinds the reader after
          // reading __typename.
          1 -> lineups = Lineup.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else ->
          return com.amazon.music.platform.graphql.generated.fragment.LiveEvent.LineupGroup(   
          id = id,   
          lineups = lineups
      )
        }
      }
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.LiveEvent.LineupGroup,
    ) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("lineups")
      // Uses the same buffered, nullable-list chain as fromJson, so written lineups read back with
      // the same shape.
      Lineup.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.lineups)
    }
  }

  /**
   * Follows the same two-pass pattern as Lineup, with ImageImpl_ResponseAdapter reading the image
   * fields.
   */
  object Image : Adapter<com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Image {
      var __typename: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields are read again from the same object
      reader.rewind()
      val image = ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)
      // Throws here when __typename was missing, before any Image is built.
      return com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Image(
        __typename = __typename!!, 
        image = image
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Image,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the image fields directly after __typename, inside the object that the caller's obj
      // wrapper opened.
      ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
    }
  }

  /**
   * Follows the same two-pass pattern as Lineup, with AlbumEmbeddedImpl_ResponseAdapter reading
   * the album fields.
   */
  object Album : Adapter<com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Album> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Album {
      var __typename: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields are read again from the same object
      reader.rewind()
      // Reads from the start of the object again, so AlbumEmbedded sees every field, __typename
      // included.
      val albumEmbedded = AlbumEmbeddedImpl_ResponseAdapter.AlbumEmbedded.fromJson(reader, customScalarAdapters)
      return com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Album(
        __typename = __typename!!, 
        albumEmbedded = albumEmbedded
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Album,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Merges the album fields into the object that already holds __typename.
      AlbumEmbeddedImpl_ResponseAdapter.AlbumEmbedded.toJson(writer, customScalarAdapters, value.albumEmbedded)
    }
  }

  /**
   * Follows the same two-pass pattern as Lineup, with MerchImpl_ResponseAdapter reading the merch
   * fields.
   */
  object Merch : Adapter<com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Merch> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Merch {
      var __typename: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields are read again from the same object
      reader.rewind()
      // This local shares its name with the list in LiveEvent, but here it holds the fragment for
      // one merch entry.
      val merch = MerchImpl_ResponseAdapter.Merch.fromJson(reader, customScalarAdapters)
      return com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Merch(
        __typename = __typename!!, 
        merch = merch
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Merch,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Merges the merch fields into the object that already holds __typename.
      MerchImpl_ResponseAdapter.Merch.toJson(writer, customScalarAdapters, value.merch)
    }
  }

  /**
   * Follows the same two-pass pattern as Lineup, with PlaylistEmbeddedImpl_ResponseAdapter reading
   * the playlist fields.
   */
  object Playlist : Adapter<com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Playlist> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Playlist {
      var __typename: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields are read again from the same object
      reader.rewind()
      // Reads from the start of the object again, so PlaylistEmbedded sees every field, __typename
      // included.
      val playlistEmbedded = PlaylistEmbeddedImpl_ResponseAdapter.PlaylistEmbedded.fromJson(reader, customScalarAdapters)
      return com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Playlist(
        __typename = __typename!!, 
        playlistEmbedded = playlistEmbedded
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.amazon.music.platform.graphql.generated.fragment.LiveEvent.Playlist,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Merges the playlist fields into the object that already holds __typename; changing this to
      // write a nested name would break reading it back.
      PlaylistEmbeddedImpl_ResponseAdapter.PlaylistEmbedded.toJson(writer, customScalarAdapters, value.playlistEmbedded)
    }
  }
}
