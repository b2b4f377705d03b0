/*
 * Reads an InQuery from JSON, accepting JSON null or an object with an optional leading __type tag
 * and attribute and values fields in any order. The entry method checks the opening brace and the
 * tag. It then hands the parser, positioned on the first field name or the closing brace, to the
 * field loop, which fills a new InQuery through its setters.
 */
package com.amazon.musicsubscriptionofferservice;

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

public class InQueryDeserializer extends JsonDeserializer<InQuery> {

    public static final InQueryDeserializer INSTANCE = new InQueryDeserializer();

	public static final SimpleModule MODULE;

	static {
		MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.InQueryDeserializer", new Version(1, 0, 0, null, null, null));
		MODULE.addDeserializer(InQuery.class, INSTANCE);
	}

    private InQueryDeserializer() {
    }

    @Override
    @CheckForNull
    public InQuery deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        JsonToken tok = jp.getCurrentToken();
        if (tok == JsonToken.VALUE_NULL) {
            return null;
        }
        if (tok != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of object, got " + tok, jp.getTokenLocation());
        }
        // Moves past the brace. For {} this lands on END_OBJECT, and the field loop returns an
        // InQuery with both fields null.
        tok = jp.nextToken();
        if (tok != JsonToken.FIELD_NAME) {
            return deserializeFields(jp, ctxt);
        }
        // The tag is recognised only as the first field; a __type that appears later is skipped
        // like any unknown field.
        if ("__type".equals(jp.getCurrentName())) {
            tok = jp.nextToken();
            if (tok == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            final String subType = jp.getText();
            // Advances from the tag's value to the next field name or the closing brace, which is
            // where the field loop expects the parser. Any tag other than the InQuery id throws
            // instead of parsing.
            tok = jp.nextToken();
            if ("com.amazon.musicsubscriptionofferservice#InQuery".equals(subType)) {
                return INSTANCE.deserializeFields(jp, ctxt);
            }
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + subType);
        }
        return deserializeFields(jp, ctxt);
    }

    /**
     * Expects the parser on a FIELD_NAME or END_OBJECT of the object and returns with it on that
     * object's END_OBJECT. If a field repeats, the later value overwrites the earlier one.
     */
    public InQuery deserializeFields(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        JsonToken tok;
        final InQuery ret = new InQuery();
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
            }
            final String fieldName = jp.getCurrentName();
            tok = jp.nextToken();
            /* Check for EOF */
            if (tok == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if ("attribute".equals(fieldName)) {
                ret.setAttribute(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("values".equals(fieldName)) {
                ret.setValues(StringListDeserializer.INSTANCE.deserialize(jp, ctxt));
            } else {
                /* Skip the ignored value */
                jp.skipChildren();
            }
            // Steps past the value just read, or past the end of a skipped object or array, to the
            // next field name or the closing brace.
            tok = jp.nextToken();
        }
        return ret;
    }
}
