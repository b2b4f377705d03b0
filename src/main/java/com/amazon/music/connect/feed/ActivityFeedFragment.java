/*
 * Shows the feed as a paged list inside a pull-to-refresh layout, driven by a FeedViewModel that
 * is shared with the host activity. onCreateView connects the view model's paged LiveData to a
 * FeedItemAdapter. On each new list it updates an empty-state label, stores the first item's id in
 * private shared preferences and stops the spinner. A pull checks connectivity and then asks the
 * view model to refresh. Resume and view teardown are posted as FeedEvents on the view model's
 * event LiveData.
 */
package com.amazon.music.connect.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazon.music.connect.R;

public class ActivityFeedFragment extends Fragment {
    private FeedViewModel feedViewModel;
    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = View.inflate(getActivity(), R.layout.activity_feed, null);

        // Scoping to the activity rather than the fragment lets the view model and its LiveData
        // outlive this view and be shared with anything else in the same activity.
        feedViewModel = ViewModelProviders.of(getActivity()).get(FeedViewModel.class);
        final FeedItemAdapter adapter = new FeedItemAdapter(feedViewModel);

        final SwipeRefreshLayout swipeLayout = rootView.findViewById(R.id.swipe_container);

        // Check the Activity has not been detached before trying to load in data.
        if (getActivity() == null) {
            return null;
        }

        // Observing with the view lifecycle owner removes this observer when the view is
        // destroyed, so the callback never runs against a rootView that is gone.
        feedViewModel.getFeedItemsLiveData().observe(getViewLifecycleOwner(), new Observer<PagedList<FeedItem>>() {
            @Override
            public void onChanged(PagedList<FeedItem> FeedItems) {
                TextView noItemsTextView = rootView.findViewById(R.id.no_items_text);
                // The alternate empty text is set on every update, before visibility is decided,
                // and only when artist follow is unsupported.
                if (!feedViewModel.artistFollowSupported) {
                    noItemsTextView.setText(getResources().getString(R.string.activity_feed_empty_text_alt));
                }

                if (FeedItems.size() > 0) {
                    noItemsTextView.setVisibility(View.GONE);

                    // Index 0 is the first entry of the list being submitted; its id is what gets
                    // saved as last seen.
                    final FeedItem seenFeedItem = FeedItems.get(0);
                    String lastSeenFeedItemId = seenFeedItem.id;

                    // Save the items ID in device cache key-values that will persist here.
                    SharedPreferences sharedPref = getActivity().getSharedPreferences(
                            "device_cache_shared_preferences", Context.MODE_PRIVATE);
                    // commit writes synchronously and returns only once the value is stored,
                    // unlike apply.
                    sharedPref.edit()
                            .putString("com.amazon.mp3.userdefaults.connect.lastSeenActivityFeedItemId", lastSeenFeedItemId)
                            .commit();
                } else {
                    noItemsTextView.setVisibility(View.VISIBLE);
                }

                adapter.submitList(FeedItems);
                // This one call ends both the spinner started in onCreateView and any spinner
                // started by a pull, because both wait for the next list.
                swipeLayout.setRefreshing(false);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView = rootView.findViewById(R.id.list_view);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Being offline only shows a toast; the refresh is still requested.
                checkInternetConnection();
                feedViewModel.refresh();
            }
        };

        swipeLayout.setColorSchemeResources(R.color.white);
        swipeLayout.setEnabled(true);
        swipeLayout.setOnRefreshListener(refreshListener);
        swipeLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.glass));
        // The spinner shows from the start and stays until the first list reaches the observer.
        swipeLayout.setRefreshing(true);

        checkInternetConnection();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // postValue dispatches later on the main thread, and only the latest value reaches
        // observers if several are posted before dispatch.
        feedViewModel.getFeedEventLiveData().postValue(new FeedEvent(FeedEvent.Type.FRAGMENT_RESUMED, null, null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FeedMetrics.emitPageViewMetric();
    }

    @Override
    public void onDestroyView() {
        if (mRecyclerView != null) {
            // Detaching the adapter lets the RecyclerView release its row views along with this
            // view.
            mRecyclerView.setAdapter(null);
        }
        // The event is posted before the reference is cleared, because feedViewModel is null
        // afterwards.
        feedViewModel.getFeedEventLiveData().postValue(new FeedEvent(FeedEvent.Type.FRAGMENT_DESTROYED, null, null));

        feedViewModel = null;
        super.onDestroyView();
    }

    /**
     * A missing active network counts as disconnected, while a connecting one counts as connected.
     * The method needs the fragment to be attached, since it reads the activity.
     */
    public void checkInternetConnection() {
        ConnectivityManager cm =
                (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        if (!isConnected) {
            Toast.makeText(getActivity(), getResources().getString(R.string.disconnected), Toast.LENGTH_SHORT).show();
        }
    }
}
