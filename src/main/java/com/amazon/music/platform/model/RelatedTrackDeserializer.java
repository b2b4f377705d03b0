/*
 * Reads a JSON object into a RelatedTrack. The object may be plain, or its first field may be a
 * __type tag naming RelatedTrack. deserialize inspects the opening tokens and hands off to
 * deserializeFields, which walks the remaining fields and fills a new object. The single INSTANCE
 * is registered in MODULE for RelatedTrack, and RelatedTracksDeserializer calls it directly for
 * each array element.
 */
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

public class RelatedTrackDeserializer extends JsonDeserializer<RelatedTrack> {
  /**
   * One stateless shared instance; the private constructor means MODULE and every caller use this
   * same object.
   */
  public static final RelatedTrackDeserializer INSTANCE = new RelatedTrackDeserializer();
  
  public static final SimpleModule MODULE = new SimpleModule("com.amazon.music.platform.model.RelatedTrackDeserializer", new Version(1, 0, 0, null, null, null));
  
  static {
    MODULE.addDeserializer(RelatedTrack.class, INSTANCE);
  }
  
  private RelatedTrackDeserializer() {
  }
  
  /**
   * Expects the parser on the value's first token. A JSON null returns null, and any other
   * non-object token throws JsonParseException. An empty object {} reaches deserializeFields with
   * the parser already on END_OBJECT, and yields a RelatedTrack with no fields set.
   */
  @Override
  @CheckForNull
  public RelatedTrack deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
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
      // __type is honoured only as the first field. After its value is read, the parser is
      // advanced once more, so deserializeFields starts on the next field name or END_OBJECT. A
      // __type that appears later is skipped as an unknown field.
      if ("__type".equals(p.getCurrentName())) {
        token = p.nextToken();
        if (token == null) {
          throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        token = p.nextToken();
        if ("com.amazon.music.platform.model#RelatedTrack".equals(type)) {
          return INSTANCE.deserializeFields(p, ctxt);
        } else {
          // Any tag other than the RelatedTrack one is rejected rather than read as a
          // RelatedTrack.
          throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
        }
      } else {
        // anonymous start of object
        return deserializeFields(p, ctxt);
      }
    }
  }
  
  /**
   * Precondition: the parser sits on a FIELD_NAME or on this object's END_OBJECT. It returns with
   * the parser on that END_OBJECT, so an enclosing array reader can step straight to the next
   * element.
   */
  public RelatedTrack deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
    RelatedTrack object = new RelatedTrack();
    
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
      
      // artist goes to TrackArtistsDeserializer and asin to the shared string reader. Any other
      // field is passed over with skipChildren, which consumes a whole nested object or array
      // value, so the following nextToken lands on the next field.
      if ("artist".equals(fieldName)) {
        object.setArtist(TrackArtistsDeserializer.INSTANCE.deserialize(p, ctxt));
      } else if ("asin".equals(fieldName)) {
        object.setAsin(SimpleDeserializers.deserializeString(p, ctxt));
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
