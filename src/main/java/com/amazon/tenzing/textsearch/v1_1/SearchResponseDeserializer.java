/*
 * Reads a SearchResponse from a Jackson token stream. deserialize checks the opening token,
 * consumes an optional leading "__type" member, and then hands the parser to deserializeFields.
 * deserializeFields walks the members one by one, sends known names to the string helper or to the
 * nested deserializers' INSTANCE, and skips unknown ones. MODULE maps SearchResponse to INSTANCE,
 * and register installs it on an ObjectMapper.
 */
package com.amazon.tenzing.textsearch.v1_1;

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

public class SearchResponseDeserializer extends JsonDeserializer<SearchResponse> {
  public static final com.amazon.tenzing.textsearch.v1_1.SearchResponseDeserializer INSTANCE = new com.amazon.tenzing.textsearch.v1_1.SearchResponseDeserializer();

  public static final SimpleModule MODULE = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.SearchResponseDeserializer", new Version(1,0,0,null,null,null));

  static {
    MODULE.addDeserializer(SearchResponse.class, INSTANCE);
  }

  private SearchResponseDeserializer() {
  }

  public static void register(ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  @CheckForNull
  public SearchResponse deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
    // The parser must already be on the value's first token. VALUE_NULL yields null, and any token
    // other than START_OBJECT throws.
    JsonToken token = p.getCurrentToken();
    if(token == JsonToken.VALUE_NULL) {
      return null;
    }
    else if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
    }
    // This moves to the first member name, or to END_OBJECT for {}, which is the position
    // deserializeFields expects.
    token = p.nextToken();
    if (token == JsonToken.FIELD_NAME) {
      // "__type" is recognized only as the first member. In any later position it falls into the
      // skip branch in deserializeFields.
      if ("__type".equals(p.getCurrentName())) {
        token = p.nextToken();
            if (token == null) {
              throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
        String subType = p.getText();
        // This step moves past the type value onto the next member name or the closing brace, so
        // deserializeFields starts in the right place.
        token = p.nextToken();
        if ("com.amazon.tenzing.textsearch.v1_1#SearchResponse".equals(subType)) {
          return INSTANCE.deserializeFields(p,ctxt);
        }
        else {
          // An unknown subtype fails with UnsupportedOperationException rather than
          // JsonParseException.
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

  public SearchResponse deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
    JsonToken token;
    SearchResponse result = new SearchResponse();
    JsonToken current;
    current = p.getCurrentToken();
    // For {} the loop never runs and the result has all fields null.
    boolean done = current == JsonToken.END_OBJECT;

    while (!done) {
      if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
      }
      String fieldName = p.getCurrentName();
      // This moves onto the member's value, because each nested deserializer expects to start on
      // the value's first token.
      token = p.nextToken();
      if (token == null) {
        throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
      }
      if ("results".equals(fieldName)) {
        result.setResults( com.amazon.tenzing.textsearch.v1_1.SearchResultsDeserializer.INSTANCE.deserialize(p,ctxt));
      }
      else if ("queryId".equals(fieldName)) {
        result.setQueryId( SimpleDeserializers.deserializeString(p,ctxt));
      }
      else if ("features".equals(fieldName)) {
        result.setFeatures( com.amazon.tenzing.textsearch.v1_1.FeaturesResponseDeserializer.INSTANCE.deserialize(p,ctxt));
      }
      else if ("searchResponseExplanation".equals(fieldName)) {
        result.setSearchResponseExplanation( com.amazon.tenzing.textsearch.v1_1.SearchResponseExplanationDeserializer.INSTANCE.deserialize(p,ctxt));
      }
      else {
        // unknown member - skip
        p.skipChildren();
      }
      // Each branch must leave the parser on the last token of its value, so this step lands on
      // the next member name or the closing brace. A duplicate member overwrites the earlier
      // value. At end of input the token is null, so the next pass throws "Expected field name".
      token = p.nextToken();
      done = token == JsonToken.END_OBJECT;
    }
    return result;
  }
}
