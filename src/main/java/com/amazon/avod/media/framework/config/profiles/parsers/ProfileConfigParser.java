package com.amazon.avod.media.framework.config.profiles.parsers;

import javax.annotation.Nonnull;

/**
 * Parsers that turn the text a profile-keyed setting holds for a profile into its value.
 */
public final class ProfileConfigParser {
    private ProfileConfigParser() {
    }

    public interface ProfileResultParser<T> {
        @Nonnull
        T parse(@Nonnull String value);
    }

    /**
     * Takes the text as it stands, without surrounding blanks.
     */
    public static final class StringProfileResultParser implements ProfileResultParser<String> {
        private static final StringProfileResultParser INSTANCE = new StringProfileResultParser();

        private StringProfileResultParser() {
        }

        public static StringProfileResultParser getResultParser() {
            return INSTANCE;
        }

        @Nonnull
        @Override
        public String parse(@Nonnull String value) {
            return value.trim();
        }
    }
}
