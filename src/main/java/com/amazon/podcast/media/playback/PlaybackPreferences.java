/*
 * Persists podcast playback state in a private SharedPreferences file: a last-played flag, the
 * mini-player restore method lists, the downloaded episode id, the playback speed and the two
 * heartbeat intervals. Each writer stages values on the one Editor created in the constructor and
 * then calls apply(), so readers see the new values in memory at once while the disk write happens
 * in the background. Method lists are stored as one JSON array string built by Mappers.mapper().
 * Reading splits that string with JSONArray and parses each element back into a Method. Only the
 * heartbeat methods and clear() take the lock.
 */
package com.amazon.podcast.media.playback;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.podcast.mappers.Mappers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// package level visibility, for use with classes in the com.amazon.podcast.media.playback package only.
final class PlaybackPreferences {
    private static final Logger logger = LoggerFactory.getLogger(PlaybackPreferences.class.getSimpleName());
    private static final String SHARED_PODCAST_PREFERENCE_FILE_KEY = "PodcastPlayback";
    private static final String SHARED_PREFERENCE_KEY_LAST_PLAYED = "LastPlayedPodcast";
    /**
     * Both method-list keys hold either a JSON array string of serialized Method objects or
     * nothing.
     */
    private static final String SHARED_PREFERENCE_KEY_ON_RESTORE = "RestorePodcastMethod";
    private static final String SHARED_PREFERENCE_KEY_ON_RESTORE_AND_START = "RestoreAndStartPodcastMethod";
    private static final String SHARED_PREFERENCE_KEY_DOWNLOADED_ID = "PodcastDownloadedId";
    private static final String SHARED_PREFERENCE_KEY_PLAYBACK_SPEED = "PlaybackSpeed";
    private static final String SHARED_PREFERENCE_KEY_HEARTBEAT_WRITE_FREQUENCY = "HeartbeatWriteFrequency";
    private static final String SHARED_PREFERENCE_KEY_HEARTBEAT_WRITE_AND_REPORT_FREQUENCY = "HeartbeatWriteAndReportFrequency";
    /**
     * One Editor is reused for every write, so values staged by one method are saved by whichever
     * apply() runs next.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Guards only the heartbeat interval methods and clear(); the other writers use the shared
     * editor without it.
     */
    private final Object lock = new Object();

    public PlaybackPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PODCAST_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Writing false also removes the restore method list and the downloaded id, because putString
     * with a null value removes that key.
     */
    public void writePodcastLastPlayed(boolean isPodcastPlayed) {
        editor.putBoolean(SHARED_PREFERENCE_KEY_LAST_PLAYED, isPodcastPlayed);
        if (!isPodcastPlayed) {
            editor.putString(SHARED_PREFERENCE_KEY_ON_RESTORE, null);
            editor.putString(SHARED_PREFERENCE_KEY_DOWNLOADED_ID, null);
        }
        editor.apply();
    }

    public boolean isPodcastLastPlayed() {
        return sharedPreferences.getBoolean(SHARED_PREFERENCE_KEY_LAST_PLAYED, false);
    }

