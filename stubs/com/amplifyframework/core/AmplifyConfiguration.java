// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.core;

import com.amplifyframework.core.category.CategoryConfiguration;
import java.util.HashMap;
import java.util.Map;

/** Category configurations by category key ("api", ...). */
public final class AmplifyConfiguration {
    private final Map<String, CategoryConfiguration> categoryConfigurations;
    private final boolean devMenuEnabled;

    public AmplifyConfiguration(Map<String, CategoryConfiguration> categoryConfigurations, boolean devMenuEnabled) {
        this.categoryConfigurations = new HashMap<>(categoryConfigurations);
        this.devMenuEnabled = devMenuEnabled;
    }

    public CategoryConfiguration forCategoryType(String configurationKey) {
        return categoryConfigurations.get(configurationKey);
    }

    public boolean isDevMenuEnabled() {
        return devMenuEnabled;
    }
}
