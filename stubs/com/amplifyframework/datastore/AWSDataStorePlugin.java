// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.datastore;

import com.amplifyframework.core.model.ModelProvider;
import com.amplifyframework.core.model.SchemaRegistry;
import com.amplifyframework.core.plugin.Plugin;
import org.json.JSONObject;

/** The DataStore plugin: names the models and the configuration the in-process store keeps records under. */
public final class AWSDataStorePlugin implements Plugin {
    private final ModelProvider modelProvider;
    private final SchemaRegistry schemaRegistry;
    private final DataStoreConfiguration configuration;

    private AWSDataStorePlugin(Builder builder) {
        modelProvider = builder.modelProvider;
        schemaRegistry = builder.schemaRegistry != null ? builder.schemaRegistry : SchemaRegistry.instance();
        configuration = builder.configuration != null ? builder.configuration : DataStoreConfiguration.builder().build();
    }

    public static Builder builder() {
        return new Builder();
    }

    public ModelProvider getModelProvider() {
        return modelProvider;
    }

    public SchemaRegistry getSchemaRegistry() {
        return schemaRegistry;
    }

    public DataStoreConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public String getPluginKey() {
        return "awsDataStorePlugin";
    }

    @Override
    public void configure(JSONObject pluginConfiguration) {
        // Only registers the provider's models; the JSON argument is ignored here. The real plugin
        // also reads its settings from that JSON and sets up its on-device storage and sync.
        if (modelProvider != null) {
            schemaRegistry.register(modelProvider.models());
        }
    }

    public static final class Builder {
        private ModelProvider modelProvider;
        private SchemaRegistry schemaRegistry;
        private DataStoreConfiguration configuration;

        public Builder modelProvider(ModelProvider modelProvider) {
            this.modelProvider = modelProvider;
            return this;
        }

        public Builder schemaRegistry(SchemaRegistry schemaRegistry) {
            this.schemaRegistry = schemaRegistry;
            return this;
        }

        public Builder dataStoreConfiguration(DataStoreConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public AWSDataStorePlugin build() {
            return new AWSDataStorePlugin(this);
        }
    }
}
