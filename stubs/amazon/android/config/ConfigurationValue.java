// Stand-in for the maker's Android configuration library (amazon.android.config), which the registry doesn't serve:
// one named configuration value; it reads as its default until a value is set.
package amazon.android.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigurationValue<T> {
    /** Every value set so far, by key, shared by all configurations of the process. */
    static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    private final String mKey;
    private final T mDefaultValue;
    private final ConfigType mType;

    public ConfigurationValue(String key, T defaultValue, ConfigType type) {
        mKey = key;
        mDefaultValue = defaultValue;
        mType = type;
    }

    public String getKey() {
        return mKey;
    }

    public ConfigType getType() {
        return mType;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        Object value = VALUES.get(mKey);
        return value == null ? mDefaultValue : (T) value;
    }

    public T getDefaultValue() {
        return mDefaultValue;
    }

    /** Sets the value; null returns it to its default. */
    public void updateValue(T value) {
        if (value == null) {
            VALUES.remove(mKey);
        } else {
            VALUES.put(mKey, value);
        }
    }
}
