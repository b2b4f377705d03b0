/*
 * Reads a SearchResultExplanation from Jackson's streaming parser using the same token protocol as
 * the other object deserializers here. deserialize does an optional leading "__type" check, then
 * deserializeFields runs the field loop. Only searchProviderDetails and serviceDetails are read,
 * both through ExplainDetailsMapDeserializer; every other field is skipped.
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

public class SearchResultExplanationDeserializer extends JsonDeserializer<SearchResultExplanation> {
  public static final SearchResultExplanationDeserializer INSTANCE = new SearchResultExplanationDeserializer();
  
  public static final SimpleModule MODULE;
  
  static {
    // Registers the singleton with a Jackson module, so an ObjectMapper that adds MODULE uses it
    // for this type.
    MODULE = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.SearchResultExplanationDeserializer", new Version(1, 0, 0, null, null, null));
    MODULE.addDeserializer(SearchResultExplanation.class, INSTANCE);
  }
  
  private SearchResultExplanationDeserializer() {
  }
  
  @CheckForNull
  @Override
  public SearchResultExplanation deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    final JsonToken firstToken = parser.getCurrentToken();
    // A JSON null yields a null explanation rather than an empty object.
    if (firstToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (firstToken != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + firstToken, parser.getTokenLocation());
    }
    
    final JsonToken secondToken = parser.nextToken();
    // An empty object {} arrives here on END_OBJECT and produces an explanation with both maps
    // unset.
    if (secondToken != JsonToken.FIELD_NAME) {
      return deserializeFields(parser, context);
    }
    
    final String fieldName = parser.getCurrentName();
    if ("__type".equals(fieldName)) {
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      
      final String typeName = parser.getText();
      parser.nextToken();
      
      // Only the exact tag for this type is accepted. Any other tag value throws
      // UnsupportedOperationException rather than a JsonParseException.
      if ("com.amazon.tenzing.textsearch.v1_1#SearchResultExplanation".equals(typeName)) {
        return INSTANCE.deserializeFields(parser, context);
      } else {
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
      }
    }
    
    return deserializeFields(parser, context);
  }
  
  public SearchResultExplanation deserializeFields(final JsonParser parser, final DeserializationContext context) throws IOException {
    final SearchResultExplanation object = new SearchResultExplanation();
    while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
      if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
        throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
      }
      final String fieldName = parser.getCurrentName();
      // A field name with no value after it means the input was cut short.
      if (parser.nextToken() == null) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      if ("searchProviderDetails".equals(fieldName)) {
        // Both fields share one map reader. If a field name appears twice, the later value
        // replaces the earlier one.
        object.setSearchProviderDetails(ExplainDetailsMapDeserializer.INSTANCE.deserialize(parser, context));
      } else if ("serviceDetails".equals(fieldName)) {
        object.setServiceDetails(ExplainDetailsMapDeserializer.INSTANCE.deserialize(parser, context));
      } else {
        parser.skipChildren();
      }
      // Advances from the value's last token to the next field name or the closing brace.
      parser.nextToken();
    }
    return object;
  }
}
