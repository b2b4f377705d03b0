/*
 * Produces a LiveData of one podcast's downloaded episodes, optionally dropping completed ones and
 * sorted by date or by season according to the stored refinement client state. Each
 * getDownloadedEpisodesLiveData call detaches observers from the previous LiveData objects,
 * creates a fresh MutableLiveData and queues a query on a single-thread executor. The first query
 * result is posted. Then, on the foreground handler, observers are attached to the AppSync
 * download LiveData, and also to the completed LiveData when only unplayed episodes are wanted.
 * Every change from those sources queues another query that posts into the same MutableLiveData
 * but attaches no further observers.
 */
package com.amazon.podcast.views.podcastDetailTemplate;

import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementOptionsClientState;

import android.content.Context;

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

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DownloadsFilter will provide a live data object of filtered downloaded episodes based on the user inputs.
 * It will perform sorting and filtering based on the client state.
 */
final class DownloadsFilter {
    private static final Logger logger = LoggerFactory.getLogger(DownloadsFilter.class.getSimpleName());
    /**
     * One thread, so queries run one at a time in submission order and queryLiveData is never
     * shared between two running tasks.
     */
    private final ExecutorService executorService;
    private final Context context;
    private final LifecycleOwner lifecycleOwner;

    /**
     * The LiveData handed to the most recent caller; the foreground check in executeDownloadQuery
     * compares against it to drop setup for superseded requests.
     */
    private MutableLiveData<List<Download>> mutableLiveData;
    private LiveData<List<Download>> downloadLiveData;
    private LiveData<List<Completed>> completedLiveData;
    // Used only on the executor thread: the live data that the running query posts to.
    private MutableLiveData<List<Download>> queryLiveData;

    public DownloadsFilter(final Context context, final LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;

        executorService = Executors.newSingleThreadExecutor();
    }

