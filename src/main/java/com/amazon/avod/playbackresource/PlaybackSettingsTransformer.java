package com.amazon.avod.playbackresource;

import com.amazon.atvplaybackresource.Caching;
import com.amazon.atvplaybackresource.Callback;
import com.amazon.atvplaybackresource.PlaybackSettings;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.util.DLog;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flattens {@link PlaybackSettings} into a map of snake cased settings keys and their values.
 */
public class PlaybackSettingsTransformer {

    /**
     * Keys for the common values: "caching_timeToLiveMillis", "callback_delayMillis" and
     * "callback_url". They follow the same top_prop shape as the flattened base settings, so a
     * base entry with the same names collides with them.
     */
    private static final String TIME_TO_LIVE_MILLIS_KEY_NAME_FULL = String.format(Locale.US, "%s_%s",
            "caching", "timeToLiveMillis");
    private static final String DELAY_MILLIS_KEY_NAME_FULL = String.format(Locale.US, "%s_%s",
            "callback", "delayMillis");
    private static final String URL_KEY_NAME_FULL = String.format(Locale.US, "%s_%s",
            "callback", "url");

    private final PlaybackEventReporter mPlaybackEventReporter;

    /**
     * With a null reporter, failures are only logged.
     */
    public PlaybackSettingsTransformer(@Nullable final PlaybackEventReporter playbackEventReporter) {
        mPlaybackEventReporter = playbackEventReporter;
    }

    public PlaybackSettingsTransformer() {
        mPlaybackEventReporter = null;
    }

    /**
     * Transforms the PlaybackSettings of V1 into a key-value structure.
     *
     * The entirety of the PlaybackSettings object's base configuration is flattened into snake cased keys.
     *
     * For example, the configuration key in the base V1 settings of
     * <pre>
     *     "videoAdsConfig": {
     *       "PDD": {
     *         "R1": "value"
     *       }
     *     }
     * </pre>
     *
     * will be flattened to its corresponding, individual keys and comes out to be:
     * <pre>
     *     videoAdsConfig_PDD_R1 = 'value'
     * </pre>
     *
     * Within the playbackSettingsMap there are two additional levels of nesting, which are flattened the same way:
     * <pre>
     *     playbackSettingsMap_[firstLevelKey]_[secondLevelKey]_[settingKey] = value
     * </pre>
     *
     * @param playbackSettings a {@link PlaybackSettings} object containing values from the V1 endpoint
     * @return a {@link Map}'s worth of settings, empty if the settings could not be transformed
     */
    @Nonnull
    public Map<String, String> transform(@Nullable final PlaybackSettings playbackSettings) {
        // A null input never throws; it is logged, reported and yields an empty map.
        if (playbackSettings == null) {
            DLog.errorf("PlaybackSettings is null");
            reportSettingsError("PlaybackSettings is null");
            return Collections.emptyMap();
        }
        return transform(playbackSettings.settingsId,
                playbackSettings.caching,
                playbackSettings.callback,
                playbackSettings.playbackSettings);
    }

    /**
     * Same as above, for the V2 PlaybackSettings.
     * @param playbackSettings PlaybackSettings object from the V2 endpoint
     * @return a {@link Map}'s worth of settings, empty if the settings could not be transformed
     */
    @Nonnull
    public Map<String, String> transform(@Nullable final com.amazon.avod.playbackresourcev2.PlaybackSettings
                                                 playbackSettings) {
        if (playbackSettings == null) {
            final String msg = String.format(Locale.US, "PlaybackSettings is null");
            DLog.errorf(msg);
            reportSettingsError(msg);
            return Collections.emptyMap();
        }
        return transform(playbackSettings.getSettingsId(),
                playbackSettings.getCaching(),
                playbackSettings.getCallback(),
                playbackSettings.getPlaybackSettings());
    }

    /**
     * The result is all-or-nothing: any caught failure discards the partly built map and returns
     * an empty one. Guava's Optional.get throws IllegalStateException when absent. org.json throws
     * JSONException on malformed or mistyped input. ImmutableMap.Builder.build throws
     * IllegalArgumentException on a duplicate key. Other runtime exceptions are not caught and
     * reach the caller. Entries keep insertion order: common values first, then base settings in
     * JSON iteration order.
     */
    private Map<String, String> transform(@Nonnull final Optional<String> settingsId,
                                          @Nonnull final Optional<Caching> caching,
                                          @Nonnull final Optional<Callback> callback,
                                          @Nonnull final Optional<ByteBuffer> baseSettings) {
        try {
            final ImmutableMap.Builder<String, String> settingsMap = ImmutableMap.builder();

            getCommonValues(settingsId, caching, callback, settingsMap);

            getBaseConfiguration(baseSettings, settingsMap);

            return settingsMap.build();
        } catch (final IllegalStateException | JSONException | IllegalArgumentException e) {
            final String err = String.format(Locale.US,
                    "Unable to transform settingsResponse to PlaybackSettings | error: %s", e.getMessage());
            DLog.exceptionf(e, err);
            reportSettingsError(err);
            return Collections.emptyMap();
        }
    }

