/*
 * Keeps hide-follow-prompt preferences, keyed by podcast id, as one JSON-serialized map under a
 * single key in the private SharedPreferences file "PodcastFollowPrompt". Every write reads the
 * whole map, puts one entry into it and writes the whole map back. Reads turn a missing or
 * unreadable value into an empty map. The single enum constant gives every caller the same
 * instance.
 */
package com.amazon.podcast.followPrompt;

import Podcast.FollowPromptInterface.v1_0.HidePromptPreferenceClientState;
import Podcast.FollowPromptInterface.v1_0.HidePromptPreferenceElement;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.podcast.mappers.Mappers;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum FollowPromptPreferences {
    INSTANCE;

    private static final String TAG = "FollowPromptPreferences";
    private static final Logger logger = LoggerFactory.getLogger(TAG);

    private static final String PREF_NAME = "PodcastFollowPrompt";

    private static final String HIDE_FOLLOW_PROMPT_PREFERENCES = "hide_follow_prompt_preferences";

    /**
     * An empty store yields a client state holding an empty map rather than null.
     */
    public final HidePromptPreferenceClientState readHidePromptPreferenceClientState(
            final Context context) {
        Map<String, HidePromptPreferenceElement> preferenceMap = readHidePromptPreferences(context);

        HidePromptPreferenceClientState hidePromptPreferenceClientState =
                HidePromptPreferenceClientState.builder()
                        .withPreferenceMap(preferenceMap)
                        .build();
        return hidePromptPreferenceClientState;
    }

    public final void writeHidePromptPreference(
            final Context context,
            final String podcastId,
            final HidePromptPreferenceElement preferenceElement) {

        // A null element is replaced by one that carries only the current time as its updated
        // time.
        HidePromptPreferenceElement updatedPrefElement =
                Objects.isNull(preferenceElement)
                        ? buildHidePromptElement()
                        : preferenceElement;

        // If the stored string cannot be parsed, this starts from an empty map, so the write that
        // follows drops all earlier entries.
        Map<String, HidePromptPreferenceElement> preferenceMap = readHidePromptPreferences(context);
        // An existing entry for the same podcast id is replaced, so each id holds at most one
        // element. For example, a stored map with p1 and p2 plus a write for p2 still has two
        // entries.
        preferenceMap.put(podcastId, updatedPrefElement);

        String serializedHidePromptPrefMap = serializeHidePromptPreferencesMap(preferenceMap);

        writeHidePromptPreferences(context, serializedHidePromptPrefMap);
    }

    /**
     * Clears every key in the file, not only the hide-prompt map. apply updates memory at once and
     * writes to disk in the background.
     */
    public final void clearData(final Context context) {
        getFollowPromptSharedPreferences(context)
                .edit()
                .clear()
                .apply();
    }

    private Map<String, HidePromptPreferenceElement> readHidePromptPreferences(final Context context) {
        return deserializeHidePromptPreferencesMap(getFollowPromptSharedPreferences(context).getString(HIDE_FOLLOW_PROMPT_PREFERENCES, null));
    }

    private void writeHidePromptPreferences(
            final Context context,
            final String serializedHidePromptPrefMap) {
        // A null value means serialization failed, and the stored value is then left unchanged.
        if (Objects.isNull(serializedHidePromptPrefMap)) {
            return;
        }
        SharedPreferences.Editor editor = getFollowPromptSharedPreferences(context).edit();
        editor.putString(HIDE_FOLLOW_PROMPT_PREFERENCES, serializedHidePromptPrefMap);
        editor.apply();
    }

    private String serializeHidePromptPreferencesMap(
            Map<String, HidePromptPreferenceElement> hidePromptPreferencesMap) {
        try {
            return Mappers.mapper().writeValueAsString(hidePromptPreferencesMap);
        } catch (Exception e) {
            logger.error("Unable to serialize {}.", HIDE_FOLLOW_PROMPT_PREFERENCES, e);
            return null;
        }
    }

    private Map<String, HidePromptPreferenceElement>
        deserializeHidePromptPreferencesMap(
            String hidePromptPreferences) {
        // A missing key comes back from getString as the null default and gives a fresh mutable
        // map.
        if (Objects.isNull(hidePromptPreferences)) {
            return new HashMap<>();
        }

        try {
            // The anonymous TypeReference subclass keeps the generic value type, so entries come
            // back as HidePromptPreferenceElement rather than as generic maps.
            TypeReference<HashMap<String, HidePromptPreferenceElement>> typeRef = new TypeReference<HashMap<String, HidePromptPreferenceElement>>() {};
            return Mappers.mapper().readValue(hidePromptPreferences, typeRef);
        } catch (Exception e) {
            logger.error("Unable to deserialize {}.", HIDE_FOLLOW_PROMPT_PREFERENCES, e);
            // A new mutable HashMap is returned so that writeHidePromptPreference can still put
            // into it.
            return new HashMap<>();
        }
    }

    private HidePromptPreferenceElement buildHidePromptElement() {
        return HidePromptPreferenceElement.builder()
                .withUpdatedTime(System.currentTimeMillis())
                .build();
    }

    private SharedPreferences getFollowPromptSharedPreferences(final Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

}
