/*
 * Reads a JSON array of personalized playlists into a new ArrayList, in array order. Each element
 * goes to PersonalizedPlaylistDeserializer.INSTANCE, which has to leave the parser on the
 * element's last token so the loop's nextToken reaches the next element or the closing bracket.
 * JSON null yields a null list, and any other non-array token throws.
 */
package com.amazon.musicplaylist.model;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class PersonalizedPlaylistsDeserializer extends JsonDeserializer< List< com.amazon.musicplaylist.model.PersonalizedPlaylist > > {
    
    public static final JsonDeserializer< List< com.amazon.musicplaylist.model.PersonalizedPlaylist > > INSTANCE = new PersonalizedPlaylistsDeserializer();
    
    private PersonalizedPlaylistsDeserializer() { }
    
    @Override
    @CheckForNull
    public List< com.amazon.musicplaylist.model.PersonalizedPlaylist > deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // A JSON null for the whole list returns null, not an empty list.
        if ( p.getCurrentToken() == JsonToken.VALUE_NULL ) {
            return null;
        }
        if ( p.getCurrentToken() != JsonToken.START_ARRAY ) {
            throw new JsonParseException( p, "Expected start of array, got " + p.getCurrentToken(), p.getTokenLocation() );
        }
        // [] gives an empty list. [null,{}] gives a null entry followed by a model whose fields
        // are all null.
        List< com.amazon.musicplaylist.model.PersonalizedPlaylist > list = new ArrayList<>();
        while (p.nextToken() != JsonToken.END_ARRAY) {
            // At end of input nextToken returns null, which is not END_ARRAY. This check stops
            // with an end-of-input error instead of handing a null token to the element
            // deserializer.
            if ( p.isClosed() ) {
                throw new JsonParseException( p, "Unexpected end of input", p.getTokenLocation() );
            }
            list.add( PersonalizedPlaylistDeserializer.INSTANCE.deserialize( p, ctxt ) );
        }
        return list;
    }
     
}
