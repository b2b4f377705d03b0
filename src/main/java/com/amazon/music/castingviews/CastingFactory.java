package com.amazon.music.castingviews;

import com.amazon.music.casting.Casting;
import com.amazon.music.uicasting.UiCasting;

import org.apache.commons.lang3.Validate;

/**
 * Core factory to construct a new {@link UiCasting} instance.
 */
public class CastingFactory {

    /**
     * Creates a new {@link UiCasting} instance with the given configuration; UI-only casting API wrapper.
     *
     * @param configuration the configuration
     * @return a new {@link UiCasting} instance
     */
    public static UiCasting createUiCasting(final Configuration configuration) {
        // A null configuration throws NullPointerException with this message.
        Validate.notNull(configuration, "configuration cannot be null");
        // Every call builds a new Casting, and fetchData calls this once per fetch.
        final Casting casting = createCasting(configuration);
        return new UiCasting(casting);
    }

    public static Casting createCasting(final Configuration configuration) {
        Validate.notNull(configuration, "configuration cannot be null");
        final com.amazon.music.casting.Configuration castingConfiguration = new com.amazon.music.casting.Configuration.Builder()
                .withRequestInterceptor(configuration.getRequestInterceptor())
                .withMarketplace(configuration.getMarketplace())
                .withCastingSessionConfig(configuration.getCastingSessionConfig())
                .build();
        // The debug flag comes from the static Configuration.isDebugMode and is set on the already
        // built configuration.
        castingConfiguration.setIsDebugMode(Configuration.isDebugMode());
        return Casting.builder(configuration.getActivityContext(), castingConfiguration)
                .build();
    }
}