    private void getCommonValues(@Nonnull final Optional<String> settingsId,
                                 @Nonnull final Optional<Caching> caching,
                                 @Nonnull final Optional<Callback> callback,
                                 @Nonnull final ImmutableMap.Builder<String, String> settingsMap) {
        // settingsId, caching, callback and the callback url must all be present, or the whole
        // transform fails. Only the two millisecond values have a default, "0".
        settingsMap.put("settingsId", settingsId.get());
        settingsMap.put(TIME_TO_LIVE_MILLIS_KEY_NAME_FULL,
                String.valueOf(caching.get().timeToLiveMillis.or(0L)));
        settingsMap.put(DELAY_MILLIS_KEY_NAME_FULL,
                String.valueOf(callback.get().delayMillis.or(0L)));
        settingsMap.put(URL_KEY_NAME_FULL, callback.get().url.get());
    }

    // Each JSON object under "base" is flattened into snaked key-value pairs:
    // [key]_[propName] = value
    private void getBaseConfiguration(@Nonnull final Optional<ByteBuffer> baseSettings,
                                      @Nonnull final ImmutableMap.Builder<String, String> settingsMap)
            throws JSONException, IllegalArgumentException {
        // An absent payload fails the transform the same way.
        final ByteBuffer buffer = baseSettings.get();

        // Copies from the current position to the limit. The rewind then sets the position to 0,
        // not back to where it was, so the buffer reads again from its start. Casting to Buffer
        // binds rewind to a method every Java runtime has; ByteBuffer's own override exists only
        // from Java 9 on.
        final byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        ((Buffer) buffer).rewind();
        final String strPayload  = new String(bytes, StandardCharsets.UTF_8);

        final JSONObject json = new JSONObject(strPayload);
        // The payload must be a JSON object holding an object under "base"; anything else throws
        // JSONException.
        final JSONObject baseSettingsJson = json.getJSONObject("base");

        Iterator<?> topLevelKeys = baseSettingsJson.keys();
        while( topLevelKeys.hasNext() ) {
            final String topLevelSettingsKey = topLevelKeys.next().toString();
            // Every top-level value must itself be an object. Otherwise JSONException empties the
            // whole result.
            final JSONObject topLevelSetting = baseSettingsJson.getJSONObject(topLevelSettingsKey);

            // This key nests two levels deeper than the others, so it is flattened by its own
            // method.
            if (topLevelSettingsKey.equals("playbackSettingsMap")) {
                getPlaybackSettingsMapConfigurations(topLevelSettingsKey, topLevelSetting, settingsMap);
                continue;
            }
            Iterator<?> secondLevelKeys = topLevelSetting.keys();
            while (secondLevelKeys.hasNext()) {
                final String settingsKey = secondLevelKeys.next().toString();
                // Example: {"base":{"abc":{"x":"1"}}} gives abc_x = "1". Keys may contain "_"
                // themselves, so "a_b":{"c"} and "a":{"b_c"} both give a_b_c. That duplicate makes
                // build throw and the result empty.
                settingsMap.put(String.format(Locale.US, "%s_%s", topLevelSettingsKey, settingsKey),
                        topLevelSetting.getString(settingsKey));
            }
        }
    }

    // This flattens a 2-level defined playbackSettingsMap into actual settings key-values:
    // playbackSettingsMap_[firstLevelKey]_[secondLevelKey]_[thirdLevelKey] = value
    private void getPlaybackSettingsMapConfigurations(final String topLevelSettingsKey,
                                                      final JSONObject topLevelSetting,
                                                      @Nonnull final ImmutableMap.Builder<String, String> settingsMap)
            throws JSONException {
        Iterator<?> firstLevelKeys = topLevelSetting.keys();
        while (firstLevelKeys.hasNext()) {
            final String firstLevelKey = firstLevelKeys.next().toString();
            final JSONObject firstLevelTypeObject = topLevelSetting.getJSONObject(firstLevelKey);

            Iterator<?> secondLevelKeys = firstLevelTypeObject.keys();
            while (secondLevelKeys.hasNext()) {
                final String secondLevelKey = secondLevelKeys.next().toString(); // LONG
                final JSONObject secondLevelTypeObject = firstLevelTypeObject.getJSONObject(secondLevelKey);

                Iterator<?> thirdLevelKeys = secondLevelTypeObject.keys();
                while (thirdLevelKeys.hasNext()) {
                    final String thirdLevelKey = thirdLevelKeys.next().toString(); // adSelectionConfig_HB

                    // Example: {"playbackSettingsMap":{"p":{"q":{"r":"v"}}}} gives
                    // playbackSettingsMap_p_q_r = "v". Every first- and second-level value must be
                    // an object, or JSONException is thrown.
                    settingsMap.put(
                            String.format(Locale.US, "%s_%s_%s_%s", topLevelSettingsKey, firstLevelKey, secondLevelKey, thirdLevelKey),
                            secondLevelTypeObject.getString(thirdLevelKey)
                    );
                }
            }
        }
    }

    /**
     * Reported with the type "SettingsParseError". Without a reporter this does nothing beyond the
     * null check.
     */
    private void reportSettingsError(@Nonnull final String message)
    {
        Preconditions.checkNotNull(message, "errorMessage");
        if (mPlaybackEventReporter != null) {
            mPlaybackEventReporter.reportError("SettingsParseError", message, null);
        }
    }

}
