/*
 * Converts the Playlist fragment between JSON and its model. The Playlist adapter reads nine
 * fields, passing scalars to the library's string and double adapters and each object field to a
 * nested adapter in this file. Eligibility, Image and Node each read __typename, rewind, and let
 * an outside fragment adapter read the same object again, so their callers wrap them in obj(true)
 * to buffer the object. Tracks, Curator and Edge read in one pass and use plain obj(). Track data
 * is reached through Tracks, then Edge, then Node.
 */
package com.amazon.music.platform.graphql.generated.fragment

import com.amazon.music.platform.graphql.generated.fragment.EligibilityImpl_ResponseAdapter
import com.amazon.music.platform.graphql.generated.fragment.ImageImpl_ResponseAdapter
import com.amazon.music.platform.graphql.generated.fragment.Playlist
import com.amazon.music.platform.graphql.generated.fragment.PlaylistImpl_ResponseAdapter
import com.amazon.music.platform.graphql.generated.fragment.TrackEmbeddedImpl_ResponseAdapter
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

public object PlaylistImpl_ResponseAdapter {
  public object Playlist : Adapter<com.amazon.music.platform.graphql.generated.fragment.Playlist> {
    /**
     * Each name's index is its branch number in fromJson's when, so adding or reordering names
     * means renumbering those branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "title", "url", "trackCount", "eligibility", "images", "tracks", "curator", "duration")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Playlist {
      // Every local starts null and is set only if its name comes up, so a field missing from the
      // JSON stays null in the result.
      var _id: String? = null
      var _title: String? = null
      var _url: String? = null
      var _trackCount: Double? = null
      var _eligibility: com.amazon.music.platform.graphql.generated.fragment.Playlist.Eligibility? = null
      var _images: List<com.amazon.music.platform.graphql.generated.fragment.Playlist.Image>? = null
      var _tracks: com.amazon.music.platform.graphql.generated.fragment.Playlist.Tracks? = null
      var _curator: com.amazon.music.platform.graphql.generated.fragment.Playlist.Curator? = null
      var _duration: Double? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // trackCount is read as a Double, so a JSON integer such as 12 is held as 12.0.
          3 -> _trackCount = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          // Eligibility rewinds its object, so obj(true) buffers it first; a JSON null eligibility
          // becomes null without calling the inner adapter.
          4 -> _eligibility = Eligibility.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // The images list may be null, but with no nullable() between obj and list each entry
          // must be an Image object; obj(true) buffers each entry because Image rewinds.
          5 -> _images = Image.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          // Tracks and Curator never rewind, so plain obj() reads them straight from the stream.
          6 -> _tracks = Tracks.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> _curator = Curator.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> _duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The model is built only after the loop, so if a name appears twice the later value wins.
      return com.amazon.music.platform.graphql.generated.fragment.Playlist(
        id = _id,
        title = _title,
        url = _url,
        trackCount = _trackCount,
        eligibility = _eligibility,
        images = _images,
        tracks = _tracks,
        curator = _curator,
        duration = _duration,
      )
    }

    /**
     * Writes every name in RESPONSE_NAMES order, even for null values, so null fields appear as
     * JSON null instead of being left out.
     */
    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.Playlist) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("url")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("trackCount")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.trackCount)
      writer.name("eligibility")
      Eligibility.obj(true).nullable().toJson(writer, customScalarAdapters, value.eligibility)
      writer.name("images")
      // A null list writes JSON null; otherwise each Image is written as one object holding
      // __typename followed by the image fragment's fields.
      Image.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.images)
      writer.name("tracks")
      Tracks.obj().nullable().toJson(writer, customScalarAdapters, value.tracks)
      writer.name("curator")
      Curator.obj().nullable().toJson(writer, customScalarAdapters, value.curator)
      writer.name("duration")
      NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.duration)
    }
  }

  /**
   * Wraps the eligibility fragment with its __typename; fromJson reads the object twice, so its
   * reader must be able to rewind.
   */
  public object Eligibility : Adapter<com.amazon.music.platform.graphql.generated.fragment.Playlist.Eligibility> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Playlist.Eligibility {
      var ___typename: String? = null

      while (true) {
        // Only __typename is matched; the loop ends at the first other name or at the object's
        // end, leaving the rest for the second pass.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      // This is the second pass: the fragment adapter reads the whole object from its start.
      val _eligibility = EligibilityImpl_ResponseAdapter.Eligibility.fromJson(reader, customScalarAdapters)

      // ___typename!! throws NullPointerException when the first pass found no __typename, even if
      // the fragment itself parsed.
      return com.amazon.music.platform.graphql.generated.fragment.Playlist.Eligibility(
        __typename = ___typename!!,
        eligibility = _eligibility,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.Playlist.Eligibility) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written for the fragment: its fields go into the same object right after
      // __typename, which is the flat shape fromJson reads back.
      EligibilityImpl_ResponseAdapter.Eligibility.toJson(writer, customScalarAdapters, value.eligibility)
    }
  }

  /**
   * Uses the same two-pass scheme as Eligibility, with ImageImpl's adapter reading the image
   * fields; Playlist's obj(true) supplies the buffered object.
   */
  public object Image : Adapter<com.amazon.music.platform.graphql.generated.fragment.Playlist.Image> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Playlist.Image {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      // Reads the image fragment from the start of the buffered object.
      val _image = ImageImpl_ResponseAdapter.Image.fromJson(reader, customScalarAdapters)

      return com.amazon.music.platform.graphql.generated.fragment.Playlist.Image(
        __typename = ___typename!!,
        image = _image,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.Playlist.Image) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ImageImpl_ResponseAdapter.Image.toJson(writer, customScalarAdapters, value.image)
    }
  }

  /**
   * Holds the playlist's track edges; the edges list may be null, but each entry must be an edge
   * object.
   */
  public object Tracks : Adapter<com.amazon.music.platform.graphql.generated.fragment.Playlist.Tracks> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Playlist.Tracks {
      var _edges: List<com.amazon.music.platform.graphql.generated.fragment.Playlist.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Edge reads in one pass, so plain obj() is enough here; buffering happens one level
          // down, for Node.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.amazon.music.platform.graphql.generated.fragment.Playlist.Tracks(
        edges = _edges,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.Playlist.Tracks) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  /**
   * Holds only the curator's name, which may be absent or null.
   */
  public object Curator : Adapter<com.amazon.music.platform.graphql.generated.fragment.Playlist.Curator> {
    private val RESPONSE_NAMES: List<String> = listOf("name")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Playlist.Curator {
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.amazon.music.platform.graphql.generated.fragment.Playlist.Curator(
        name = _name,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.Playlist.Curator) {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  /**
   * Wraps one optional node; Node rewinds its object, so it is read through obj(true).
   */
  public object Edge : Adapter<com.amazon.music.platform.graphql.generated.fragment.Playlist.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Playlist.Edge {
      var _node: com.amazon.music.platform.graphql.generated.fragment.Playlist.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return com.amazon.music.platform.graphql.generated.fragment.Playlist.Edge(
        node = _node,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.Playlist.Edge) {
      writer.name("node")
      // Uses the same wrapping as fromJson, so a null node writes JSON null.
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  /**
   * A track node: __typename plus the TrackEmbedded fragment, both read from one buffered object
   * in two passes.
   */
  public object Node : Adapter<com.amazon.music.platform.graphql.generated.fragment.Playlist.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Playlist.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment fields are read from the same object again
      reader.rewind()
      val _trackEmbedded = TrackEmbeddedImpl_ResponseAdapter.TrackEmbedded.fromJson(reader, customScalarAdapters)

      // __typename!! fails with NullPointerException when the node object carried no __typename.
      return com.amazon.music.platform.graphql.generated.fragment.Playlist.Node(
        __typename = ___typename!!,
        trackEmbedded = _trackEmbedded,
      )
    }

    public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.Playlist.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // TrackEmbedded writes its fields into the node's object after __typename, matching the
      // two-pass read.
      TrackEmbeddedImpl_ResponseAdapter.TrackEmbedded.toJson(writer, customScalarAdapters, value.trackEmbedded)
    }
  }
}
