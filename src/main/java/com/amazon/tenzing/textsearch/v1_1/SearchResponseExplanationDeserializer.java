/*
 * Reads a SearchResponseExplanation from a Jackson token stream. deserialize accepts null or an
 * object, consumes an optional leading "__type" member, and passes the parser on to
 * deserializeFields. That loop fills "details" and "rankerExplanations" and skips any other
 * member. MODULE maps the type to INSTANCE. This class has no register helper, so callers add
 * MODULE to their ObjectMapper themselves.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class SearchResponseExplanationDeserializer extends JsonDeserializer<SearchResponseExplanation> {
  public static final com.amazon.tenzing.textsearch.v1_1.SearchResponseExplanationDeserializer INSTANCE = new com.amazon.tenzing.textsearch.v1_1.SearchResponseExplanationDeserializer();

  public static final SimpleModule MODULE = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.SearchResponseExplanationDeserializer", new Version(1,0,0,null,null,null));

  static {
    // INSTANCE is declared above this block, so it is already created when it is added to MODULE.
    MODULE.addDeserializer(SearchResponseExplanation.class, INSTANCE);
  }

  private SearchResponseExplanationDeserializer() {
  }

  @Override
  @CheckForNull
  public SearchResponseExplanation deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
    // VALUE_NULL gives a null explanation. Any token other than START_OBJECT throws.
    JsonToken token = p.getCurrentToken();
    if(token == JsonToken.VALUE_NULL) {
      return null;
    }
    else if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
    }
    token = p.nextToken();
    if (token == JsonToken.FIELD_NAME) {
      // The discriminator counts only as the first member. Anywhere else it is skipped as unknown.
      if ("__type".equals(p.getCurrentName())) {
        token = p.nextToken();
            if (token == null) {
              throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
        String subType = p.getText();
        token = p.nextToken();
        // Only this exact type name is accepted. Its value has already been stepped past, so field
        // parsing starts on the next member or the closing brace.
        if ("com.amazon.tenzing.textsearch.v1_1#SearchResponseExplanation".equals(subType)) {
          return INSTANCE.deserializeFields(p,ctxt);
        }
        else {
          throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + subType);
        }
      }
      else {
        return deserializeFields(p,ctxt);
      }
    }
    else {
      return deserializeFields(p,ctxt);
    }
  }

  public SearchResponseExplanation deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
    JsonToken token;
    SearchResponseExplanation result = new SearchResponseExplanation();
    JsonToken current;
    current = p.getCurrentToken();
    // An empty object returns an explanation with both fields null.
    boolean done = current == JsonToken.END_OBJECT;

    while (!done) {
      if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
      }
      String fieldName = p.getCurrentName();
      token = p.nextToken();
      if (token == null) {
        throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
      }
      // Both members are read by the same ExplainDetailsMapDeserializer, so they share one JSON
      // shape.
      if ("details".equals(fieldName)) {
        result.setDetails( com.amazon.tenzing.textsearch.v1_1.ExplainDetailsMapDeserializer.INSTANCE.deserialize(p,ctxt));
      }
      else if ("rankerExplanations".equals(fieldName)) {
        result.setRankerExplanations( com.amazon.tenzing.textsearch.v1_1.ExplainDetailsMapDeserializer.INSTANCE.deserialize(p,ctxt));
      }
      else {
        // unknown member - skip
        p.skipChildren();
      }
      // This advances past the value just read. A member repeated in the input overwrites the
      // earlier value, and end of input fails on the field-name check at the top of the loop.
      token = p.nextToken();
      done = token == JsonToken.END_OBJECT;
    }
    return result;
  }
}
