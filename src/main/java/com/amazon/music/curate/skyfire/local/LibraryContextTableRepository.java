/*
 * Persists the library front page's widget-to-entity mappings, which arrive as a JSON method
 * payload. saveMappingsToDB() parses and filters the payload on the calling thread and flattens
 * every element's items into LibraryContextMapping rows via convertMappingsFromJson(). It then
 * posts a background task that replaces the stored rows for that page. jsonOptString() and
 * convertBadgesToString() normalise individual item fields so that absent values become defaults.
 * Blank input, payloads for another page or interface, and failures before the page check leave
 * the database untouched.
 */
package com.amazon.music.curate.skyfire.local;

import com.amazon.music.curate.Handlers;
import com.amazon.music.curate.data.database.AppDatabase;
import com.amazon.music.curate.data.database.LibraryContextMappingDao;
import com.amazon.music.curate.model.LibraryContextMapping;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Updates room database with relationship between page-context and
 * entityId
 */
public class LibraryContextTableRepository {
    private static final Logger LOGGER = LoggerFactory.getLogger(LibraryContextTableRepository.class.getSimpleName());
    private static final String TAG = "LibraryContextTableRepository";

    // save to room DB
    public static void saveMappingsToDB(final AppDatabase appDatabase, final String contextMapString) {
        // convert data into list of mappings
        final List<LibraryContextMapping> mappings = new ArrayList<>();
        // Set only after the page and interface checks pass. A later conversion error still
        // replaces that page's stored rows with the rows built so far.
        String pageContext = null;
        // Blank or null input skips parsing; pageContext stays null and the posted task does
        // nothing.
        if (StringUtils.isNotBlank(contextMapString)) {
            try {
                JSONObject contextMapJsonObject = new JSONObject(contextMapString);
                // getString throws JSONException when pageContext or interface is missing, and the
                // catch below absorbs it before pageContext is assigned.
                final String parsedPageContext = contextMapJsonObject.getString("pageContext");
                String anInterface = contextMapJsonObject.getString("interface");
                // Both comparisons ignore case, but the page value is stored exactly as sent, so a
                // payload with library_front_page deletes and inserts rows under that lowercase
                // key.
                if ("LIBRARY_FRONT_PAGE".equalsIgnoreCase(parsedPageContext)
                        && "Touch.SyncInterface.v1_0.SetWidgetSyncElementsMethod".equalsIgnoreCase(anInterface)) {
                    pageContext = parsedPageContext;
                    mappings.addAll(convertMappingsFromJson(pageContext, contextMapJsonObject));
                }
            } catch (final Exception exception) {
                // Errors are logged, not rethrown, so a parse failure does not reach the caller.
                LOGGER.error("failed to update context mapping table", exception);
            }
        }

        // insert to db on the background handler
        final String libraryPageContext = pageContext;
        // Database writes run on the shared background handler, so this method returns before any
        // rows are written.
        Handlers.INSTANCE.getBackground().post(new Runnable() {
            @Override
            public void run() {
                // Deleting first leaves the page holding exactly the new batch; if mappings is
                // empty, the page's earlier rows are simply cleared.
                if (StringUtils.isNotBlank(libraryPageContext)) {
                    LibraryContextMappingDao libraryContextMappingDao = appDatabase.libraryContextMappingDao();

                    // delete old values with same page context
                    libraryContextMappingDao.deleteByPageContext(libraryPageContext);

                    // insert new values
                    libraryContextMappingDao.insertMappings(mappings);

                    LOGGER.debug("Saved context mapping to DB");
                }

            }
        });
    }

    /**
     * Flattens elements[].items[] into one mapping per item, each tagged with its element's
     * widgetContext; for example, two elements holding 3 and 2 items produce 5 rows. A missing
     * elements, items or widgetContext key throws JSONException, caught below, so the returned
     * list holds every row converted before the failure.
     */
    private static List<LibraryContextMapping> convertMappingsFromJson(final String pageContext,
                                                                       final JSONObject methodJSONObject) {
        List<LibraryContextMapping> mappings = new ArrayList<>();
        try {
            JSONArray elementsJsonArray = methodJSONObject.getJSONArray("elements");
            if (elementsJsonArray != null) {
                for (int i = 0; i < elementsJsonArray.length(); i++) {
                    JSONObject elementJsonObject = elementsJsonArray.getJSONObject(i);
                    String widgetContext = elementJsonObject.getString("widgetContext");
                    JSONArray itemsJsonArray = elementJsonObject.getJSONArray("items");
                    if (itemsJsonArray != null) {
                        for (int j = 0; j < itemsJsonArray.length(); j++) {
                            // Item fields fall back to an empty string when absent or JSON null,
                            // while contentEncoding becomes null when that array is missing or
                            // empty.
                            JSONObject itemJsonObject = itemsJsonArray.getJSONObject(j);

                            // create entry
                            LibraryContextMapping mapping = new LibraryContextMapping(
                                    0,
                                    pageContext,
                                    widgetContext,
                                    jsonOptString(itemJsonObject, "widgetItemContext", ""),
                                    jsonOptString(itemJsonObject, "entityIdType", ""),
                                    jsonOptString(itemJsonObject, "entityId", ""),
                                    jsonOptString(itemJsonObject, "label", ""),
                                    jsonOptString(itemJsonObject, "primaryText", ""),
                                    jsonOptString(itemJsonObject, "secondaryText", ""),
                                    jsonOptString(itemJsonObject, "tertiaryText", ""),
                                    jsonOptString(itemJsonObject, "image", ""),
                                    convertBadgesToString(itemJsonObject.optJSONArray("contentEncoding")),
                                    jsonOptString(itemJsonObject, "contentSrc", ""),
                                    jsonOptString(itemJsonObject, "contentInfoInstId", ""),
                                    jsonOptString(itemJsonObject, "playMode", "")
                            );

                            LOGGER.debug("Converted to context map: {}", mapping.toString());

                            // add entry to map
                            mappings.add(mapping);
                        }
                    }

                }
            }
        } catch (final JSONException e) {
            // Partial results are still returned, and saveMappingsToDB stores them.
            LOGGER.error("failed to get widgets", e);
        }
        return mappings;
    }

    /**
     * isNull is true both for a missing key and for an explicit JSON null, so both give
     * defaultValue; a present value goes through optString, which returns its text, e.g. 42
     * becomes "42".
     */
    private static String jsonOptString(final JSONObject jsonObject, final String key, final String defaultValue) {
        if (jsonObject != null && jsonObject.isNull(key)) {
            return defaultValue;
        } else {
            return jsonObject.optString(key, defaultValue);
        }
    }

    /**
     * Joins array entries with commas in order, e.g. ["a", 3] becomes "a,3"; a null or empty array
     * gives null rather than an empty string.
     */
    private static String convertBadgesToString(final JSONArray badgesJsonArray) {
        if (badgesJsonArray == null || badgesJsonArray.length() == 0) {
            return null;
        } else {
            final int length = badgesJsonArray.length();
            StringBuilder sb = new StringBuilder();
            try {
                for (int i = 0; i < length; i++) {
                    String value = badgesJsonArray.get(i).toString();
                    sb.append(value);
                    // The comma is skipped after the last entry, so no trailing separator appears.
                    if (i < (length - 1)) {
                        sb.append(","); // multiple string joined by comma
                    }
                }
            } catch (final JSONException e) {
                // On an error, the text joined up to that point is returned.
                LOGGER.error("failed to parse array", e);
            }
            return sb.toString();
        }
    }
}
