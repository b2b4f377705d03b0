/*
 * Writes a list of CardElement as a JSON array, in the list's iteration order.
 */
package Podcast.Touch.CardNowPlayingTemplateInterface.v1_0;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Writes a list of CardElement values as a JSON array, each through CardElementSerializer; null
 * entries become JSON null.
 */
public class CardElementsSerializer extends JsonSerializer<List<CardElement>> {
    public static final JsonSerializer<List<CardElement>> INSTANCE = new CardElementsSerializer();

    private CardElementsSerializer() {
    }

    @Override
    public void serialize(@CheckForNull List<CardElement> value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null list becomes null while an empty list becomes [], so CardElementsDeserializer can
        // tell the two apart when reading back.
        if (value == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (CardElement element : value) {
                // Each element writes its own braces, or the literal null, and the Jackson
                // generator inserts the commas between array entries.
                CardElementSerializer.INSTANCE.serialize(element, gen, provider);
            }
            gen.writeEndArray();
        }
    }
}
