// Stand-in for the maker's Android configuration library (amazon.android.config), which the registry doesn't serve:
// where a configuration value may come from.
package amazon.android.config;

public enum ConfigType {
    /** Set by the server's configuration. */
    SERVER,
    /** Set only inside the app. */
    INTERNAL
}
