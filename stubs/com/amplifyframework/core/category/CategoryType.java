// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.core.category;

public enum CategoryType {
    API("api"),
    DATASTORE("dataStore"),
    HUB("hub"),
    LOGGING("logging");

    private final String configurationKey;

    CategoryType(String configurationKey) {
        this.configurationKey = configurationKey;
    }

    public String getConfigurationKey() {
        return configurationKey;
    }
}
