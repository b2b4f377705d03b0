package com.amazon.music.platform.model;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Reads a RelatedArtist from JSON. An optional first field "__type" must name RelatedArtist, or
 * UnsupportedOperationException is thrown.
 */
public class RelatedArtistDeserializer extends JsonDeserializer<RelatedArtist> {
  public static final RelatedArtistDeserializer INSTANCE = new RelatedArtistDeserializer();
  
  /**
   * Registers INSTANCE for RelatedArtist, so a mapper given this module uses it.
   */
  public static final SimpleModule MODULE = new SimpleModule("com.amazon.music.platform.model.RelatedArtistDeserializer", new Version(1, 0, 0, null, null, null));
  
  static {
    MODULE.addDeserializer(RelatedArtist.class, INSTANCE);
  }
  
  private RelatedArtistDeserializer() {
  }
  
  /**
   * Needs the parser on the value's first token. JSON null gives null, and {} gives a RelatedArtist with
   * asin and title unset.
   */
  @Override
  @CheckForNull
  public RelatedArtist deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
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
      // "__type" counts only as the first field. Later it is skipped like any unknown field.
      if ("__type".equals(p.getCurrentName())) {
        token = p.nextToken();
        if (token == null) {
          throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Moves past the type value so deserializeFields begins on a field name or the closing
        // brace.
        token = p.nextToken();
        if ("com.amazon.music.platform.model#RelatedArtist".equals(type)) {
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
   * Starts on a FIELD_NAME or END_OBJECT and returns on the END_OBJECT. Unknown fields are
   * skipped, and a repeated field keeps its last value.
   */
  public RelatedArtist deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
    RelatedArtist object = new RelatedArtist();
    
    // Truncated input leaves a null current token, which the field-name check turns into a parse
    // error.
    while (p.getCurrentToken() != JsonToken.END_OBJECT) {
      JsonToken token = p.getCurrentToken();
      if (token != JsonToken.FIELD_NAME) {
        throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
      }
      String fieldName = p.getCurrentName();
      token = p.nextToken();
      if (token == null) {
        throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
      }
      
      if ("asin".equals(fieldName)) {
        object.setAsin(SimpleDeserializers.deserializeString(p, ctxt));
      } else if ("title".equals(fieldName)) {
        object.setTitle(SimpleDeserializers.deserializeString(p, ctxt));
      } else {
        /*
         * Unknown field
         */
        p.skipChildren();
      }
      
      p.nextToken(); // either JsonToken.FIELD_NAME or JsonToken.END_OBJECT
    }
    
    return object;
  }
}
