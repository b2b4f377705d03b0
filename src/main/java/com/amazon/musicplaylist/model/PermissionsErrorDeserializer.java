/*
 * Reads a PermissionsError object from JSON one token at a time for Jackson. The class is
 * stateless, and the shared instance is what MODULE registers for the type. deserialize checks for
 * null or an opening brace and accepts an optional leading "__type" tag. deserializeFields then
 * fills a new model until the closing brace. Only the "message" string is kept, and every other
 * field is skipped.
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

public class PermissionsErrorDeserializer extends JsonDeserializer< com.amazon.musicplaylist.model.PermissionsError > {
    
    /**
     * Set before MODULE and the static block run, so the registration below receives a non-null
     * instance.
     */
    public static final PermissionsErrorDeserializer INSTANCE = new PermissionsErrorDeserializer();
    /**
     * Registering this module with an ObjectMapper routes every PermissionsError read through
     * INSTANCE.
     */
    public static final SimpleModule MODULE = new SimpleModule( PermissionsErrorDeserializer.class.getName(), new Version( 1, 0, 0, null, null, null ) );
    
    static {
        MODULE.addDeserializer( com.amazon.musicplaylist.model.PermissionsError.class, INSTANCE );
    }
    
    private PermissionsErrorDeserializer() { }
    
    @Override
    @CheckForNull
    public com.amazon.musicplaylist.model.PermissionsError deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        if ( p.getCurrentToken() == JsonToken.VALUE_NULL ) {
            return null;
        }
        if ( p.getCurrentToken() != JsonToken.START_OBJECT ) {
            throw new JsonParseException( p, "Expected start of object, got " + p.getCurrentToken(), p.getTokenLocation() );
        }
        // Moves past the opening brace. For {} the parser is already on END_OBJECT, so
        // deserializeFields returns an empty model at once.
        if ( p.nextToken() != JsonToken.FIELD_NAME ) {
            return deserializeFields( p, ctxt );
        }
        
        // Only a first field named "__type" is read as a type tag; a later one is skipped.
        // Example: {"__type":"com.amazon.musicplaylist.model#PermissionsError","message":"x"}
        // reads the tag, steps to the "message" name and yields a model with message "x". Any
        // other tag value throws.
        if ( "__type".equals( p.getCurrentName() ) ) {
            if ( p.nextToken() == null ) {
                throw new JsonParseException( p, "Unexpected end of input", p.getTokenLocation() );
            }
            String concreteTypeName = p.getText();
            p.nextToken();
            if ( "com.amazon.musicplaylist.model#PermissionsError".equals( concreteTypeName ) ) {
                return INSTANCE.deserializeFields( p, ctxt );
            }
            throw new UnsupportedOperationException( "Deserialization for the Sub-Type not supported: " + concreteTypeName );
        }
        return deserializeFields( p, ctxt );
    }
    
    /**
     * Precondition: the parser is on a field name or on END_OBJECT. The method returns with the
     * parser on the object's closing brace.
     */
    public com.amazon.musicplaylist.model.PermissionsError deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        com.amazon.musicplaylist.model.PermissionsError model = new com.amazon.musicplaylist.model.PermissionsError();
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
                // Jumps over a nested object or array of an unknown field, so the following
                // nextToken reaches the next field.
                p.skipChildren();
            }
            // Advances to the next field name or the closing brace. A null token at end of input
            // then fails the field-name check.
            p.nextToken();
        }
        return model;
    }
     
}
