package com.amazon.musicensembleservice.brush;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.io.IOException;

/**
 * Writes a PageRequest as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class PageRequestSerializer extends JsonSerializer<PageRequest> {

  public static final PageRequestSerializer INSTANCE = new PageRequestSerializer();

  public static final SimpleModule MODULE = new SimpleModule(PageRequestSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(PageRequest.class, INSTANCE);
  }

  private PageRequestSerializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final PageRequest object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  public void serializeFields(final PageRequest object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("uri");
    SimpleSerializers.serializeString(object.getUri(), generator, context);
    generator.writeFieldName("nextToken");
    SimpleSerializers.serializeString(object.getNextToken(), generator, context);
  }
}
