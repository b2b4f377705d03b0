/*
 * Writes a DisplayableInfo as JSON for Jackson. serialize writes null or the object braces, and
 * serializeFields writes displayName and then description through SimpleSerializers. MODULE
 * registers the shared INSTANCE.
 */
package com.amazon.musicsubscriptionofferservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.io.IOException;

/**
 * Writes a DisplayableInfo as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class DisplayableInfoSerializer extends JsonSerializer<DisplayableInfo> {

  public static final DisplayableInfoSerializer INSTANCE = new DisplayableInfoSerializer();

  public static final SimpleModule MODULE = new SimpleModule(DisplayableInfoSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // Comes after INSTANCE in the file, so a non-null serializer is added to the module.
    MODULE.addSerializer(DisplayableInfo.class, INSTANCE);
  }

  private DisplayableInfoSerializer() {
  }

  @Override
  public void serialize(final DisplayableInfo object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    // Handling null here keeps serializeFields from calling getters on a null object.
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes only the two name-value pairs without braces, so it must run between writeStartObject
   * and writeEndObject. The field order is fixed: displayName, then description.
   */
  public void serializeFields(final DisplayableInfo object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("displayName");
    SimpleSerializers.serializeString(object.getDisplayName(), generator, context);
    generator.writeFieldName("description");
    SimpleSerializers.serializeString(object.getDescription(), generator, context);
  }
}
