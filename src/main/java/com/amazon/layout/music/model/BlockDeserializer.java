/*
 * Reads a Block that may be any of the listed layout kinds. The object's "__type" value picks that
 * kind's deserializer from SUBTYPES, through LayoutTypes.readSubtype. JSON null gives null. A
 * token that does not start an object, or an object without "__type", raises JsonParseException.
 * An unlisted type name raises UnsupportedOperationException.
 */
package com.amazon.layout.music.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Deserializer for Block values: the "__type" field picks the block's own deserializer.
 */
public class BlockDeserializer extends JsonDeserializer<Block> {

    /**
     * The single shared instance; BlockListDeserializer also uses it to read each element of a
     * block array.
     */
    public static final BlockDeserializer INSTANCE = new BlockDeserializer();

    /**
     * Keys are the full "__type" strings, for example PREFIX + "Gallery" for a Gallery block; the
     * map has 15 entries, filled once during class initialization and only read afterwards.
     */
    private static final Map<String, JsonDeserializer<? extends Block>> SUBTYPES = new HashMap<>();
    static {
        SUBTYPES.put(LayoutTypes.PREFIX + "FeaturedTile", FeaturedTileDeserializer.INSTANCE);
        SUBTYPES.put(LayoutTypes.PREFIX + "FlexibleVerticalTileGroup", FlexibleVerticalTileGroupDeserializer.INSTANCE);
        SUBTYPES.put(LayoutTypes.PREFIX + "Gallery", GalleryDeserializer.INSTANCE);
        SUBTYPES.put(LayoutTypes.PREFIX + "GalleryTile", GalleryTileDeserializer.INSTANCE);
        SUBTYPES.put(LayoutTypes.PREFIX + "Header", HeaderDeserializer.INSTANCE);
        SUBTYPES.put(LayoutTypes.PREFIX + "Icon", IconDeserializer.INSTANCE);
        SUBTYPES.put(LayoutTypes.PREFIX + "MultiList", MultiListDeserializer.INSTANCE);
        SUBTYPES.put(LayoutTypes.PREFIX + "NavigationButton", NavigationButtonDeserializer.INSTANCE);
        SUBTYPES.put(LayoutTypes.PREFIX + "NavigationToggle", NavigationToggleDeserializer.INSTANCE);
        SUBTYPES.put(LayoutTypes.PREFIX + "Peek", PeekDeserializer.INSTANCE);
        SUBTYPES.put(LayoutTypes.PREFIX + "PeekTile", PeekTileDeserializer.INSTANCE);
        SUBTYPES.put(LayoutTypes.PREFIX + "RowGroup", RowGroupDeserializer.INSTANCE);
        SUBTYPES.put(LayoutTypes.PREFIX + "RowItem", RowItemDeserializer.INSTANCE);
        SUBTYPES.put(LayoutTypes.PREFIX + "SingleList", SingleListDeserializer.INSTANCE);
        SUBTYPES.put(LayoutTypes.PREFIX + "Table", TableDeserializer.INSTANCE);
    }

    private BlockDeserializer() {
        // intentional no-op to force singleton use
    }

    @Override
    @CheckForNull
    public Block deserialize(final JsonParser parser, final DeserializationContext ctx) throws IOException {
        // readSubtype buffers the whole object as a tree and replays it to the chosen
        // deserializer, so the field order inside the object does not matter, and the outer parser
        // is left on its END_OBJECT.
        return LayoutTypes.readSubtype(parser, ctx, SUBTYPES);
    }
}
