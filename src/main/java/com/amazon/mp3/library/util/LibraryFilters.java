package com.amazon.mp3.library.util;

import android.content.Intent;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This component is responsible for setting and getting the library filters.
 * For each filter this component is responsible for:
 * <ul>
 *   <li> Generating a unique Filter ID per filter.
 *   <li> Storing the filter criteria for a given filter ID.
 *   <li> Returning a filter criteria for a given filter ID.
 *   <li> Removing a filter for a given filter ID.
 * </ul>
 * Setting a filter returns an {@link Intent} that advises the addition of the filter.
 */
public final class LibraryFilters {
    // prevents instantiation of this utility class
    private LibraryFilters() {};
    
    // the list of all the active filters
    private static HashMap<Integer, String> sFilters = new HashMap<Integer, String>();
    
    // the last filter id handed out
    private static AtomicInteger sNextFilterId = new AtomicInteger(0);
    
    /**
     * Gets a new unique id for a filter.
     * 
     * @return the new unique id for a filter
     */
    public static int createFilterId() {
        // Ids start at 1 and go up by one per call, so an id is not handed out twice until the
        // counter wraps.
        return sNextFilterId.incrementAndGet();
    }
    
    /**
     * Sets a filter to be associated with the given filter id.
     * 
     * @param filterId the filter id used between the calling component and {@code LibraryFilters}
     * @param filter the filter to be applied for querying the library
     * @return an <code>Intent</code> for advising the addition of a filter
     */
    public static Intent set(int filterId, String filter) {
        // Setting an id that already exists replaces its filter. The entry stays until remove is
        // called.
        sFilters.put(filterId, filter);
        
        Intent intent = new Intent("com.amazon.mp3.library.ACTION_LIBRARY_FILTER_SET");
        intent.putExtra("com.amazon.mp3.EXTRA_LIBRARY_FILTER_ID", filterId);
        intent.putExtra("com.amazon.mp3.EXTRA_LIBRARY_FILTER_VALUE", filter);
        
        return intent;
    }
    
    /**
     * Retrieves an existing filter based on the filter identifier.
     * In case the filter identifier is not found the method will return an empty string.
     * 
     * @param filterId the filter to be retrieved
     * @return returns filter associated with the given identifier, or empty string if the filter ID
     * is invalid
     */
    public static String get(int filterId) {
        // A missing id and an id mapped to null both return the empty string.
        return sFilters.get(filterId) == null ? "" : sFilters.get(filterId);
    }
    
    /**
     * Removes the filter associated filter identifier.
     * 
     * @param filterId the filter to be removed
     * @return returns the filter string that was removed, else null if no filter string is mapped to the given filter ID
     */
    public static String remove(int filterId) {
        // Unlike get, this returns null for an unknown id.
        return sFilters.remove(filterId);
    }
}
