/*
 * Reads a JSON object into a ResetMediaMethod and wraps itself in a Jackson module so an
 * ObjectMapper uses it for that type. deserialize accepts JSON null, an untagged object, or an
 * object whose first key is "__type" naming exactly this type. It then hands the parser, sitting
 * on the first data key or the closing brace, to deserializeFields. That loop sets queue through
 * QueueDeserializer and forced as a boolean, and skips every other key.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.QueueDeserializer;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class ResetMediaMethodDeserializer extends JsonDeserializer<ResetMediaMethod> {
  public static final SimpleModule MODULE;

  public static final ResetMediaMethodDeserializer INSTANCE = new ResetMediaMethodDeserializer();

  private ResetMediaMethodDeserializer() {
  }

  static {
    // Built after INSTANCE, since static initializers run in textual order; this way the
    // registered deserializer is not null.
    MODULE = new SimpleModule("Podcast.MelviVo.v1_0.ResetMediaMethodDeserializer", new Version(1, 0, 0, null, null, null));
    MODULE.addDeserializer(ResetMediaMethod.class, INSTANCE);
  }

  public static void register(ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @CheckForNull
  public ResetMediaMethod deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
    JsonToken token;
    String typeKey;
    if ((token = jp.getCurrentToken()) == JsonToken.VALUE_NULL) {
      return null;
    } else if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
    } else if ((token = jp.nextToken()) != JsonToken.FIELD_NAME) {
      return deserializeFields(jp, ctxt);
    } else if (!"__type".equals(jp.getCurrentName())) {
      return deserializeFields(jp, ctxt);
    } else {
      if (jp.nextToken() == null) {
        throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
      }
      typeKey = jp.getText();

      // Steps past the tag value so deserializeFields starts on the next key or the closing brace.
      jp.nextToken();
      if (!"Podcast.MelviVo.v1_0#ResetMediaMethod".equals(typeKey)) {
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeKey);
      } else {
        return INSTANCE.deserializeFields(jp, ctxt);
      }
    }
  }

  public ResetMediaMethod deserializeFields(JsonParser jp, DeserializationContext ctxt) throws IOException {
    ResetMediaMethod value = new ResetMediaMethod();

    // Ends with the parser on this object's END_OBJECT; a repeated key calls its setter again, so
    // the last value wins.
    for(JsonToken token = jp.getCurrentToken(); token != JsonToken.END_OBJECT; token = jp.nextToken()) {
      if (token != JsonToken.FIELD_NAME) {
        throw new JsonParseException(jp, "Expected field name, got " + token, jp.getTokenLocation());
      }

      String fieldName = jp.getCurrentName();
      if ((token = jp.nextToken()) == null) {
        throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
      }

      if ("queue".equals(fieldName)) {
        value.setQueue(QueueDeserializer.INSTANCE.deserialize(jp, ctxt));
      } else if ("forced".equals(fieldName)) {
        value.setForced(SimpleDeserializers.deserializeBoolean(jp, ctxt));
      } else {
        // For an object or array value this jumps to its matching end, and the loop's nextToken
        // then moves on to the next key.
        jp.skipChildren();
      }
    }

    return value;
  }
}
