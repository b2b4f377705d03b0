/*
 * Supplies a Prime track's context-menu state and refreshes a track's state once it has been
 * added. setAdapterStatus stores the track under its ASIN in trackMap. When the adding listener
 * later gets onItemAdded for that ASIN, it re-requests the track's state with the library
 * provider's track state listener and drops the entry. The track state provider comes from the
 * LibraryStateProvider passed to the constructor.
 */
package com.amazon.mp3.catalog.fragment.contextmenu;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.fragment.contextmenu.ContextMenuPageType;
import com.amazon.mp3.fragment.contextmenu.PrimeTrackContextMenuProvider;
import com.amazon.mp3.library.fragment.OnItemFinishedAddingListener;
import com.amazon.mp3.library.provider.LibraryStateProvider;
import com.amazon.mp3.library.provider.TrackStateProvider;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;

import java.util.HashMap;
import java.util.Map;

public class PrimeTrackContextMenuListener
    extends PrimeTrackContextMenuProvider.PrimeTrackContextMenuProviderListener {
    private final FragmentActivity activity;
    private final TrackStateProvider defaultTrackStateProvider;
    /**
     * Keyed by ASIN; a second put for the same ASIN replaces the earlier track. Entries stay until
     * onItemAdded arrives for their ASIN.
     */
    private final Map<String, PrimeTrack> trackMap = new HashMap<String, PrimeTrack>();
    private LibraryStateProvider libraryStateProvider = null;
    private OnItemFinishedAddingListener mAddingListener = new OnItemFinishedAddingListener() {
        @Override
        public void onItemAdded(final String asin, final boolean downloadAfterAdd) {
            // A callback for an ASIN that was never stored is ignored.
            final PrimeTrack track = trackMap.get(asin);
            if (track != null) {
                defaultTrackStateProvider.requestState(track,
                        libraryStateProvider.getTrackStateListener());
                // The entry is removed after the request, so a repeated callback for the same ASIN
                // does nothing.
                trackMap.remove(asin);
            }
        }
    };

    public PrimeTrackContextMenuListener(final FragmentActivity activity,
            final LibraryStateProvider stateProvider) {
        this.activity = activity;
        this.libraryStateProvider = stateProvider;
        // stateProvider must be non-null, since it is dereferenced here.
        this.defaultTrackStateProvider = stateProvider.getTrackStateProvider();
    }

    @Override
    public TrackStateProvider getTrackStateProvider() {
        return defaultTrackStateProvider;
    }

    @Override
    public void updateTrackStatus(final PrimeTrack track) {
        if (!TextUtils.isEmpty(track.getAsin())) {
            defaultTrackStateProvider.requestState(track, null);
        }
    }

    @Override
    public OnItemFinishedAddingListener getOnAddedListener() {
        // Returns null when no library provider is set, so the caller gets no adding listener.
        if (libraryStateProvider != null) {
            return mAddingListener;
        }
        return null;
    }

    @Override
    public void setAdapterStatus(PrimeTrack track, boolean adding, boolean downloading) {
        // The adding and downloading flags are ignored. A track with a null ASIN is not stored,
        // but an empty ASIN is.
        if ((track != null) && (track.getAsin() != null)) {
            trackMap.put(track.getAsin(), track);
        }
    }

    @Override
    public void updateTrackStatusForPlaylist(PrimeTrack track) {

    }

    @Override
    public ContextMenuPageType getContextMenupageType() {
        return ContextMenuPageType.LONG_PRESS;
    }

}
