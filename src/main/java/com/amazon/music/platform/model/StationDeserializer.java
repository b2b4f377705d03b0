/*
 * Reads a JSON object into a Station by dispatching on a leading __type tag. The CatalogStation
 * tag is passed to CatalogStationDeserializer.INSTANCE.deserializeFields. Because Station's own
 * deserializeFields always throws, an untagged object, an empty object or the Station tag all end
 * in UnsupportedOperationException. The single INSTANCE is registered in MODULE for Station.
 */
package com.amazon.music.platform.model;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class StationDeserializer extends JsonDeserializer<Station> {
  public static final StationDeserializer INSTANCE = new StationDeserializer();
  
  public static final SimpleModule MODULE = new SimpleModule("com.amazon.music.platform.model.StationDeserializer", new Version(1, 0, 0, null, null, null));
  
  static {
    MODULE.addDeserializer(Station.class, INSTANCE);
  }
  
  private StationDeserializer() {
  }
  
  /**
   * Expects the parser on the value's first token. JSON null returns null, and any other
   * non-object token throws JsonParseException.
   */
  @Override
  @CheckForNull
  public Station deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
    JsonToken token = p.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
      return null;
    } else if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
    } else {
      // token is JsonToken.START_OBJECT
      token = p.nextToken();
      if (token != JsonToken.FIELD_NAME) {
        // anonymous start of object
        return deserializeFields(p, ctxt);
      }
      // The tag value is read, and then the parser advances, so the chosen fields reader starts on
      // the next field name or END_OBJECT.
      if ("__type".equals(p.getCurrentName())) {
        token = p.nextToken();
        if (token == null) {
          throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        token = p.nextToken();
        if ("com.amazon.music.platform.model#CatalogStation".equals(type)) {
          return CatalogStationDeserializer.INSTANCE.deserializeFields(p, ctxt);
        } else if ("com.amazon.music.platform.model#Station".equals(type)) {
          return INSTANCE.deserializeFields(p, ctxt);
        } else {
          throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
        }
      } else {
        // anonymous start of object
        return deserializeFields(p, ctxt);
      }
    }
  }
  
  /**
   * Station is abstract, so it has no fields reader of its own; every path that does not name a
   * concrete subtype ends here and throws.
   */
  public Station deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
    throw new UnsupportedOperationException("Deserialization for abstract type not supported");
  }
}
