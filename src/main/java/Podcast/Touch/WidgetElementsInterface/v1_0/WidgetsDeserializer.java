/*
 * Reads a JSON array of widget elements into a list, passing each element in order to
 * WidgetElementDeserializer.INSTANCE. A JSON null yields null, and [] yields an empty list rather
 * than null.
 */
package Podcast.Touch.WidgetElementsInterface.v1_0;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class WidgetsDeserializer extends JsonDeserializer<List<WidgetElement>> {
  public static final JsonDeserializer<List<WidgetElement>> INSTANCE =
      new WidgetsDeserializer();

  private WidgetsDeserializer() {}

  @Override
  public @CheckForNull List<WidgetElement> deserialize(JsonParser p, DeserializationContext ctxt)
      throws IOException {
    JsonToken t = p.getCurrentToken();
    if (t == JsonToken.VALUE_NULL) {
      return null;
    } else if (t != JsonToken.START_ARRAY) {
      throw new JsonParseException(
          p, "Expected start of array, got " + t, p.getTokenLocation());
    } else {
      ArrayList<WidgetElement> list = new ArrayList<>();
      // Each nextToken moves onto the next element's first token, so the element deserializer sees
      // START_OBJECT or VALUE_NULL. Any other element, such as a number, is rejected there.
      while (p.nextToken() != JsonToken.END_ARRAY) {
        // When input ends before the closing bracket, nextToken returns null instead of END_ARRAY.
        // This check reports that as an unexpected end of input.
        if (p.isClosed()) {
          throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        // A JSON null element is kept as a null entry in the list.
        list.add(WidgetElementDeserializer.INSTANCE.deserialize(p, ctxt));
      }
      return list;
    }
  }
}
