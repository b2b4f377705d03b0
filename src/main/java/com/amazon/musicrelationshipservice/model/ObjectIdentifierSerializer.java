/*
 * Writes an ObjectIdentifier as a JSON object with "id" then "type", the names
 * ObjectIdentifierDeserializer reads. A null identifier becomes JSON null. MODULE registers
 * INSTANCE for a mapper, and callers that open and close the object themselves can reuse
 * serializeFields.
 */
package com.amazon.musicrelationshipservice.model;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class ObjectIdentifierSerializer extends JsonSerializer<ObjectIdentifier> {
  private ObjectIdentifierSerializer() {}

  public static final ObjectIdentifierSerializer INSTANCE = new ObjectIdentifierSerializer();

  /**
   * INSTANCE is declared above, so it is already set when the static block adds it here.
   */
  public static final SimpleModule MODULE = new SimpleModule(ObjectIdentifierSerializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(ObjectIdentifier.class, INSTANCE);
  }

  @Override
  public final void serialize(@CheckForNull final ObjectIdentifier o, final JsonGenerator jgen, final SerializerProvider provider) throws IOException {
    if (o == null) {
      jgen.writeNull();
    } else {
      jgen.writeStartObject();

      this.serializeFields(o, jgen, provider);

      jgen.writeEndObject();
    }
  }

  /**
   * Writes only the field pairs, so the generator must already be inside an open object. Both
   * field names are always written, whatever the values.
   */
  public void serializeFields(final ObjectIdentifier o, final JsonGenerator jgen, final SerializerProvider provider) throws IOException {
    jgen.writeFieldName("id");
    SimpleSerializers.serializeString(o.getId(), jgen, provider);
    jgen.writeFieldName("type");
    SimpleSerializers.serializeString(o.getType(), jgen, provider);
  }
}
