/*
 * Writes an AllowedParentalControls to JSON through one shared instance that is also wrapped in a
 * Jackson module, so it can be registered on a mapper. serialize frames the output with object
 * start and end tokens and delegates the body to serializeFields, which writes the single field.
 * No type tag is written.
 */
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
 * Writes a AllowedParentalControls as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class AllowedParentalControlsSerializer extends JsonSerializer<AllowedParentalControls> {

  public static final AllowedParentalControlsSerializer INSTANCE = new AllowedParentalControlsSerializer();

  /**
   * Declared after INSTANCE so that the static block adds a constructed serializer and not null.
   */
  public static final SimpleModule MODULE = new SimpleModule(AllowedParentalControlsSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(AllowedParentalControls.class, INSTANCE);
  }

  private AllowedParentalControlsSerializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final AllowedParentalControls object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes only the name/value pair, so an object must already be open on the generator; a null
   * object would throw NullPointerException at the getter.
   */
  public void serializeFields(final AllowedParentalControls object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("hasExplicitLanguage");
    SimpleSerializers.serializeBoolean(object.isHasExplicitLanguage(), generator, context);
  }
}
