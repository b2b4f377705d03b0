/*
 * Writes a list of widget elements as a JSON array, passing each element in list order through
 * WidgetElementSerializer.INSTANCE so that each one carries its "__type" tag. A null list becomes
 * JSON null and an empty list becomes [].
 */
package Podcast.Touch.WidgetElementsInterface.v1_0;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class WidgetsSerializer extends JsonSerializer<List<WidgetElement>> {
  public static final JsonSerializer<List<WidgetElement>> INSTANCE =
    new WidgetsSerializer();

  private WidgetsSerializer() {}

  @Override
  public void serialize(@CheckForNull List<WidgetElement> v, JsonGenerator gen, SerializerProvider serializers)
    throws IOException {
    if (v == null) {
      gen.writeNull();
    } else {
      gen.writeStartArray();
      // A null entry is written as JSON null by the element serializer, and the list's order is
      // kept.
      for (WidgetElement x : v) {
        WidgetElementSerializer.INSTANCE.serialize(x, gen, serializers);
      }
      gen.writeEndArray();
    }
  }
}
