/*
 * Writes AssetQuality to JSON through Jackson. It offers a singleton serializer and a module that
 * binds it to AssetQuality, ready to register on an ObjectMapper. serialize wraps serializeFields
 * in object start and end markers, and serializeFields writes the quality field by handing the
 * list to QualitiesSerializer.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.io.IOException;

/**
 * Writes a AssetQuality as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class AssetQualitySerializer extends JsonSerializer<AssetQuality> {

  public static final AssetQualitySerializer INSTANCE = new AssetQualitySerializer();

  public static final SimpleModule MODULE = new SimpleModule(AssetQualitySerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // Runs at class load after INSTANCE and MODULE are initialized in textual order, so the module
    // is complete before register is first called.
    MODULE.addSerializer(AssetQuality.class, INSTANCE);
  }

  /**
   * Private so the shared INSTANCE is the only serializer created.
   */
  private AssetQualitySerializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final AssetQuality object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Public so a writer that has already opened an object can emit these fields inside it; this
   * method writes no braces itself.
   */
  public void serializeFields(final AssetQuality object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("quality");
    QualitiesSerializer.INSTANCE.serialize(object.getQuality(), generator, context);
  }
}
