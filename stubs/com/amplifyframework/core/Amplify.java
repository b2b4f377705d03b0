// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.core;

import android.content.Context;
import com.amplifyframework.AmplifyException;
import com.amplifyframework.api.ApiCategory;
import com.amplifyframework.api.aws.AWSApiPlugin;
import com.amplifyframework.core.category.CategoryConfiguration;
import com.amplifyframework.core.category.CategoryType;
import com.amplifyframework.core.plugin.Plugin;
import com.amplifyframework.datastore.AWSDataStorePlugin;
import com.amplifyframework.datastore.DataStoreCategory;
import com.amplifyframework.hub.HubCategory;
import java.util.ArrayList;
import java.util.List;

/** The categories of the process; plugins are added once, before configure. */
public final class Amplify {
    public static final ApiCategory API = new ApiCategory();
    public static final DataStoreCategory DataStore = new DataStoreCategory();
    public static final HubCategory Hub = new HubCategory();

    private static final List<Plugin> PLUGINS = new ArrayList<>();
    private static boolean configured;

    private Amplify() {
    }

    public static synchronized void addPlugin(Plugin plugin) throws AmplifyException {
        if (configured) {
            throw new AmplifyException("Tried to add a plugin after configuration.", "Add plugins before configure.");
        }
        PLUGINS.add(plugin);
        // Only the API plugin is handed to a category in this stub. Amplify hands each plugin to
        // the category named by its getCategoryType.
        if (plugin instanceof AWSApiPlugin) {
            API.addPlugin((AWSApiPlugin) plugin);
        }
    }

    public static synchronized void configure(AmplifyConfiguration configuration, Context context) throws AmplifyException {
        if (configured) {
            throw new AmplifyException("Amplify was already configured.", "Configure only once per process.");
        }
        for (Plugin plugin : PLUGINS) {
            // Any plugin other than API or DataStore reads the "logging" configuration here.
            CategoryType type = plugin instanceof AWSApiPlugin ? CategoryType.API
                : plugin instanceof AWSDataStorePlugin ? CategoryType.DATASTORE : CategoryType.LOGGING;
            CategoryConfiguration category = configuration.forCategoryType(type.getConfigurationKey());
            plugin.configure(category == null ? null : category.getPluginConfig(plugin.getPluginKey()));
        }
        configured = true;
    }
}
