/*
 * Resolves each subtitle Font to an Android Typeface and a text TransformationMethod, using a
 * static table that ties each Font to a string resource holding a font family name or file path. A
 * Typeface is built on first request and cached per Font in the single shared instance, so later
 * calls skip the resource lookup and font loading. A name that is empty or fails to load falls
 * back to the default Typeface, which is cached the same way. Transformations come straight from
 * the table and need no Context.
 */
package com.amazon.video.sdk.avod.playbackclient.subtitle.views.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.TransformationMethod;

import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.SimpleCounterMetric;
import com.amazon.video.player.R;
import com.amazon.video.sdk.avod.playbackclient.subtitle.SubtitlePreset.Font;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import static com.amazon.avod.util.Preconditions2.checkFullKeyMapping;
import static com.amazon.video.sdk.avod.playbackclient.subtitle.SubtitlePreset.Font.CASUAL;
import static com.amazon.video.sdk.avod.playbackclient.subtitle.SubtitlePreset.Font.CURSIVE;
import static com.amazon.video.sdk.avod.playbackclient.subtitle.SubtitlePreset.Font.MONOSPACE_SANS_SERIF;
import static com.amazon.video.sdk.avod.playbackclient.subtitle.SubtitlePreset.Font.MONOSPACE_SERIF;
import static com.amazon.video.sdk.avod.playbackclient.subtitle.SubtitlePreset.Font.PROPORTIONAL_SANS_SERIF;
import static com.amazon.video.sdk.avod.playbackclient.subtitle.SubtitlePreset.Font.PROPORTIONAL_SERIF;
import static com.amazon.video.sdk.avod.playbackclient.subtitle.SubtitlePreset.Font.SMALL_CAPITALS;
import static com.amazon.video.sdk.avod.playbackclient.subtitle.SubtitlePreset.Font.UNDEFINED;

/**
 * Factory class to create Typefaces for subtitle fonts.
 */
public class TypefaceFactory {

    /**
     * The holder class is initialized only when getInstance first reads it, so the shared factory
     * is created lazily under the JVM's class-initialization guarantees.
     */
    private static final class SingletonHolder
    {
        private static final TypefaceFactory INSTANCE = new TypefaceFactory();
    }

    /**
     * Pairs the string resource id of a font family with the transformation applied to displayed
     * text.
     */
    private static class FontDetails {
        private final int mFontNameId;
        private final TransformationMethod mTransformationMethod;

        public FontDetails(final int fontNameId, @Nonnull final TransformationMethod transformationMethod) {
            mFontNameId = fontNameId;
            mTransformationMethod = transformationMethod;
        }

        /**
         * Fonts built with this constructor leave text unchanged through NO_OP.
         */
        public FontDetails(final int fontNameId) {
            this(fontNameId, TransformationMethods.NO_OP);
        }
    }

    /**
     * SMALL_CAPITALS is the only entry using ALL_CAPS; every other font uses NO_OP. The built map
     * is passed to checkFullKeyMapping with the enum class when this class loads.
     */
    private static final ImmutableMap<Font, FontDetails> FONT_TO_DETAILS_MAP = checkFullKeyMapping(Font.class,
            ImmutableMap.<Font, FontDetails>builder()
                    .put(UNDEFINED, new FontDetails(R.string.font_default))
                    .put(MONOSPACE_SERIF, new FontDetails(R.string.font_monospaced_serif))
                    .put(PROPORTIONAL_SERIF, new FontDetails(R.string.font_proportional_serif))
                    .put(MONOSPACE_SANS_SERIF, new FontDetails(R.string.font_monospaced_sans_serif))
                    .put(PROPORTIONAL_SANS_SERIF, new FontDetails(R.string.font_proportional_sans_serif))
                    .put(CASUAL, new FontDetails(R.string.font_casual))
                    .put(CURSIVE, new FontDetails(R.string.font_cursive))
                    .put(SMALL_CAPITALS, new FontDetails(R.string.font_small_capitals, TransformationMethods.ALL_CAPS))
                    .build());

    private final Map<Font, Typeface> mCachedTypefaceMap;

    /** Create a TypefaceFactory **/
    TypefaceFactory() {
        // Holds fallback defaults as well as loaded fonts, so a Font that failed once is not
        // loaded again.
        mCachedTypefaceMap = Maps.newEnumMap(Font.class);
    }

    public static TypefaceFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Get the Typeface for the given font family. Note: If there is a problem resolving the given
     * string, the default system Typeface will be returned.
     */
    @Nonnull
    public Typeface getTypefaceFromFamily(@Nonnull final Context context, @Nonnull final Font font) {

        // On a cache hit no resource lookup or font loading happens.
        if (mCachedTypefaceMap.containsKey(font)) {
            return mCachedTypefaceMap.get(font);
        }

        final String fontFamily = context.getResources().getString(FONT_TO_DETAILS_MAP.get(font).mFontNameId);
        // An empty resource string means the platform default; caching it means the resource is
        // read only once per Font.
        if (Strings.isNullOrEmpty(fontFamily)) {
            mCachedTypefaceMap.put(font, Typeface.DEFAULT);
            return Typeface.DEFAULT;
        }
        final File fontFile = new File(fontFamily);

        Typeface tf;
        try {
            // An absolute path such as /system/fonts/x.ttf is loaded from that file; any other
            // string, such as serif, is treated as a family name in normal style.
            tf = (fontFile.isAbsolute()) ?
                    Typeface.createFromFile(fontFamily) :
                    Typeface.create(fontFamily, Typeface.NORMAL);
        } catch (RuntimeException exception) {
            // The metric is tagged with the family string, and because the fallback is cached
            // below, a failing font is reported at most once per Font.
            final List<String> tags = ImmutableList.of("Counter", fontFamily);
            final SimpleCounterMetric simpleCounterMetric = new SimpleCounterMetric("Subtitle-" + "MissingFont", tags);
            Profiler.reportCounterMetric(simpleCounterMetric);

            //Will just use the default Typeface
            tf = Typeface.DEFAULT;
        }

        //Cache under the font enum
        mCachedTypefaceMap.put(font, tf);
        return tf;
    }

    @Nonnull
    public TransformationMethod getTypefaceTransformation(@Nonnull final Font font) {
        // Read from the static table on every call; no Context and no cache are involved.
        return FONT_TO_DETAILS_MAP.get(font).mTransformationMethod;
    }
}
