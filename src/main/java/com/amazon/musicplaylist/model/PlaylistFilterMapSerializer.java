/*
 * Writes a map from string keys to string lists as a JSON object whose field names are the keys.
 * Each value is written by GenericStringListSerializer. A null map becomes JSON null, and entries
 * appear in the map's own iteration order.
 */
package com.amazon.musicplaylist.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

public class PlaylistFilterMapSerializer extends JsonSerializer< Map< String, List< String > > > {
    
    public static final JsonSerializer< Map<String, List<String>> > INSTANCE = new PlaylistFilterMapSerializer();
    
    
    /**
     * The private constructor keeps INSTANCE as the only object of this stateless class.
     */
    private PlaylistFilterMapSerializer() { }
    
    @Override
    public void serialize(@CheckForNull Map< String, List< String > > map, JsonGenerator gen, SerializerProvider serializers)
            throws IOException {
        if ( map == null ) {
            gen.writeNull();
        }
        else {
            gen.writeStartObject();
            for ( Map.Entry< String, List< String > > entry : map.entrySet() ) {
                // Each key is written as a field name just before its value, so the generator
                // pairs the two. An empty map produces {}.
                gen.writeFieldName( entry.getKey() );
                GenericStringListSerializer.INSTANCE.serialize( entry.getValue(), gen, serializers );
            }
            gen.writeEndObject();
        }
    }
    
}
