/*
 * Reads a PersonalizedPlaylist object from JSON one token at a time for Jackson. The class is
 * stateless, and the shared instance is what MODULE registers for the type. deserialize checks the
 * opening token and accepts an optional leading "__type" tag, then deserializeFields fills a new
 * model until the closing brace. The two string fields are read directly, the nested metadata
 * object goes to PlaylistMetadataDeserializer, and unknown fields are skipped. The list
 * deserializer calls this INSTANCE once for each array element.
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

public class PersonalizedPlaylistDeserializer extends JsonDeserializer< com.amazon.musicplaylist.model.PersonalizedPlaylist > {
    
    /**
     * Created before MODULE and the static block, so registration sees a non-null instance.
     */
    public static final PersonalizedPlaylistDeserializer INSTANCE = new PersonalizedPlaylistDeserializer();
    /**
     * Registering this module with an ObjectMapper makes Jackson use INSTANCE for
     * PersonalizedPlaylist values.
     */
    public static final SimpleModule MODULE = new SimpleModule( PersonalizedPlaylistDeserializer.class.getName(), new Version( 1, 0, 0, null, null, null ) );
    
    static {
        MODULE.addDeserializer( com.amazon.musicplaylist.model.PersonalizedPlaylist.class, INSTANCE );
    }
    
    private PersonalizedPlaylistDeserializer() { }
    
    @Override
    @CheckForNull
    public com.amazon.musicplaylist.model.PersonalizedPlaylist deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        if ( p.getCurrentToken() == JsonToken.VALUE_NULL ) {
            return null;
        }
        if ( p.getCurrentToken() != JsonToken.START_OBJECT ) {
            throw new JsonParseException( p, "Expected start of object, got " + p.getCurrentToken(), p.getTokenLocation() );
        }
        // Steps past the opening brace. An empty object gives a model with all three fields null.
        if ( p.nextToken() != JsonToken.FIELD_NAME ) {
            return deserializeFields( p, ctxt );
        }
        
        // A type tag is recognised only as the first field. Example:
        // {"__type":"com.amazon.musicplaylist.model#PersonalizedPlaylist","playlistId":"p1"} reads
        // the tag, moves to the "playlistId" name and yields a model with id "p1". Any other tag
        // value throws.
        if ( "__type".equals( p.getCurrentName() ) ) {
            if ( p.nextToken() == null ) {
                throw new JsonParseException( p, "Unexpected end of input", p.getTokenLocation() );
            }
            String concreteTypeName = p.getText();
            p.nextToken();
            if ( "com.amazon.musicplaylist.model#PersonalizedPlaylist".equals( concreteTypeName ) ) {
                return INSTANCE.deserializeFields( p, ctxt );
            }
            throw new UnsupportedOperationException( "Deserialization for the Sub-Type not supported: " + concreteTypeName );
        }
        return deserializeFields( p, ctxt );
    }
    
    /**
     * Expects the parser on a field name or END_OBJECT, and returns with it on the object's
     * closing brace. A repeated field overwrites the earlier value.
     */
    public com.amazon.musicplaylist.model.PersonalizedPlaylist deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        com.amazon.musicplaylist.model.PersonalizedPlaylist model = new com.amazon.musicplaylist.model.PersonalizedPlaylist();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if ( p.getCurrentToken() != JsonToken.FIELD_NAME ) {
                throw new JsonParseException( p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation() );
            }
            String fieldName = p.getCurrentName();
            if ( p.nextToken() == null ) {
                throw new JsonParseException( p, "Unexpected end of input", p.getTokenLocation() );
            }
            if ( "playlistId".equals( fieldName ) ) {
                model.setPlaylistId( com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString( p, ctxt ) );
            }
            else if ( "metadata".equals( fieldName ) ) {
                // The nested deserializer starts on the value's first token. The nextToken below
                // relies on it leaving the parser on that value's last token.
                model.setMetadata( PlaylistMetadataDeserializer.INSTANCE.deserialize( p, ctxt ) );
            }
            else if ( "playlistType".equals( fieldName ) ) {
                model.setPlaylistType( com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString( p, ctxt ) );
            }
            else { //Not able to find the field!
                // Skips the whole nested structure of an unknown field, so the next step lands on
                // a field name.
                p.skipChildren();
            }
            // Moves to the next field name or the closing brace. At end of input the null token
            // fails the field-name check.
            p.nextToken();
        }
        return model;
    }
     
}
