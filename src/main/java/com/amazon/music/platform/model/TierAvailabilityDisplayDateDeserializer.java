/*
 * Reads a JSON object into a HashMap from each field name to a Date read by the shared date
 * reader. It returns null for JSON null and an empty map for {}.
 */
package com.amazon.music.platform.model;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;

public class TierAvailabilityDisplayDateDeserializer extends JsonDeserializer<Map<String, Date>> {
  public static final JsonDeserializer<Map<String, Date>> INSTANCE = new TierAvailabilityDisplayDateDeserializer();
  
  private TierAvailabilityDisplayDateDeserializer() {
  }
  
  @Override
  @CheckForNull
  public Map<String, Date> deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
    JsonToken token = p.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
      return null;
    } else if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(p, "Expected start of map, got " + token, p.getTokenLocation());
    } else {
      // token is JsonToken.START_OBJECT
      Map<String, Date> map = new HashMap<String, Date>();
      // The nextToken at the top of each pass moves past the previous value onto the next field
      // name or END_OBJECT, so the date reader is expected to leave the parser on the value's own
      // token. Duplicate field names keep the last value, because put replaces the earlier entry.
      while (p.nextToken() != JsonToken.END_OBJECT) {
        if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
          throw new JsonParseException(p, "Expected field name, got " + token, p.getTokenLocation());
        }
        String fieldName = p.getCurrentName();
        // A field name at the very end of input, with no value after it, is reported as an
        // unexpected end rather than stored.
        if (p.nextToken() == null) {
          throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        map.put(fieldName, SimpleDeserializers.deserializeDate(p, ctxt));
      }
      return map;
    }
  }
}
