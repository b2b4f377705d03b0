/*
 * Reads a JSON array of search results into an ArrayList, passing each element to the SearchResult
 * deserializer. A JSON null yields null, and an empty array yields an empty list.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class SearchResultsDeserializer extends JsonDeserializer<List<SearchResult>> {
  public static final JsonDeserializer<List<SearchResult>> INSTANCE = new SearchResultsDeserializer();
  
  private SearchResultsDeserializer() {
  }
  
  @CheckForNull
  @Override
  public List<SearchResult> deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    final JsonToken firstToken = parser.getCurrentToken();
    if (firstToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (firstToken != JsonToken.START_ARRAY) {
      throw new JsonParseException(parser, "Expected start of array, got " + firstToken, parser.getTokenLocation());
    }
    final List<SearchResult> array = new ArrayList<>();
    // nextToken moves onto each element's first token, where the element reader expects to start.
    // A null element is added to the list as null.
    while (parser.nextToken() != JsonToken.END_ARRAY) {
      // If input ends before the closing bracket, nextToken returns null rather than END_ARRAY.
      // This check stops the loop with an error once the parser has closed.
      if (parser.isClosed()) {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      array.add(SearchResultDeserializer.INSTANCE.deserialize(parser, context));
    }
    return array;
  }
}
