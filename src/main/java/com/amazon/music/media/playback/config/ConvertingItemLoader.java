package com.amazon.music.media.playback.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import org.apache.commons.lang3.Validate;

/**
 * An item loader which wraps another ItemLoader and converts it's results using the
 * given converter.
 */
public class ConvertingItemLoader<KEY, INTERMEDIATE, VALUE> implements ItemLoader<KEY, VALUE> {
    /**
     * Null until supplied by the constructor or setSource; both methods below check for it.
     */
    private ItemLoader<? super KEY, ? extends INTERMEDIATE> sourceLoader;
    private Converter<? super INTERMEDIATE, ? extends VALUE> converter;

    public ConvertingItemLoader(@Nullable ItemLoader<? super KEY, ? extends INTERMEDIATE> sourceLoader,
                                @NonNull Converter<? super INTERMEDIATE, ? extends VALUE> converter)

    {
        this.sourceLoader = sourceLoader;
        this.converter = Validate.notNull(converter);
    }

    @Nullable
    @Override
    public VALUE getIfCached(@NonNull KEY key) {
        if (sourceLoader != null) {
            INTERMEDIATE i = sourceLoader.getIfCached(key);
            // A cached source value can still yield null when the converter declines a quick
            // conversion.
            return (i != null) ? converter.fastConvert(i) : null;
        }
        else {
            return null;
        }
    }

    @NonNull
    @Override
    public VALUE load(@NonNull KEY item) throws IOException {
        if (sourceLoader != null) {
            INTERMEDIATE i = sourceLoader.load(item);

            return converter.convert(i);
        }
        else {
            // Fails with an IOException, so callers see the same error path as a failed load.
            throw new IOException("sourceLoader not set.");
        }
    }

    /**
     * Set the source to the given loader.
     * @param x the new source loader, which must not be null.
     */
    public void setSource(@Nullable ItemLoader<? super KEY, ? extends INTERMEDIATE> x) {
        // Validate.notNull throws NullPointerException for null, so a source can be replaced but
        // not cleared.
        this.sourceLoader = Validate.notNull(x);
    }

    /**
     * Converter from one type to another.
     * @param <FROM> convert from this type
     * @param <TO> convert to this type
     */
    public static interface Converter<FROM, TO> {

        /**
         * Convert the given FROM to something of type TO quickly without errors.
         * If conversion is slow, required IO, or will produce an error,
         * then don't do it and return null.
         * @param x the input
         * @return converted x or null
         */
        @Nullable
        public TO fastConvert(@NonNull FROM x);

        /**
         * Convert the given FROM to a TO.
         * @param x the input
         * @return a converted x
         * @throws IOException when the conversion requires IO and fails.
         */
        @NonNull
        public TO convert(@NonNull FROM x) throws IOException;

    }
}
