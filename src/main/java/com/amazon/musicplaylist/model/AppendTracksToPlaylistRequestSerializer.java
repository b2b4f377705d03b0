/*
 * Turns an AppendTracksToPlaylistRequest into JSON through Jackson. register adds a module that
 * maps the request class to the single shared instance, and serialize wraps serializeFields in
 * object braces. Fields go out in a fixed order: playlistId, tracks, version,
 * rejectDuplicateTracks. Each name is followed by its value, written by a shared helper or by the
 * track-list serializer.
 */
package com.amazon.musicplaylist.model;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.io.IOException;

/**
 * Writes a AppendTracksToPlaylistRequest as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class AppendTracksToPlaylistRequestSerializer extends JsonSerializer<AppendTracksToPlaylistRequest> {

  public static final AppendTracksToPlaylistRequestSerializer INSTANCE = new AppendTracksToPlaylistRequestSerializer();

  public static final SimpleModule MODULE = new SimpleModule(AppendTracksToPlaylistRequestSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // Runs after both fields are assigned, because static initializers run in text order; moving
    // INSTANCE below this block would register null.
    MODULE.addSerializer(AppendTracksToPlaylistRequest.class, INSTANCE);
  }

  /**
   * Private, so INSTANCE is the only instance the class creates; it holds no state.
   */
  private AppendTracksToPlaylistRequestSerializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final AppendTracksToPlaylistRequest object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes only the name/value pairs, with no braces, so a caller can emit them inside an object
   * it opened itself. object must not be null, since each getter is called on it directly.
   */
  public void serializeFields(final AppendTracksToPlaylistRequest object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("playlistId");
    SimpleSerializers.serializeString(object.getPlaylistId(), generator, context);
    generator.writeFieldName("tracks");
    TrackIdListSerializer.INSTANCE.serialize(object.getTracks(), generator, context);
    generator.writeFieldName("version");
    SimpleSerializers.serializeString(object.getVersion(), generator, context);
    generator.writeFieldName("rejectDuplicateTracks");
    SimpleSerializers.serializeBoolean(object.isRejectDuplicateTracks(), generator, context);
  }
}