    /**
     * Gets the live data of downloaded episodes by filtering based on the user filter options and applying sorting.
     *
     * @param podcastId The podcast id to filter by
     * @param clientStateName the name of the client state to use
     * @param defaultSortState the default sort to apply
     * @param sortBySeason whether the sort is done by season
     * @return live data of the filtered downloaded episodes
     */
    public LiveData<List<Download>> getDownloadedEpisodesLiveData(final String podcastId, final String clientStateName, final String defaultSortState, final boolean sortBySeason) {
        // Remove the observers of the previous live data.
        if (mutableLiveData != null) {
            // Removes only the observers registered with this lifecycleOwner.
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
        // Captured so the queued task targets this request's LiveData even if the field is
        // replaced before the task runs.
        final MutableLiveData<List<Download>> liveData = mutableLiveData;

        // The query runs off the main thread; the LiveData is returned before any value is posted.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                queryLiveData = liveData;
                executeDownloadQuery(podcastId, clientStateName, true, defaultSortState, sortBySeason);
            }
        });

        return mutableLiveData;
    }

    private void executeDownloadQuery(final String podcastId, final String clientStateName, final boolean isForOriginalLiveData, final String defaultSortState, final boolean sortBySeason) {
        // Client state is read on the executor thread for every run, so a re-query triggered by a
        // data change picks up any newer season, unplayed or sort choice.
        RefinementOptionsClientState clientState = PodcastDetailClientState.INSTANCE.readClientState(context, clientStateName);

        final DownloadQueryParameters downloadQueryParameters = new DownloadQueryParameters(podcastId, clientState.getSeasonNumber(), sortBySeason);

        // A null unplayed flag means no filtering.
        final boolean includeUnPlayed = clientState.isUnplayed() == null ? false : clientState.isUnplayed();

        final AppSync appSync = Podcast.getAppSync();
        List<Download> downloadList = appSync.download().readAll(downloadQueryParameters);

        if (includeUnPlayed) {
            CompletedQueryParameters completedQueryParameters = getCompletedQueryParameters(downloadQueryParameters);
            List<Completed> completedList = appSync.completed().readAll(completedQueryParameters);
            // The completed list is read for the same podcast and season as the downloads.
            downloadList = getUnPlayedDownloadedEpisodes(downloadList, completedList);
        }

        if (sortBySeason) {
            downloadList = getSortedBySeasonDownloadedEpisodes(defaultSortState, downloadList, clientState);
        } else {
            downloadList = getSortedDownloadedEpisodes(defaultSortState, downloadList, clientState);
        }

        // Read into a local so the foreground check below compares against the LiveData this run
        // posted to.
        final MutableLiveData<List<Download>> liveData = queryLiveData;
        // postValue hands the list to the main thread; if several posts land before it runs, only
        // the last is delivered.
        liveData.postValue(downloadList);

        // Re-queries from observers return here, so observers are attached once per
        // getDownloadedEpisodesLiveData call rather than once per change.
        if (!isForOriginalLiveData) {
            return;
        }

        Handlers.INSTANCE.getForeground().post(new Runnable() {
            @Override
            public void run() {
                // A newer getDownloadedEpisodesLiveData call has replaced the field, so this
                // request's observers are not attached.
                if (liveData != mutableLiveData) {
                    return;
                }
                setupLiveDataObservers(podcastId, clientStateName, appSync, includeUnPlayed, defaultSortState, downloadQueryParameters);
            }
        });
    }

    /**
     * Runs on the foreground handler, as LiveData.observe requires the main thread.
     */
    private void setupLiveDataObservers(final String podcastId, final String clientStateName, final AppSync appSync, final boolean includeUnPlayed, final String defaultSortState, final DownloadQueryParameters downloadQueryParameters) {
        downloadLiveData = appSync.download().readAllLiveData(downloadQueryParameters);
        downloadLiveData.observe(lifecycleOwner, new Observer<List<Download>>() {
            @Override
            public void onChanged(final List<Download> downloadList) {
                // The emitted list is ignored; the change only triggers a full re-query with the
                // current client state.
                postLiveDataUpdates(podcastId, clientStateName, defaultSortState, downloadQueryParameters.getIncludeOtherEpisodes());
            }
        });

        // Completion only changes the result when unplayed filtering is on, so no completed
        // observer is attached otherwise.
        if (!includeUnPlayed) {
            return;
        }

        completedLiveData = appSync.completed().readAllLiveData(getCompletedQueryParameters(downloadQueryParameters));
        completedLiveData.observe(lifecycleOwner, new Observer<List<Completed>>() {
            @Override
            public void onChanged(final List<Completed> completedList) {
                postLiveDataUpdates(podcastId, clientStateName, defaultSortState, downloadQueryParameters.getIncludeOtherEpisodes());
            }
        });
    }

    private void postLiveDataUpdates(final String podcastId, final String clientStateName, final String defaultSortState, final boolean includeOtherEpisodes) {
        // Captured when the change arrives, so the re-query posts to the LiveData that is current
        // at that moment.
        final MutableLiveData<List<Download>> liveData = mutableLiveData;
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                queryLiveData = liveData;
                executeDownloadQuery(podcastId, clientStateName, false, defaultSortState, includeOtherEpisodes);
            }
        });
    }

    /**
     * The client's sort overrides the default; any value other than the two date orders returns
     * the list in query order.
     */
    private List<Download> getSortedDownloadedEpisodes(final String defaultSortState, final List<Download> downloadedEpisodes, final RefinementOptionsClientState clientState) {
        String sort = defaultSortState;
        if (clientState.getSort() != null) {
            sort = clientState.getSort();
        }

        if ("NEWEST_TO_OLDEST".equals(sort)) {
            return getNewestToOldestDownloadedEpisodes(downloadedEpisodes);
        } else if ("OLDEST_TO_NEWEST".equals(sort)) {
            return getOldestToNewestDownloadedEpisodes(downloadedEpisodes);
        }

        return downloadedEpisodes;
    }

    /**
     * Same precedence as getSortedDownloadedEpisodes. The plain date sort names select the
     * single-season ordering, the _SEASON names select the multi-season one, and any other value
     * keeps query order.
     */
    private List<Download> getSortedBySeasonDownloadedEpisodes(final String defaultSortState, final List<Download> downloadedEpisodes, final RefinementOptionsClientState clientState) {
        String sort = defaultSortState;
        if (clientState.getSort() != null) {
            sort = clientState.getSort();
        }

        switch (sort) {
            case "NEWEST_TO_OLDEST":
                return getNewestSeasonToOldestSeasonDownloadedEpisodes(downloadedEpisodes, true);
            case "OLDEST_TO_NEWEST":
                return getOldestSeasonToNewestSeasonDownloadedEpisodes(downloadedEpisodes, true);
            case "NEWEST_TO_OLDEST_SEASON":
                return getNewestSeasonToOldestSeasonDownloadedEpisodes(downloadedEpisodes, false);
            case "OLDEST_TO_NEWEST_SEASON":
                return getOldestSeasonToNewestSeasonDownloadedEpisodes(downloadedEpisodes, false);
            default:
                return downloadedEpisodes;
        }
    }

    /**
     * Sorts in place, then reverses, so undated episodes end up last and episodes with equal dates
     * also swap their relative order.
     */
    private List<Download> getNewestToOldestDownloadedEpisodes(final List<Download> downloadedEpisodes) {
        List<Download> oldestToNewestDownloadedEpisodes = getOldestToNewestDownloadedEpisodes(downloadedEpisodes);
        Collections.reverse(oldestToNewestDownloadedEpisodes);
        return oldestToNewestDownloadedEpisodes;
    }

    /**
     * Sorts the given list in place and returns the same list.
     */
    private List<Download> getOldestToNewestDownloadedEpisodes(final List<Download> downloadedEpisodes) {
        Collections.sort(downloadedEpisodes, new Comparator<Download>() {
            @Override
            public int compare(final Download download1, final Download download2) {
                return compareDates(parsePublishDate(download1), parsePublishDate(download2));
            }
        });
        return downloadedEpisodes;
    }

    /**
     * Single season: ascending season with blank seasons last, and the newest date first within a
     * season. Otherwise: descending numeric season, with the oldest date first within a season.
     * Any exception, such as a non-numeric season, makes the pair compare equal.
     */
    private List<Download> getNewestSeasonToOldestSeasonDownloadedEpisodes(final List<Download> downloadedEpisodes, final boolean isSingleSeason) {
        Collections.sort(downloadedEpisodes, new Comparator<Download>() {
            @Override
            public int compare(final Download download1, final Download download2) {
                try {
                    int comparison;
                    int dateOrder;

                    if (isSingleSeason) {
                        comparison = compareBySeason(download1, download2, true);
                        dateOrder = compareByDate(download1, download2);
                    } else {
                        comparison = compareBySeason(download2, download1, false);
                        dateOrder = compareByDate(download2, download1);
                    }

                    return comparison != 0 ? comparison : dateOrder;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
        return downloadedEpisodes;
    }

    /**
     * Ascending season in both modes, with blank seasons last in the single-season mode and the
     * oldest date first within a season.
     */
    private List<Download> getOldestSeasonToNewestSeasonDownloadedEpisodes(final List<Download> downloadedEpisodes, final boolean isSingleSeason) {
        Collections.sort(downloadedEpisodes, new Comparator<Download>() {
            @Override
            public int compare(final Download download1, final Download download2) {
                try {
                    int comparison;
                    int dateOrder;

                    if (isSingleSeason) {
                        comparison = compareBySeason(download1, download2, true);
                        dateOrder = compareByDate(download2, download1);
                    } else {
                        comparison = compareBySeason(download1, download2, false);
                        dateOrder = compareByDate(download2, download1);
                    }

                    return comparison != 0 ? comparison : dateOrder;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
        return downloadedEpisodes;
    }

    /**
     * With includeOtherEpisodes, equal strings compare 0 and a blank season sorts after any other,
     * so seasons "2", "", "1" order as "1", "2", "". Without it, both values go straight to
     * Integer.parseInt, which throws on blank or non-numeric text; the calling comparators catch
     * that.
     */
    private int compareBySeason(final Download download1, final Download download2, boolean includeOtherEpisodes) {
        String season1 = download1.getSeasonNumber();
        String season2 = download2.getSeasonNumber();

        if (includeOtherEpisodes) {
            if (season1.equals(season2)) {
                return 0;
            } else if (StringUtils.isBlank(season1)) {
                return 1;
            } else if (StringUtils.isBlank(season2)) {
                return -1;
            }
        }

        return Integer.compare(Integer.parseInt(season1), Integer.parseInt(season2));
    }

    /**
     * Arguments are swapped, so compareByDate(a, b) orders newer dates first and undated episodes
     * last.
     */
    private int compareByDate(final Download download1, final Download download2) throws Exception {
        return compareDates(parsePublishDate(download2), parsePublishDate(download1));
    }

    /**
     * Oldest first. Episodes whose date is null or fails to parse sort before dated ones and count
     * as equal to each other, so newest first puts them last.
     */
    private int compareDates(final Date date1, final Date date2) {
        if (date1 != null && date2 != null) {
            return date1.compareTo(date2);
        }
        if (date1 == null && date2 == null) {
            return 0;
        }
        return date1 == null ? -1 : 1;
    }

    private Date parsePublishDate(final Download download) {
        try {
            // Any exception from parsing is printed and turned into null, which compareDates
            // handles as an undated episode.
            return Strings.convertStringToDate(download.getPublishDate());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Drops downloads whose id matches a completed record flagged as completed, keeping the rest
     * in their original order; a null completed list keeps every download. Example: downloads A,
     * B, C with B completed yield A, C.
     */
    private List<Download> getUnPlayedDownloadedEpisodes(final List<Download> downloadList, final List<Completed> completedList) {
        Set<String> idSet = new HashSet<>();
        if (completedList != null) {
            for (Completed completed : completedList) {
                if (completed.getCompleted()) {
                    idSet.add(completed.getId());
                }
            }
        }

        List<Download> updatedDownloadList = new ArrayList<>();
        for (Download download : downloadList) {
            if (idSet.contains(download.getId())) {
                continue;
            }

            updatedDownloadList.add(download);
        }

        return updatedDownloadList;
    }

    /**
     * Uses the download query's podcast id and season, so completed records match the same podcast
     * and season as the download query.
     */
    private CompletedQueryParameters getCompletedQueryParameters(final DownloadQueryParameters downloadQueryParameters) {
        return new CompletedQueryParameters(downloadQueryParameters.getPodcastId(), downloadQueryParameters.getSeasonNumber());
    }
}
