/*
 * Writes a GalleryHeaderElement as a JSON object with pageHeader, navBarHeader, pageSubheader and
 * showNavBarTextOnScroll, the same keys GalleryHeaderElementDeserializer reads. serialize writes
 * null for a null element, or else opens the object, lets serializeFields write the four pairs and
 * then closes it. GalleryTemplateSerializer calls INSTANCE for its headers field, and an
 * ObjectMapper uses it once register has added MODULE.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes GalleryHeaderElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class GalleryHeaderElementSerializer extends JsonSerializer<GalleryHeaderElement> {
    public static final GalleryHeaderElementSerializer INSTANCE = new GalleryHeaderElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.GalleryTemplateInterface.v1_0.GalleryHeaderElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(GalleryHeaderElement.class, INSTANCE);
    }

    private GalleryHeaderElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull GalleryHeaderElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Null becomes JSON null, which the deserializer turns back into null.
        if (value == null) {
            gen.writeNull();
            return;
        }
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(GalleryHeaderElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // All four keys are written every time, even for null fields, and no inherited
        // TemplateElement fields are written here.
        gen.writeFieldName("pageHeader");
        SimpleSerializers.serializeString(value.getPageHeader(), gen, provider);
        gen.writeFieldName("navBarHeader");
        SimpleSerializers.serializeString(value.getNavBarHeader(), gen, provider);
        gen.writeFieldName("pageSubheader");
        SimpleSerializers.serializeString(value.getPageSubheader(), gen, provider);
        gen.writeFieldName("showNavBarTextOnScroll");
        // The flag goes through serializeBoolean, matching deserializeBoolean on the reading side.
        SimpleSerializers.serializeBoolean(value.isShowNavBarTextOnScroll(), gen, provider);
    }
}
