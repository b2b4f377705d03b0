/*
 * Round-trips one server method through Jackson: the JSON names its class in an "interface" field
 * at each level, and the mapper reads it as the base Method type and must land on the concrete
 * classes, then write them back with the same type ids.
 */
package Touch.SyncInterface.v1_0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import CoreInterface.v1_0.Method;
import ValdeRen.v1_0.SingleThreadedQueue;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import org.junit.Test;

/** A method the server sends, read by its "interface" type id into its typed class and written back. */
public class SetWidgetSyncElementsMethodJsonTest {
    /**
     * No "forced" field is given, so the read method must default it to false.
     */
    private static final String METHOD_JSON = "{"
            + "\"interface\":\"Touch.SyncInterface.v1_0.SetWidgetSyncElementsMethod\","
            + "\"queue\":{\"interface\":\"ValdeRen.v1_0.SingleThreadedQueue\",\"id\":\"library\"},"
            + "\"pageContext\":\"LIBRARY_FRONT_PAGE\","
            + "\"elements\":[{\"interface\":\"Touch.SyncInterface.v1_0.WidgetSyncElement\","
            + "\"widgetContext\":\"SHOVELER_ALBUMS\",\"primaryHeader\":\"Albums\","
            + "\"items\":[{\"interface\":\"Touch.SyncInterface.v1_0.WidgetItemSyncElement\","
            + "\"widgetItemContext\":\"ACTION_NAVIGATION_ALBUMS\",\"primaryText\":\"Abbey Road\"}]}]}";

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    public void readsTheMethodByItsInterfaceAndWritesItBack() throws IOException {
        // Reading as the base type leaves the choice of class to the type id in the JSON.
        Method method = mapper.readValue(METHOD_JSON, Method.class);

        assertTrue(method instanceof SetWidgetSyncElementsMethod);
        SetWidgetSyncElementsMethod sync = (SetWidgetSyncElementsMethod) method;
        assertTrue(sync.queue() instanceof SingleThreadedQueue);
        assertEquals("library", sync.queue().id());
        assertFalse(sync.forced());
        assertEquals(PageContext.LIBRARY_FRONT_PAGE, sync.pageContext());
        WidgetSyncElement albums = sync.elements().get(0);
        assertEquals(WidgetContext.SHOVELER_ALBUMS, albums.widgetContext());
        assertEquals("Abbey Road", albums.items().get(0).primaryText());

        // Writes the method and reads it back as a tree, so the checks look at the written fields
        // rather than at the objects.
        JsonNode written = mapper.readTree(mapper.writeValueAsString(method));
        assertEquals("Touch.SyncInterface.v1_0.SetWidgetSyncElementsMethod", written.get("interface").asText());
        assertEquals("ValdeRen.v1_0.SingleThreadedQueue", written.get("queue").get("interface").asText());
        // Compares the text as JSON nodes, so any escaping in the original string does not matter.
        assertEquals(mapper.readTree(METHOD_JSON).get("elements").get(0).get("items").get(0).get("primaryText"),
                written.get("elements").get(0).get("items").get(0).get("primaryText"));
    }

    @Test(expected = IOException.class)
    public void refusesAnInterfaceThatNoClassStandsFor() throws IOException {
        // Renaming the type id leaves no class behind it, so reading must throw rather than fall
        // back to some default.
        mapper.readValue(METHOD_JSON.replace("SetWidgetSyncElementsMethod", "NoSuchMethod"), Method.class);
    }
}
