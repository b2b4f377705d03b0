/*
 * Single shared placeholder for the whole track list: the private constructor makes INSTANCE the
 * only object, its title comes from a string resource, and it gives no type name.
 */
package com.amazon.mp3.library.item;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;

/**
 * A non-persisted item that represents the predefined list of "all tracks" 
 */
public class AllTracks extends AbstractItem {

    public static final AllTracks INSTANCE = new AllTracks();

    @Override
    public String getItemTypeName() {
        return null;
    }

    @Override
    public boolean isExplicit() {
        return false;
    }

    public String getTitle() {
        return AmazonApplication.getContext().getString(R.string.dmusic_player_now_playing_all_songs);
    }

    private AllTracks() {
    }
}
