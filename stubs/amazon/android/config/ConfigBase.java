// Stand-in for the maker's Android configuration library (amazon.android.config), which the registry doesn't serve:
// the base of a named group of configuration values. Values live in memory for the process.
package amazon.android.config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ConfigBase {
    private final String mName;

    protected ConfigBase(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    protected ConfigurationValue<Boolean> newBooleanConfigValue(String key, boolean defaultValue) {
        return newBooleanConfigValue(key, defaultValue, ConfigType.INTERNAL);
    }

    protected ConfigurationValue<Boolean> newBooleanConfigValue(String key, boolean defaultValue, ConfigType type) {
        return new ConfigurationValue<>(key, defaultValue, type);
    }

    protected ConfigurationValue<Integer> newIntConfigValue(String key, int defaultValue) {
        return newIntConfigValue(key, defaultValue, ConfigType.INTERNAL);
    }

    protected ConfigurationValue<Integer> newIntConfigValue(String key, int defaultValue, ConfigType type) {
        return new ConfigurationValue<>(key, defaultValue, type);
    }

    protected ConfigurationValue<Long> newLongConfigValue(String key, long defaultValue) {
        return newLongConfigValue(key, defaultValue, ConfigType.INTERNAL);
    }

    protected ConfigurationValue<Long> newLongConfigValue(String key, long defaultValue, ConfigType type) {
        return new ConfigurationValue<>(key, defaultValue, type);
    }

    protected ConfigurationValue<Float> newFloatConfigValue(String key, float defaultValue) {
        return newFloatConfigValue(key, defaultValue, ConfigType.INTERNAL);
    }

    protected ConfigurationValue<Float> newFloatConfigValue(String key, float defaultValue, ConfigType type) {
        return new ConfigurationValue<>(key, defaultValue, type);
    }

    protected ConfigurationValue<String> newStringConfigValue(String key, String defaultValue) {
        return newStringConfigValue(key, defaultValue, ConfigType.INTERNAL);
    }

    protected ConfigurationValue<String> newStringConfigValue(String key, String defaultValue, ConfigType type) {
        return new ConfigurationValue<>(key, defaultValue, type);
    }

    protected <E extends Enum<E>> ConfigurationValue<E> newEnumConfigValue(String key, E defaultValue,
            Class<E> enumClass, ConfigType type) {
        return new ConfigurationValue<>(key, defaultValue, type);
    }

    /** A map written as one string: entries split at entrySeparator, each key from its value at keyValueSeparator. */
    protected ConfigurationValue<Map<String, String>> newStringMapConfigValue(String key, String defaultValue,
            String entrySeparator, String keyValueSeparator, ConfigType type) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String entry : defaultValue.split(entrySeparator)) {
            if (entry.isEmpty()) {
                continue;
            }
            String[] parts = entry.split(keyValueSeparator, 2);
            map.put(parts[0], parts.length > 1 ? parts[1] : "");
        }
        return new ConfigurationValue<>(key, Collections.unmodifiableMap(map), type);
    }
}
