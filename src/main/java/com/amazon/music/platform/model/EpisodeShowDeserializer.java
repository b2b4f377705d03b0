/*
 * Builds an EpisodeShow from a JSON object for Jackson, and MODULE registers the deserializer so a
 * mapper that adds the module uses it for EpisodeShow. deserialize checks the opening token and an
 * optional leading "__type" tag, then hands the parser to deserializeFields. That method walks the
 * field names and passes each value to a string, map, list or Art deserializer before setting it
 * on a new instance. Unknown fields are skipped and absent fields stay null.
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
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

public class EpisodeShowDeserializer extends JsonDeserializer<EpisodeShow> {

    public static final EpisodeShowDeserializer INSTANCE = new EpisodeShowDeserializer();
    public static final SimpleModule MODULE = new SimpleModule(
            "com.amazon.music.platform.model.EpisodeShowDeserializer",
            new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(EpisodeShow.class, INSTANCE);
    }

    private EpisodeShowDeserializer() {
        // empty constructor
    }

    @Override
    @CheckForNull
    public EpisodeShow deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        JsonToken token = parser.getCurrentToken();

        if (token == JsonToken.VALUE_NULL) {
            return null;
        }

        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
        }

        // Moves to the first field name; for {} this is END_OBJECT, and deserializeFields then
        // returns an EpisodeShow with every field null.
        token = parser.nextToken();
        if (token != JsonToken.FIELD_NAME) {
            // Not a proper structure object
            return deserializeFields(parser, context);
        }

        // Only a "__type" in first position is read as a tag; one appearing later is ignored by
        // deserializeFields as an unknown field.
        if ("__type".equals(parser.getCurrentName())) {

            // Get the sub-type
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            String type = parser.getText();
            // Steps past the tag value so deserializeFields starts on the next field name or
            // END_OBJECT.
            parser.nextToken();

            // Run the deserializer for the sub-type
            if ("com.amazon.music.platform.model#EpisodeShow".equals(type)) {
                return INSTANCE.deserializeFields(parser, context);
            } else {
                // An unknown tag fails with UnsupportedOperationException, not a
                // JsonParseException.
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
            }
        } else {
            // No type information, read the fields directly
            return deserializeFields(parser, context);
        }
    }

    /**
     * Expects the parser on a FIELD_NAME or END_OBJECT and returns with it on END_OBJECT; a
     * repeated field overwrites the earlier value.
     */
    public EpisodeShow deserializeFields(JsonParser parser, DeserializationContext context) throws IOException {
        EpisodeShow instance = new EpisodeShow();

        JsonToken token = parser.getCurrentToken();
        while (token != JsonToken.END_OBJECT) {
            if (token != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + token, parser.getTokenLocation());
            }
            String field = parser.getCurrentName();

            // Moves onto the value; each nested deserializer leaves the parser on the value's last
            // token, so the nextToken at the end of the loop reaches the next field name.
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }

            if ("id".equals(field)) {
                String id = SimpleDeserializers.deserializeString(parser, context);
                instance.setId(id);
            } else if ("tierBenefit".equals(field)) {
                Map<String, List<String>> tierBenefit = PodcastTierBenefitsDeserializer.INSTANCE.deserialize(
                        parser,
                        context);
                instance.setTierBenefit(tierBenefit);
            } else if ("category".equals(field)) {
                List<PodcastCategory> category = PodcastCategoriesDeserializer.INSTANCE.deserialize(parser, context);
                instance.setCategory(category);
            } else if ("artOriginal".equals(field)) {
                Art artOriginal = ArtDeserializer.INSTANCE.deserialize(parser, context);
                instance.setArtOriginal(artOriginal);
            } else if ("title".equals(field)) {
                String title = SimpleDeserializers.deserializeString(parser, context);
                instance.setTitle(title);
            } else if ("variantId".equals(field)) {
                String variantId = SimpleDeserializers.deserializeString(parser, context);
                instance.setVariantId(variantId);
            } else {
                // skipChildren jumps over a nested object or array so its inner field names are
                // not read as fields of this object.
                parser.skipChildren();
            }

            // At end of input this yields null, which fails the FIELD_NAME check with "Expected
            // field name, got null".
            token = parser.nextToken();
        }

        return instance;
    }
}
