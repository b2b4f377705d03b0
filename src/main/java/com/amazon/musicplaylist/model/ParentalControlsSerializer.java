/*
 * Writes a ParentalControls to JSON as an object holding its single boolean field, through a
 * shared INSTANCE that MODULE registers for the type. A null model becomes JSON null, and no
 * "__type" tag is written.
 */
package com.amazon.musicplaylist.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class ParentalControlsSerializer extends JsonSerializer< com.amazon.musicplaylist.model.ParentalControls > {
    
    public static final ParentalControlsSerializer INSTANCE = new ParentalControlsSerializer();
    /**
     * Adding this module to an ObjectMapper makes Jackson use INSTANCE to write ParentalControls
     * values.
     */
    public static final SimpleModule MODULE = new SimpleModule( ParentalControlsSerializer.class.getName(), new Version( 1, 0, 0, null, null, null ) );
    
    static {
        MODULE.addSerializer( com.amazon.musicplaylist.model.ParentalControls.class, INSTANCE );
    }
    
    private ParentalControlsSerializer() { }
    
    @Override
    public final void serialize(@CheckForNull com.amazon.musicplaylist.model.ParentalControls model, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        if (model == null) {
            gen.writeNull();
        }
        else {
            gen.writeStartObject();
            // serializeFields writes no braces, so they are written around it here. For example, a
            // model whose flag is true becomes {"hasExplicitLanguage":true}.
            serializeFields( model, gen, serializers );
            gen.writeEndObject();
        }
    }
    
    /**
     * Needs a non-null model and an object already opened by the caller, because it writes only
     * the field name and value.
     */
    public void serializeFields(com.amazon.musicplaylist.model.ParentalControls model, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        gen.writeFieldName( "hasExplicitLanguage" );
        com.amazon.cloud9.jackson.SimpleSerializers.serializePrimitiveBoolean( model.isHasExplicitLanguage(), gen, serializers );
        
    }
    
}
