/*
 * Reads a PlaylistFilteredError object from JSON one token at a time for Jackson. The class is
 * stateless, and the shared instance is what MODULE registers for the type. deserialize checks for
 * null or an opening brace and accepts an optional leading "__type" tag. deserializeFields then
 * fills a new model until the closing brace. Only the "message" string is kept, and other fields
 * are skipped.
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

public class PlaylistFilteredErrorDeserializer extends JsonDeserializer< com.amazon.musicplaylist.model.PlaylistFilteredError > {
    
    /**
     * Set before MODULE and the static block run, so the registration below receives a non-null
     * instance.
     */
    public static final PlaylistFilteredErrorDeserializer INSTANCE = new PlaylistFilteredErrorDeserializer();
    /**
     * Registering this module with an ObjectMapper routes every PlaylistFilteredError read through
     * INSTANCE.
     */
    public static final SimpleModule MODULE = new SimpleModule( PlaylistFilteredErrorDeserializer.class.getName(), new Version( 1, 0, 0, null, null, null ) );
    
    static {
        MODULE.addDeserializer( com.amazon.musicplaylist.model.PlaylistFilteredError.class, INSTANCE );
    }
    
    private PlaylistFilteredErrorDeserializer() { }
    
    @Override
    @CheckForNull
    public com.amazon.musicplaylist.model.PlaylistFilteredError deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        if ( p.getCurrentToken() == JsonToken.VALUE_NULL ) {
            return null;
        }
        if ( p.getCurrentToken() != JsonToken.START_OBJECT ) {
            throw new JsonParseException( p, "Expected start of object, got " + p.getCurrentToken(), p.getTokenLocation() );
        }
        // Steps past the opening brace. For {} the parser is already on END_OBJECT, so an empty
        // model is returned.
        if ( p.nextToken() != JsonToken.FIELD_NAME ) {
            return deserializeFields( p, ctxt );
        }
        
        // Only a first field named "__type" is read as a type tag; a later one is skipped as
        // unknown. Example:
        // {"__type":"com.amazon.musicplaylist.model#PlaylistFilteredError","message":"m"} reads
        // the tag, moves to the "message" name and yields a model with message "m". A different
        // tag value throws.
        if ( "__type".equals( p.getCurrentName() ) ) {
            if ( p.nextToken() == null ) {
                throw new JsonParseException( p, "Unexpected end of input", p.getTokenLocation() );
            }
            String concreteTypeName = p.getText();
            p.nextToken();
            if ( "com.amazon.musicplaylist.model#PlaylistFilteredError".equals( concreteTypeName ) ) {
                return INSTANCE.deserializeFields( p, ctxt );
            }
            throw new UnsupportedOperationException( "Deserialization for the Sub-Type not supported: " + concreteTypeName );
        }
        return deserializeFields( p, ctxt );
    }
    
    /**
     * Precondition: the parser is on a field name or END_OBJECT. The method returns with the
     * parser on the object's closing brace, and a repeated "message" keeps the last value.
     */
    public com.amazon.musicplaylist.model.PlaylistFilteredError deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        com.amazon.musicplaylist.model.PlaylistFilteredError model = new com.amazon.musicplaylist.model.PlaylistFilteredError();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if ( p.getCurrentToken() != JsonToken.FIELD_NAME ) {
                throw new JsonParseException( p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation() );
            }
            String fieldName = p.getCurrentName();
            if ( p.nextToken() == null ) {
                throw new JsonParseException( p, "Unexpected end of input", p.getTokenLocation() );
            }
            if ( "message".equals( fieldName ) ) {
                model.setMessage( com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString( p, ctxt ) );
            }
            else { //Not able to find the field!
                // Moves over a nested object or array of an unknown field, so the next nextToken
                // reaches the following field.
                p.skipChildren();
            }
            // Advances to the next field name or the closing brace. At end of input the null token
            // fails the field-name check.
            p.nextToken();
        }
        return model;
    }
     
}
