package com.amazon.mp3.library.provider.source.nowplaying;

import android.content.Context;
import android.net.Uri;

import com.amazon.mp3.library.item.MusicTrack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tracks of the now playing collection. A provider loads them in the background and tells
 * its {@link TrackProviderListener}s; its state can be saved to JSON and restored into a new
 * instance (made through a public no-argument constructor).
 */
public interface TrackProvider {

    Uri getUri();

    void registerListener(TrackProviderListener listener);

    void deregisterListener(TrackProviderListener listener);

    /** The name loaded by {@link #loadCollectionName()}, or null before it is known. */
    String getCollectionName();

    void loadCollection(LoadCookie cookie);

    void loadCollectionName();

    void refresh(LoadCookie cookie);

    boolean isLoading();

    boolean supportsShuffle();

    boolean supportsRepeatMode();

    int getCount();

    /** @return the track at the position, or null when there is none */
    MusicTrack getTrack(int position);

    /** Stops any load or refresh under way. */
    void cancel();

    /** Releases what the provider holds; it is not used afterwards. */
    void close();

    void populateState(JSONObject data) throws JSONException;

    void restore(Context context, JSONObject state) throws JSONException;
}
