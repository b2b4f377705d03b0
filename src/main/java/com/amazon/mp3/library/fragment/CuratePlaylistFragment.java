package com.amazon.mp3.library.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.mp3.actionbar.view.ActionBarView;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.util.SuggestedSongsViewModel;
import com.amazon.mp3.recentlyplayed.RecentTracksRecyclerViewAdapter;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.music.events.NavigationAppEvent;

/**
 * Page for adding suggested songs to one playlist. The id and name come from arguments set by
 * Builder.
 */
public class CuratePlaylistFragment extends Fragment {

    private static final String TAG = CuratePlaylistFragment.class.getSimpleName();

    private ActionBarView mActionBarTextAndPlayerView;
    private String mId;
    private String mName;
    private SuggestedSongsViewModel mSuggestedSongsViewModel;

    /**
     * Create a {@link Builder} instance
     * @return {@link Builder}
     */
    public static Builder create() {
        return new Builder();
    }

    @Override
    public void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);

        Bundle args = getArguments();
        // Builder always sets arguments, but id and name may be null if they were never given.
        mId = args.getString("id");
        mName = args.getString("name");

        // fetch the common view model for suggested songs
        if (mSuggestedSongsViewModel == null) {
            mSuggestedSongsViewModel = ViewModelProviders.of(this).get(SuggestedSongsViewModel.class);
        }

        // set the current playlist in the view model
        mSuggestedSongsViewModel.setPlaylistId(mId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        final AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        // Returning null leaves the page without a view.
        if (appCompatActivity == null) {
            Log.warning(TAG, "Can't show fragment because activity is null");
            return null;
        }

        View view = View.inflate(appCompatActivity, R.layout.curate_playlist_page, null);

        mActionBarTextAndPlayerView = new ActionBarView(appCompatActivity, null);
        ((MusicHomeActivity)getActivity()).setHeaderView(mActionBarTextAndPlayerView);
        ((MusicHomeActivity)getActivity()).requestHomeButtonAsBack();
        setHasOptionsMenu(false);
        mActionBarTextAndPlayerView.setTitles(mName, null);
        // The subtitle reads zero until the added-tracks observer first emits.
        setTrackCountText(0);

        // initialize recently played recycler view
        RecyclerView recentTracksRecyclerView = view.findViewById(R.id.recentTracksRecyclerView);
        RecentTracksRecyclerViewAdapter adapter = new RecentTracksRecyclerViewAdapter(appCompatActivity, mSuggestedSongsViewModel);
        recentTracksRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recentTracksRecyclerView.setLayoutManager(linearLayoutManager);
        recentTracksRecyclerView.setVisibility(View.VISIBLE);

        // Bound to the view lifecycle, so each recreated view gets one observer and the old one is
        // removed.
        mSuggestedSongsViewModel.getAddedTracks().observe(getViewLifecycleOwner(), addedTracks -> {
            setTrackCountText(addedTracks.size());
        });

        // The instance survives configuration changes, which the onDestroyView check relies on to
        // keep the added tracks.
        setRetainInstance(true);

        // metrics: create playlist page navigation event
        NavigationAppEvent.builder("createPlaylist")
                .withOrientation(ScreenUtil.getScreenOrientation(getContext()))
                .publish();

        return view;
    }

    private void setTrackCountText(int numberOfTracks) {
        final Context context = getContext();
        // When detached, the subtitle is left unchanged.
        if (context == null) {
            return;
        }

        // The plural form is chosen by count, then the count is substituted. For example, 1 picks
        // the singular text and 3 the plural.
        String quantityText = context.getResources()
            .getQuantityText(R.plurals.dmusic_library_songs_count, numberOfTracks)
            .toString();
        final String subtitleString = String.format(quantityText, numberOfTracks);
        mActionBarTextAndPlayerView.setSubtitle(subtitleString);
    }

    @Override
    public void onDestroyView() {
        // only save and clear when the user is actually exiting the feature
        // aka don't clear if it's an orientation change where the user isn't
        // leaving the fragment.
        if (getActivity() != null && !getActivity().isChangingConfigurations()) {
            mSuggestedSongsViewModel.saveAndClear();
        }
        super.onDestroyView();
    }

    /**
     * Builder for creating instances of {@link CuratePlaylistFragment}
     */
    public static class Builder {

        private String mId;
        private String mName;

        private Builder() {
        }

        /**
         * Adds the id of the playlist to be curated.
         *
         * @param id the given id for the playlist
         * @return this Builder
         */
        public Builder withId (@NonNull final String id) {
            mId = id;
            return this;
        }

        /**
         * Adds the name of the playlist to be curated.
         *
         * @param name the given name for the playlist
         * @return this Builder
         */
        public Builder withName (@NonNull final String name) {
            mName = name;
            return this;
        }

        /**
         * Create a new CuratePlaylistFragment object.
         *
         * @return a new CuratePlaylistFragment object
         */
        public CuratePlaylistFragment build () {
            // A missing id or name is stored as null.
            Bundle args =  new Bundle();
            args.putString("id", mId);
            args.putString("name", mName);

            CuratePlaylistFragment curatePlaylistFragment = new CuratePlaylistFragment();
            curatePlaylistFragment.setArguments(args);

            return curatePlaylistFragment;
        }
    }
}
