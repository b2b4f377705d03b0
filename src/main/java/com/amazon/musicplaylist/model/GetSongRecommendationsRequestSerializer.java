/*
 * Turns a GetSongRecommendationsRequest into JSON through Jackson. serialize writes the object
 * braces and delegates to serializeFields, which writes each of the five properties under a fixed
 * key. Strings, the integer and the boolean go to shared simple serializers, and the nested
 * parental-control settings go to that type's own serializer. The static MODULE binds the single
 * INSTANCE to the request class, and register installs it on an ObjectMapper.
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
 * Writes a GetSongRecommendationsRequest as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class GetSongRecommendationsRequestSerializer extends JsonSerializer<GetSongRecommendationsRequest> {

  public static final GetSongRecommendationsRequestSerializer INSTANCE = new GetSongRecommendationsRequestSerializer();

  /**
   * Module named after this class with version 1.0.0; the static block below fills it after
   * INSTANCE is assigned, because static initialisers run in textual order.
   */
  public static final SimpleModule MODULE = new SimpleModule(GetSongRecommendationsRequestSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(GetSongRecommendationsRequest.class, INSTANCE);
  }

  private GetSongRecommendationsRequestSerializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final GetSongRecommendationsRequest object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes only the field entries, not the surrounding braces, so a caller that has already opened
   * an object can append these fields inside it.
   */
  public void serializeFields(final GetSongRecommendationsRequest object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("playlistId");
    SimpleSerializers.serializeString(object.getPlaylistId(), generator, context);
    generator.writeFieldName("numTracksRequested");
    SimpleSerializers.serializeInteger(object.getNumTracksRequested(), generator, context);
    generator.writeFieldName("contentSubscriptionMode");
    SimpleSerializers.serializeString(object.getContentSubscriptionMode(), generator, context);
    generator.writeFieldName("parentalControlSettings");
    // Passed straight to the nested type's serializer, even when the settings are null.
    ParentalControlSettingsSerializer.INSTANCE.serialize(object.getParentalControlSettings(), generator, context);
    generator.writeFieldName("contentEncoding");
    SimpleSerializers.serializeBoolean(object.isContentEncoding(), generator, context);
  }
}
