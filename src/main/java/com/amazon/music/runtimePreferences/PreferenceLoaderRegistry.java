package com.amazon.music.runtimePreferences;

import java.util.HashMap;

/**
 * Singleton class to hold the instance of all the preferences and to fetch them.
 */
public final class PreferenceLoaderRegistry {

    private static PreferenceLoaderRegistry instance;
    private HashMap<String, PreferenceLoader> registry;

    private PreferenceLoaderRegistry(){
        registry = new HashMap<>();
    }

    /**
     * Returns the PreferenceLoaderRegistry's singleton instance, creating it if needed.
     */
    public static PreferenceLoaderRegistry getInstance(){
        // The registry is created on the first call; later calls return that same instance.
        if(instance == null){
            instance = new PreferenceLoaderRegistry();
        }
        return instance;
    }



    /**
     * Synchronized lookup that is visible only within the package. A key with no registered loader
     * returns null.
     */
    synchronized PreferenceLoader getPreferenceLoader(String key){
        return registry.get(key);
    }
}