    /**
     * A null list leaves the stored value untouched, and so does a serialization failure, which is
     * only logged.
     */
    public void writeRestoreMiniPlayerMethods(List<Method> methods) {
        if (methods == null) {
            return;
        }

        try {
            String toSave = Mappers.mapper().writeValueAsString(methods);
            if (toSave == null) {
                return;
            }
            editor.putString(SHARED_PREFERENCE_KEY_ON_RESTORE, toSave);
            editor.apply();
        } catch (IOException e) {
            logger.error("Error serializing onRestore method");
            logger.error("Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same flow as writeRestoreMiniPlayerMethods, stored under the restore-and-start key.
     */
    public void writeRestoreAndStartMiniPlayerMethods(List<Method> methods) {
        if (methods == null) {
            return;
        }

        try {
            String toSave = Mappers.mapper().writeValueAsString(methods);
            if (toSave == null) {
                return;
            }
            editor.putString(SHARED_PREFERENCE_KEY_ON_RESTORE_AND_START, toSave);
            editor.apply();
        } catch (IOException e) {
            logger.error("Error serializing onRestoreAndStart method");
            logger.error("Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored or when the string is not a JSON array. Otherwise it
     * returns the list built from the array, which may be cut short if an element fails to parse.
     */
    public List<Method> readRestoreMiniPlayerMethods() {
        String restoreMethodString = sharedPreferences.getString(SHARED_PREFERENCE_KEY_ON_RESTORE, null);
        if (restoreMethodString == null) {
            return null;
        }
        List<String> jsonMethodList = null;
        try {
            jsonMethodList = jsonToArray(restoreMethodString);
        } catch (JSONException e) {
            logger.error("Error converting onRestore json String to json List");
            logger.error("Exception: " + e.getMessage());
        }
        // When jsonToArray threw, jsonMethodList is still null, so buildMethodList returns null.
        return buildMethodList(jsonMethodList);
    }

    public List<Method> readRestoreAndStartMiniPlayerMethods() {
        String restoreMethodString = sharedPreferences.getString(SHARED_PREFERENCE_KEY_ON_RESTORE_AND_START, null);
        if (restoreMethodString == null) {
            return null;
        }
        List<String> jsonMethodList = null;
        try {
            jsonMethodList = jsonToArray(restoreMethodString);
        } catch (JSONException e) {
            logger.error("Error converting onRestoreAndRestart json String to json List");
            logger.error("Exception: " + e.getMessage());
        }
        return buildMethodList(jsonMethodList);
    }

    /**
     * Null when no id has been written or after writePodcastLastPlayed(false) or clear() removed
     * it.
     */
    public String downloadedEpisodeId() {
        return sharedPreferences.getString(SHARED_PREFERENCE_KEY_DOWNLOADED_ID, null);
    }

    public void writeEpisodeDownloadedId(String downloadedId) {
        editor.putString(SHARED_PREFERENCE_KEY_DOWNLOADED_ID, downloadedId);
        editor.apply();
    }

    public PlaybackSpeed readPlaybackSpeed() {
        // The -1 default matches no PlaybackSpeed constant, so a missing value falls back to ONE.
        final float speed = sharedPreferences.getFloat(SHARED_PREFERENCE_KEY_PLAYBACK_SPEED, -1);
        return matchFloatToPlaybackSpeed(speed);
    }

    public void writePlaybackSpeed(PlaybackSpeed speed) {
        // Stores the float multiplier, which readPlaybackSpeed maps back by exact equality; speed
        // must not be null.
        editor.putFloat(SHARED_PREFERENCE_KEY_PLAYBACK_SPEED, speed.getValue());
        editor.apply();
    }

    /**
     * @return The number of seconds between heartbeats being sent during playback when only the metrics are written.
     */
    public long readHeartbeatWriteFrequency() {
        synchronized (lock) {
            // Defaults to 5 seconds when never written.
            return sharedPreferences.getLong(SHARED_PREFERENCE_KEY_HEARTBEAT_WRITE_FREQUENCY, 5);
        }
    }

    /**
     *
     * @param writeFrequencySeconds - The number of seconds between heartbeats being sent during playback when only metrics are sent.
     */
    public void writeHeartbeatWriteFrequency(long writeFrequencySeconds) {
        // Failures are logged and not rethrown, so callers cannot tell whether the interval was
        // saved.
        try {
            synchronized (lock) {
                editor.putLong(SHARED_PREFERENCE_KEY_HEARTBEAT_WRITE_FREQUENCY, writeFrequencySeconds);
                editor.apply();
            }
        } catch (Exception e) {
            logger.error("Unable to persist heartbeat write frequency of {}.", writeFrequencySeconds, e);
        }
    }

    /**
     * @return The number of seconds between heartbeats being written.
     */
    public long readHeartbeatWriteAndReportFrequency() {
        synchronized (lock) {
            // Defaults to 300 seconds, sixty times the write-only default.
            return sharedPreferences.getLong(SHARED_PREFERENCE_KEY_HEARTBEAT_WRITE_AND_REPORT_FREQUENCY, 300);
        }
    }

    /**
     *
     * @param writeAndReportFrequencySeconds - The number of seconds between heartbeats being written.
     */
    public void writeHeartbeatWriteAndReportFrequency (long writeAndReportFrequencySeconds) {
        try {
            synchronized (lock) {
                editor.putLong(SHARED_PREFERENCE_KEY_HEARTBEAT_WRITE_AND_REPORT_FREQUENCY, writeAndReportFrequencySeconds);
                editor.apply();
            }
        } catch (Exception e) {
            logger.error("Unable to persist heartbeat write and report frequency of {}.", writeAndReportFrequencySeconds, e);
        }
    }

    /**
     * Removes the listed keys in a single apply() while holding the lock. Afterwards their readers
     * return the defaults: false, null, ONE, 5 and 300.
     */
    public void clear() {
        synchronized (lock) {
            editor.remove(SHARED_PREFERENCE_KEY_LAST_PLAYED);
            editor.remove(SHARED_PREFERENCE_KEY_ON_RESTORE);
            editor.remove(SHARED_PREFERENCE_KEY_DOWNLOADED_ID);
            editor.remove(SHARED_PREFERENCE_KEY_PLAYBACK_SPEED);
            editor.remove(SHARED_PREFERENCE_KEY_HEARTBEAT_WRITE_FREQUENCY);
            editor.remove(SHARED_PREFERENCE_KEY_HEARTBEAT_WRITE_AND_REPORT_FREQUENCY);
            editor.apply();
        }
    }


    /**
     * Unknown or missing values become ONE rather than null, so readPlaybackSpeed always returns a
     * usable speed.
     */
    private PlaybackSpeed matchFloatToPlaybackSpeed(float incoming) {

        PlaybackSpeed output = PlaybackSpeed.lookupByValue(incoming);

        if (output == null) {
            output = PlaybackSpeed.ONE;
        }

        return output;
    }

    // helper methods for moving things to and from JSON String
    private List<String> jsonToArray(String jsonString) throws JSONException {
        // Each element is taken with getString. Input that is not a JSON array throws
        // JSONException to the caller.
        List<String> toReturn = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(jsonString);
        for (int i = 0; i < jsonArray.length(); i++) {
            toReturn.add(jsonArray.getString(i));
        }
        return toReturn;
    }

    /**
     * Parses each element as a Method with Mappers.mapper(); null input gives null.
     */
    private List<Method> buildMethodList(List<String> jsonMethodList) {

        if (jsonMethodList == null) {
            return null;
        }

        List<Method> returnList = new ArrayList<>();

        // The try wraps the whole loop, so the first element that fails ends parsing and the
        // methods read before it are returned.
        try {
            for (String jsonMethod : jsonMethodList) {
                Method nextMethodFromJSON = Mappers.mapper().readValue(jsonMethod, Method.class);
                returnList.add(nextMethodFromJSON);
            }
        } catch (IOException e) {
            logger.error("Error converting stored onRestore methods back to Java object");
            logger.error("Exception: " + e.getMessage());
        }

        return returnList;
    }
}
