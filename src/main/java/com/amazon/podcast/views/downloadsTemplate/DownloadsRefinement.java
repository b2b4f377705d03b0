/*
 * Loads downloaded episodes, sorts and optionally filters them by the user's saved refinement
 * choices, and publishes the result through LiveData. getDownloadedEpisodes drops observers from
 * the previous load, creates a fresh MutableLiveData and hands the query to a single-thread
 * executor. The query reads preferences and store data there, posts the list, then switches to the
 * main thread to observe the downloads store and, when the unplayed filter is on, the completed
 * store. Each change on those sources re-runs the query on the executor without registering again.
 * A stale query is recognised by comparing its target holder with the current mutableLiveData.
 */
package com.amazon.podcast.views.downloadsTemplate;

import Podcast.DownloadInterface.v1_0.RefinementBarElement;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.amazon.podcast.Handlers;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.appsync.AppSync;
import com.amazon.podcast.completed.Completed;
import com.amazon.podcast.completed.CompletedQueryParameters;
import com.amazon.podcast.downloads.Download;
import com.amazon.podcast.downloads.DownloadQueryParameters;
import com.amazon.podcast.views.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DownloadsRefinement {

    private static final Logger logger = LoggerFactory.getLogger(DownloadsRefinement.class.getSimpleName());

    private final Context context;
    private final LifecycleOwner lifecycleOwner;
    /**
     * One worker thread, so queries run one at a time in submission order, and queryLiveData is
     * written and read only by that thread.
     */
    private final ExecutorService executorService;

    private RefinementBarElement refinementBarElement;
    /**
     * Holder returned to callers; it is replaced on each getDownloadedEpisodes call, which lets
     * queries still in flight detect they are stale.
     */
    private MutableLiveData<List<Download>> mutableLiveData;
    /**
     * Store-backed sources whose changes trigger re-queries; set on the main thread and detached
     * on the next load. completedLiveData stays null while the unplayed filter is off.
     */
    private LiveData<List<Download>> downloadLiveData;
    private LiveData<List<Completed>> completedLiveData;
    // Used only on the executor thread: the live data that the running query posts to.
    private MutableLiveData<List<Download>> queryLiveData;

    private DownloadRefinementPreferences userPreferences;


    public DownloadsRefinement(
            final Context context,
            final LifecycleOwner lifecycleOwner,
            final RefinementBarElement refinementBarElement,
            final DownloadRefinementPreferences userPreferences
    ) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.refinementBarElement = refinementBarElement;
        this.userPreferences = userPreferences;
        executorService = Executors.newSingleThreadExecutor();
    }

    /**
     * Execute a query for all downloaded episodes, then sort and filter based on user. The results
     * are observable.
     */
    public LiveData<List<Download>> getDownloadedEpisodes() {

        // Detaching the previous load's observers stops old sources from triggering queries for a
        // holder that is about to be replaced.
        if (mutableLiveData != null) {
            mutableLiveData.removeObservers(lifecycleOwner);
            mutableLiveData = null;
        }
        if (downloadLiveData != null) {
            downloadLiveData.removeObservers(lifecycleOwner);
            downloadLiveData = null;
        }
        if (completedLiveData != null) {
            completedLiveData.removeObservers(lifecycleOwner);
            completedLiveData = null;
        }

        mutableLiveData = new MutableLiveData<>();
        // Captured in a final local so the task posts into the holder created now, even if a later
        // call replaces mutableLiveData before the task runs.
        final MutableLiveData<List<Download>> liveData = mutableLiveData;
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                queryLiveData = liveData;
                executeDownloadQuery(true);
            }
        });

        return mutableLiveData;
    }

    private void executeDownloadQuery(final boolean register) {

        // A saved sort wins; with none saved readSortValue returns null and the refinement bar's
        // default state is used.
        String userSelectedSort = userPreferences.readSortValue(context);
        String defaultSort = refinementBarElement.getSortingOptions().getDefaultState();

        final String sortBy = null != userSelectedSort  ? userSelectedSort : defaultSort;
        AppSync appSync = Podcast.getAppSync();

       DownloadQueryParameters parameters = new DownloadQueryParameters();
        // Every download is read with default parameters; sorting and filtering happen in memory
        // afterward.
        List<Download> episodes = appSync.download().readAll(parameters);

        final boolean isUnplayed = userPreferences.readUnplayedFilterValue(context);
        final CompletedQueryParameters completedQueryParameters = new CompletedQueryParameters();
        List<Download> finalResult = sortAndFilterEpisodes(episodes, sortBy, isUnplayed);
        final MutableLiveData<List<Download>> liveData = queryLiveData;
        // postValue is needed because this runs on the executor thread; the value is delivered on
        // the main thread later.
        liveData.postValue(finalResult);
        // Re-runs started by observers pass false, so they refresh the value without adding
        // another set of observers.
        if (!register) {
            return;
        }

        Handlers.INSTANCE.getForeground().post(new Runnable() {
            @Override
            public void run() {
                // If getDownloadedEpisodes ran again while this query was in flight, this holder
                // is stale, and registering would attach observers for an abandoned load.
                if (liveData != mutableLiveData) {
                    return;
                }
                setupLiveDataObservers(
                        appSync,
                        isUnplayed,
                        parameters,
                        completedQueryParameters);
            }
        });

    }

    // Runs on the main thread, where LiveData observers have to be registered.
    private void setupLiveDataObservers(
            final AppSync appSync,
            final boolean isUnplayed,
            final DownloadQueryParameters parameters,
            final CompletedQueryParameters completedQueryParameters
    ) {
        downloadLiveData = appSync.download().readAllLiveData(parameters);
        downloadLiveData.observe(lifecycleOwner, new Observer<List<Download>>() {
            @Override
            public void onChanged(@Nullable final List<Download> list) {
                postLiveDataUpdates();
            }
        });
        // Completion changes matter only while unplayed episodes are filtered out, so the
        // completed store is observed only then. The flag is the one read when observers were
        // registered; later re-runs leave these observers unchanged.
        if (!isUnplayed) {
            return;
        }
        completedLiveData = appSync.completed().readAllLiveData(completedQueryParameters);
        completedLiveData.observe(lifecycleOwner, new Observer<List<Completed>>() {
            @Override
            public void onChanged(@Nullable final List<Completed> list) {
                postLiveDataUpdates();
            }
        });
    }

    /**
     * Sort and filter the passed in list based on user preferences.
     */
    @WorkerThread
    public List<Download> sortAndFilterEpisodes(List<Download> episodes, String sortBy, boolean isUnplayed) {

        // sort episodes
        if ("NEWEST_TO_OLDEST".equals(sortBy)) {
            // The three comparator sorts reorder the given list in place and return it. Any other
            // value, including DATE_DOWNLOADED or null, keeps the order the store returned.
            episodes = getNewestToOldestDownloadedEpisodes(episodes);
        } else if ("OLDEST_TO_NEWEST".equals(sortBy)) {
            episodes = getOldestToNewestDownloadedEpisodes(episodes);
        } else if ("SHOW_NAME".equals(sortBy)) {
            episodes = getDownloadedEpisodesShowNameAsc(episodes);
        } // no-op for DATE_DOWNLOADED.

        final CompletedQueryParameters parameters = new CompletedQueryParameters();
        // With the filter on, completion states are read from the store on the calling thread,
        // which is why the method is marked @WorkerThread.
        if (isUnplayed) {
            final AppSync appSync = Podcast.getAppSync();
            final List<Completed> completedEpisodes = appSync.completed().readAll(parameters);
            return getUnPlayedDownloadedEpisodes(episodes, completedEpisodes);
        }
        return episodes;

    }

    /**
     * @param downloadedEpisodes list of successfully downloaded episodes
     * @param completedEpisodes  list of completed episodes ( completed or partially played )
     * @return  List of un played downloaded episodes ( Excludes completed episodes )
     */
    public List<Download> getUnPlayedDownloadedEpisodes(final List<Download> downloadedEpisodes,
                                                        final List<Completed> completedEpisodes) {
        // Holds the ids of entries whose completed flag is true, while partly played ones stay in.
        // For downloads A, B, C and completed entries A=true, B=false, the set is {A} and the
        // result is B, C in their original order. A null completed list removes nothing.
        final Set<String> deletionIds = new HashSet<>();
        // build the deletion ids set
        if(completedEpisodes != null) {
            for (final Completed globalEpisodeState : completedEpisodes) {
                if (globalEpisodeState.getCompleted()) {
                    deletionIds.add(globalEpisodeState.getId());
                }
            }
        }
        final List<Download> unPlayedDownloads = new ArrayList<>();

        for (final Download downloadedEpisode : downloadedEpisodes) {
            if (deletionIds.contains(downloadedEpisode.getId())) {
                continue;
            } else {
                unPlayedDownloads.add(downloadedEpisode);
            }
        }
        return unPlayedDownloads;
    }

    @MainThread
    private void postLiveDataUpdates(){
        // Re-run the query off the main thread.
        final MutableLiveData<List<Download>> liveData = mutableLiveData;
        // The holder captured on the main thread is the one the re-run posts into, even if a newer
        // load replaces mutableLiveData first.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                queryLiveData = liveData;
                executeDownloadQuery(false);
            }
        });
    }

    public List<Download> getDownloadedEpisodesShowNameAsc(final List<Download> downloadedEpisodes)
    {
        Collections.sort(downloadedEpisodes,
                new Comparator<Download>() {
                    public int compare(final Download lhs, final Download rhs) {

                        // Show titles compare ignoring case, and episodes of the same show fall
                        // back to newest-first publish date. For lhs "b" and rhs "A" the result is
                        // positive, so "A" sorts first.
                        int showNameCompare = lhs.getPodcastTitle().compareToIgnoreCase(rhs.getPodcastTitle());
                        if (showNameCompare == 0) {
                            return sortByPublisDate(lhs, rhs);
                        }
                        return showNameCompare;
                    }
                });
        return downloadedEpisodes;
    }

    public List<Download> getNewestToOldestDownloadedEpisodes(final List<Download> downloadedEpisodes) {
        Collections.sort(downloadedEpisodes,
                new Comparator<Download>() {
                    public int compare(final Download lhs, final Download rhs) {
                        return sortByPublisDate(lhs, rhs);
                    }
                });
        return downloadedEpisodes;
    }

    public List<Download> getOldestToNewestDownloadedEpisodes(final List<Download> downloadedEpisodes) {
        // Reversing the newest-first order gives oldest-first, but undated episodes, which
        // newest-first puts last, end up first here.
        List<Download> lastPlayedEpisodes = getNewestToOldestDownloadedEpisodes(downloadedEpisodes);
        Collections.reverse(lastPlayedEpisodes);
        return lastPlayedEpisodes;
    }

    /**
     * Orders newest first. For lhs 2020 and rhs 2021, rhs.compareTo(lhs) is positive, so rhs sorts
     * first. Episodes whose date is null or fails to parse sort after dated ones and count as
     * equal to each other.
     */
    public int sortByPublisDate(final Download lhs, final Download rhs)
    {
        Date dtLhsPubDate = parsePublishDate(lhs);
        Date dtRhsPubDate = parsePublishDate(rhs);
        if (dtLhsPubDate != null && dtRhsPubDate != null) {
            return dtRhsPubDate.compareTo(dtLhsPubDate);
        }
        if (dtLhsPubDate == null && dtRhsPubDate == null) {
            return 0;
        }
        return dtLhsPubDate == null ? 1 : -1;
    }

    private Date parsePublishDate(final Download download) {
        try {
            // Any exception from the conversion becomes null, so the comparator treats the episode
            // as undated instead of aborting the sort.
            return Strings.convertStringToDate(download.getPublishDate());
        } catch (Exception e) {
            logger.debug("Exception while parsing publish date for " + download.getTitle(), e);
            e.printStackTrace();
            return null;
        }
    }

}
