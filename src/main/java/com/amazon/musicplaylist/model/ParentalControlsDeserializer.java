/*
 * Reads a ParentalControls object from JSON one token at a time for Jackson. The class is
 * stateless, and the shared instance is what MODULE registers for the type. deserialize checks the
 * opening token and handles an optional leading "__type" field that names the concrete type. It
 * then hands the parser to deserializeFields, which fills a new model field by field until the
 * object's closing brace. Only "hasExplicitLanguage" is read, and any other field is skipped.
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

public class ParentalControlsDeserializer extends JsonDeserializer< com.amazon.musicplaylist.model.ParentalControls > {
    
    /**
     * Declared before MODULE and the static block, so it is already set when the static
     * initializer registers it. The class keeps no state, so this one instance can be shared
     * across calls.
     */
    public static final ParentalControlsDeserializer INSTANCE = new ParentalControlsDeserializer();
    /**
     * Registering this module with an ObjectMapper makes Jackson use INSTANCE whenever it reads a
     * ParentalControls.
     */
    public static final SimpleModule MODULE = new SimpleModule( ParentalControlsDeserializer.class.getName(), new Version( 1, 0, 0, null, null, null ) );
    
    static {
        MODULE.addDeserializer( com.amazon.musicplaylist.model.ParentalControls.class, INSTANCE );
    }
    
    private ParentalControlsDeserializer() { }
    
    @Override
    @CheckForNull
    public com.amazon.musicplaylist.model.ParentalControls deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        if ( p.getCurrentToken() == JsonToken.VALUE_NULL ) {
            return null;
        }
        if ( p.getCurrentToken() != JsonToken.START_OBJECT ) {
            throw new JsonParseException( p, "Expected start of object, got " + p.getCurrentToken(), p.getTokenLocation() );
        }
        // Steps past the opening brace. An empty object {} lands on END_OBJECT and yields a model
        // with default values.
        if ( p.nextToken() != JsonToken.FIELD_NAME ) {
            return deserializeFields( p, ctxt );
        }
        
        // The type tag counts only as the first field; later in the object it is skipped as an
        // unknown field. Example: for
        // {"__type":"com.amazon.musicplaylist.model#ParentalControls","hasExplicitLanguage":true}
        // the tag value is read, the parser moves on to the "hasExplicitLanguage" name, and
        // deserializeFields reads the flag.
        if ( "__type".equals( p.getCurrentName() ) ) {
            if ( p.nextToken() == null ) {
                throw new JsonParseException( p, "Unexpected end of input", p.getTokenLocation() );
            }
            String concreteTypeName = p.getText();
            p.nextToken();
            if ( "com.amazon.musicplaylist.model#ParentalControls".equals( concreteTypeName ) ) {
                return INSTANCE.deserializeFields( p, ctxt );
            }
            throw new UnsupportedOperationException( "Deserialization for the Sub-Type not supported: " + concreteTypeName );
        }
        return deserializeFields( p, ctxt );
    }
    
    /**
     * Expects the parser on a field name or on the object's closing brace, and returns with it on
     * that END_OBJECT.
     */
    public com.amazon.musicplaylist.model.ParentalControls deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        com.amazon.musicplaylist.model.ParentalControls model = new com.amazon.musicplaylist.model.ParentalControls();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if ( p.getCurrentToken() != JsonToken.FIELD_NAME ) {
                throw new JsonParseException( p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation() );
            }
            String fieldName = p.getCurrentName();
            if ( p.nextToken() == null ) {
                throw new JsonParseException( p, "Unexpected end of input", p.getTokenLocation() );
            }
            if ( "hasExplicitLanguage".equals( fieldName ) ) {
                model.setHasExplicitLanguage( com.amazon.cloud9.jackson.SimpleDeserializers.deserializePrimitiveBoolean( p, ctxt ) );
            }
            else { //Not able to find the field!
                // skipChildren steps over a nested object or array of an unknown field, so the
                // next nextToken lands on the following field name.
                p.skipChildren();
            }
            // Moves from the value's last token to the next field name or the closing brace. At
            // end of input the null token fails the field-name check on the next pass.
            p.nextToken();
        }
        return model;
    }
     
}
