/*
 * Writes a list of playlist-type strings as a JSON array, in list order, passing each element to
 * the shared string serializer. A null list becomes JSON null. Unlike the model serializers, it
 * registers no module and is exposed only as INSTANCE.
 */
package com.amazon.musicplaylist.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class PersonalizedPlaylistTypesSerializer extends JsonSerializer< List< String > > {
    
    public static final JsonSerializer< List<String> > INSTANCE = new PersonalizedPlaylistTypesSerializer();
    
    
    /**
     * The private constructor leaves INSTANCE as the only object of this stateless class.
     */
    private PersonalizedPlaylistTypesSerializer() { }
    
    @Override
    public void serialize(@CheckForNull List< String > list, JsonGenerator gen, SerializerProvider serializers)
            throws IOException {
        if ( list == null ) {
            gen.writeNull();
        }
        else {
            // An empty list produces [].
            gen.writeStartArray();
            for ( String v : list ) {
                com.amazon.cloud9.jackson.SimpleSerializers.serializeString( v, gen, serializers );
            }
            gen.writeEndArray();
        }
    }
    
}
