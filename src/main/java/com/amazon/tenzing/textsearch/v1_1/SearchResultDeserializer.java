/*
 * Reads a SearchResult from Jackson's streaming parser by matching field names, without
 * reflection. deserialize checks the opening token and an optional leading "__type" field, then
 * hands off to deserializeFields. deserializeFields walks the field names and passes each known
 * value to a type-specific deserializer or a SimpleDeserializers helper. A shared stateless
 * singleton does the work and is also registered in MODULE.
 */
package com.amazon.tenzing.textsearch.v1_1;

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

public class SearchResultDeserializer extends JsonDeserializer<SearchResult> {
  public static final SearchResultDeserializer INSTANCE = new SearchResultDeserializer();
  
  public static final SimpleModule MODULE;
  
  static {
    // Static initializers run in textual order, so INSTANCE is already set when this block runs
    // and the module registers a non-null deserializer.
    MODULE = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.SearchResultDeserializer", new Version(1, 0, 0, null, null, null));
    MODULE.addDeserializer(SearchResult.class, INSTANCE);
  }
  
  private SearchResultDeserializer() {
  }
  
  @CheckForNull
  @Override
  public SearchResult deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    // Expects the parser to be positioned on the value's first token already; it reads the current
    // token instead of advancing.
    final JsonToken firstToken = parser.getCurrentToken();
    if (firstToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (firstToken != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + firstToken, parser.getTokenLocation());
    }
    
    // Anything other than a field name here goes straight to deserializeFields. For END_OBJECT, as
    // with {}, that returns an empty result; any other token throws there.
    final JsonToken secondToken = parser.nextToken();
    if (secondToken != JsonToken.FIELD_NAME) {
      return deserializeFields(parser, context);
    }
    
    final String fieldName = parser.getCurrentName();
    // The type tag is honoured only as the first field. A "__type" that appears later reaches
    // deserializeFields and is skipped as unknown.
    if ("__type".equals(fieldName)) {
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      
      final String typeName = parser.getText();
      // Moves past the tag's value onto the next field name or END_OBJECT, which is the position
      // deserializeFields expects.
      parser.nextToken();
      
      if ("com.amazon.tenzing.textsearch.v1_1#SearchResult".equals(typeName)) {
        return INSTANCE.deserializeFields(parser, context);
      } else {
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
      }
    }
    
    return deserializeFields(parser, context);
  }
  
  public SearchResult deserializeFields(final JsonParser parser, final DeserializationContext context) throws IOException {
    final SearchResult object = new SearchResult();
    // Loop invariant: at the top of each pass the parser sits on a FIELD_NAME or the closing
    // END_OBJECT. If input ends, the current token becomes null and the check below throws.
    while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
      if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      final String fieldName = parser.getCurrentName();
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      if ("contentInfo".equals(fieldName)) {
        object.setContentInfo(ContentInfoDeserializer.INSTANCE.deserialize(parser, context));
      } else if ("label".equals(fieldName)) {
        object.setLabel(SimpleDeserializers.deserializeString(parser, context));
      } else if ("searchResultExplanation".equals(fieldName)) {
        object.setSearchResultExplanation(SearchResultExplanationDeserializer.INSTANCE.deserialize(parser, context));
      } else if ("totalHitCount".equals(fieldName)) {
        object.setTotalHitCount(SimpleDeserializers.deserializeLong(parser, context));
      } else if ("hasFailure".equals(fieldName)) {
        object.setHasFailure(SimpleDeserializers.deserializeBoolean(parser, context));
      } else if ("hits".equals(fieldName)) {
        object.setHits(HitsDeserializer.INSTANCE.deserialize(parser, context));
      } else if ("blockRef".equals(fieldName)) {
        object.setBlockRef(SimpleDeserializers.deserializeString(parser, context));
      } else if ("nextPage".equals(fieldName)) {
        object.setNextPage(SimpleDeserializers.deserializeString(parser, context));
      } else if ("searchResultMetricsContext".equals(fieldName)) {
        object.setSearchResultMetricsContext(SimpleDeserializers.deserializeString(parser, context));
      } else {
        // Unknown fields are ignored. skipChildren jumps over a nested object or array value and
        // does nothing for a scalar.
        parser.skipChildren();
      }
      // Relies on each value reader leaving the parser on the value's last token, so this step
      // lands on the next field name or END_OBJECT. A repeated field name overwrites the earlier
      // value.
      parser.nextToken();
    }
    // Returns with the parser still on END_OBJECT, so a caller such as an array reader can advance
    // past it.
    return object;
  }
}
