/*
 * Reads a track entry from Jackson JSON and chooses the concrete type from a leading "__type"
 * field. A JSON null yields null, and any token other than the start of an object is a parse
 * error. The catalog and library type names go to the field readers of their own deserializers,
 * with the parser left on the token after the type value. In every other case the object ends up
 * in this class's deserializeFields, which always throws, so an entry without a leading "__type"
 * cannot be read. MODULE registers the single shared instance for the entry type, so an
 * ObjectMapper uses it once the module is registered.
 */
package com.amazon.musicplaylist.model;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class AbstractPlaylistTrackEntryDeserializer extends JsonDeserializer<AbstractPlaylistTrackEntry> {

    public static final AbstractPlaylistTrackEntryDeserializer INSTANCE = new AbstractPlaylistTrackEntryDeserializer();

    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicplaylist.model.AbstractPlaylistTrackEntryDeserializer",
            new Version(1, 0, 0, null, null, null));

    static {
        // Runs once at class load, after INSTANCE is set, because static initializers run in
        // source order; swapping the two would register null.
        MODULE.addDeserializer(AbstractPlaylistTrackEntry.class, INSTANCE);
    }

    private AbstractPlaylistTrackEntryDeserializer() {}

    @Override
    @CheckForNull
    public AbstractPlaylistTrackEntry deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
        // Expects the caller to have already positioned the parser on the value's first token; the
        // method does not advance to it.
        final JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }

        // Moves to the object's first token: either its first field name or, for {}, END_OBJECT.
        final JsonToken subTypeToken = p.nextToken();
        if(subTypeToken != JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
        }

        // The type must be the first field; a "__type" that appears later is never looked for.
        if("__type".equals(p.getCurrentName())) {
            final JsonToken subTypeValueToken = p.nextToken();
            if(subTypeValueToken == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            final String subTypeValue = p.getText();
            // Steps past the type value so the subtype reader starts on the next field name or on
            // END_OBJECT.
            p.nextToken();

            if ("com.amazon.musicplaylist.model#CatalogPlaylistTrackEntry".equals(subTypeValue)) {
                return CatalogPlaylistTrackEntryDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("com.amazon.musicplaylist.model#LibraryPlaylistTrackEntry".equals(subTypeValue)) {
                return LibraryPlaylistTrackEntryDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else {
            	if ("com.amazon.musicplaylist.model#AbstractPlaylistTrackEntry".equals(subTypeValue)) {
            		// Naming the abstract type itself still ends in deserializeFields below, which
            		// throws.
            		return AbstractPlaylistTrackEntryDeserializer.INSTANCE.deserializeFields(p, ctxt);
            	} else {
            		// Unknown type names raise an unchecked exception, not a JsonParseException.
            		throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "+subTypeValue);
            	}
            }
        } else {
            return deserializeFields(p, ctxt);
        }
    }

    /**
     * An abstract entry cannot be built, so every path that reaches this method fails.
     */
    public AbstractPlaylistTrackEntry deserializeFields(final JsonParser p, final DeserializationContext ctxt) throws IOException {
        throw new UnsupportedOperationException("Deserialization for abstract type not supported");
    }
}
