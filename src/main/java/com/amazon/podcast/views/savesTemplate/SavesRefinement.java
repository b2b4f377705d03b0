/*
 * Builds the saved-episodes list for the refinement bar, sorted and optionally filtered by the
 * choices stored in SaveRefinementPreferences. getSavedEpisodes() detaches earlier LiveData,
 * returns a fresh MutableLiveData and queues a query on a single background thread. That query
 * reads all saves, sorts them, drops completed episodes when the unplayed filter is on, and posts
 * the list. After the first query, observer setup is posted to the foreground handler. From then
 * on, each change in the save data (or completed data, when filtered) re-runs the query without
 * re-registering observers, posting into the same MutableLiveData.
 */
package com.amazon.podcast.views.savesTemplate;

import Podcast.SaveInterface.v1_0.RefinementBarElement;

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
import com.amazon.podcast.save.Save;
import com.amazon.podcast.save.SaveQueryParameters;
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

final class SavesRefinement {
    private static final Logger logger = LoggerFactory.getLogger(SavesRefinement.class.getSimpleName());

    private final LifecycleOwner lifecycleOwner;
    private final Context context;
    /**
     * A single thread runs queued queries one at a time in submission order, so a later re-query
     * never overlaps an earlier one.
     */
    private final ExecutorService executorService;
    private MutableLiveData<List<Save>> mutableLiveData;
    private RefinementBarElement refinementBarElement;
    private LiveData<List<Save>> saveLiveData;
    private SaveRefinementPreferences userPreferences;
    private LiveData<List<Completed>> completedLiveData;

    public SavesRefinement(Context context, LifecycleOwner lifecycleOwner, RefinementBarElement refinementBarElement, SaveRefinementPreferences userPreferences) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.refinementBarElement = refinementBarElement;
        this.userPreferences = userPreferences;
        executorService = Executors.newSingleThreadExecutor();
    }

    /**
     * Each call replaces the previous result holder, so callers must observe the returned object.
     * The old holder loses its observers for this lifecycle owner and gets no further posts.
     */
    LiveData<List<Save>> getSavedEpisodes() {
        if(mutableLiveData != null){
            mutableLiveData.removeObservers(lifecycleOwner);
            mutableLiveData = null;
        }

        if(saveLiveData != null){
            saveLiveData.removeObservers(lifecycleOwner);
            saveLiveData = null;
        }

        if(completedLiveData != null){
            completedLiveData.removeObservers(lifecycleOwner);
            completedLiveData = null;
        }

        mutableLiveData = new MutableLiveData<>();
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // True asks for the observers to be registered after this first result; re-queries
                // triggered by those observers pass false.
                executeSaveQuery(true);
            }
        });
        return mutableLiveData;
    }

    private void executeSaveQuery(boolean shouldRegisterObservers){
        // A stored sort id takes precedence; when none is saved, the bar element's default state
        // is used.
        String unSelectedSortId = userPreferences.readSortValue(context);
        final String defaultSortId = refinementBarElement.getSortingOptions().getDefaultState();
        if(unSelectedSortId == null){
            unSelectedSortId = defaultSortId;
        }
        final AppSync appSync = Podcast.getAppSync();
        final SaveQueryParameters saveQueryParameters = new SaveQueryParameters();
        List<Save> savedEpisodes = appSync.save().readAll(saveQueryParameters);
        // Any other sort id leaves the saves in the order the read returned them.
        if("NEWEST_TO_OLDEST".equals(unSelectedSortId)){
            savedEpisodes = getNewestToOldestSavedEpisodes(savedEpisodes);
        }else if("OLDEST_TO_NEWEST".equals(unSelectedSortId)){
            savedEpisodes = getOldestToNewestSavedEpisodes(savedEpisodes);
        }else if ("SHOW_NAME".equals(unSelectedSortId)){
            savedEpisodes = getSavedEpisodesShowNameAsc(savedEpisodes);
        }

        final boolean isUnPlayedFilterSelected = userPreferences.readUnplayedFilterValue(context);
        final CompletedQueryParameters completedQueryParameters = new CompletedQueryParameters();
        if(isUnPlayedFilterSelected) {
            // Completed records are read only when the filter is on.
            savedEpisodes = getUnPlayedSavedEpisodes(savedEpisodes, appSync.completed().readAll(completedQueryParameters));
        }
        // postValue is used because this runs on the executor thread; LiveData may merge rapid
        // posts so that only the last is delivered.
        mutableLiveData.postValue(savedEpisodes);
        // Re-queries stop here so that data changes do not stack up new observers.
        if(!shouldRegisterObservers){
            return;
        }
        Handlers.INSTANCE.getForeground().post(new Runnable() {
            @Override
            public void run() {
                setupLiveDataObservers(appSync, isUnPlayedFilterSelected, saveQueryParameters, completedQueryParameters);
            }
        });

    }

    private void setupLiveDataObservers( AppSync appSync, boolean isUnPlayedFilterSelected, SaveQueryParameters saveQueryParameters, CompletedQueryParameters completedQueryParameters) {
        if(saveLiveData != null){
            saveLiveData.removeObservers(lifecycleOwner);
        }
        if(completedLiveData != null){
            completedLiveData.removeObservers(lifecycleOwner);
            completedLiveData = null;
        }
        // If this LiveData already holds a value, observe delivers it on registration, which can
        // cause one immediate re-query.
        saveLiveData = appSync.save().readAllLiveData(saveQueryParameters);
        saveLiveData.observe(lifecycleOwner, new Observer<List<Save>>() {
            @Override
            public void onChanged(List<Save> saveList) {
                postLiveDataUpdates();
            }
        });

        // The filter flag captured here decides whether completed data is observed until the next
        // getSavedEpisodes call, even though every re-query reads the preference again.
        if(!isUnPlayedFilterSelected) {
            return;
        }

        completedLiveData = appSync.completed().readAllLiveData(completedQueryParameters);
        completedLiveData.observe(lifecycleOwner, new Observer<List<Completed>>() {
            @Override
            public void onChanged(List<Completed> completedList) {
                postLiveDataUpdates();
            }
        });
    }
    
    /**
     * Example: saves [e1, e2, e3] and completed records {e1: true, e2: false} give [e2, e3]. A
     * null completed list keeps every save, and the input order is preserved.
     */
    private List<Save> getUnPlayedSavedEpisodes(List<Save> savedList, List<Completed> completedList){
        Set<String> completedIds = new HashSet<>();
        if(completedList != null) {
            for (Completed c : completedList) {
                if (c.getCompleted()) {
                    completedIds.add(c.getId());
                }
            }
        }
        List<Save> finalSavesList = new ArrayList<>();
        for(Save s: savedList){
            if(completedIds.contains(s.getId())){
                continue;
            }
            finalSavesList.add(s);
        }
        return finalSavesList;
    }

    private void postLiveDataUpdates() {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                executeSaveQuery(false);
            }
        });
    }

    private List<Save> getSavedEpisodesShowNameAsc(List<Save> savedEpisodes) {
        // Sorts the given list in place and returns it. Titles that differ only in case tie and
        // fall back to newest-first by publish date.
        Collections.sort(savedEpisodes, new Comparator<Save>() {
            @Override
            public int compare(final Save a, final Save b) {
                int comparison = a.getPodcastTitle().compareToIgnoreCase(b.getPodcastTitle());
                if(comparison == 0){
                    return sortByPublisDate(a, b);
                }
                return comparison;
            }

        });
        return savedEpisodes;
    }

    private List<Save> getOldestToNewestSavedEpisodes(List<Save> savedEpisodes) {
        // Reversing the newest-first order also moves undated saves to the front and reverses
        // their order. Example: later L, earlier E, undated U becomes U, E, L.
        List<Save> result = getNewestToOldestSavedEpisodes(savedEpisodes);
        Collections.reverse(result);
        return result;
    }

    private List<Save> getNewestToOldestSavedEpisodes(List<Save> savedEpisodes) {
        Collections.sort(savedEpisodes, new Comparator<Save>() {
            @Override
            public int compare(final Save a, final Save b) {
                return sortByPublisDate(a, b);
            }
        });
        return savedEpisodes;
    }

    /**
     * Newest first. Saves whose date is null or fails to parse sort after dated ones and count as
     * equal to each other, so, since Collections.sort is stable, they keep their order.
     */
    private int sortByPublisDate(final Save a, final Save b){
        Date dateA = parsePublishDate(a);
        Date dateB = parsePublishDate(b);
        if(dateA == null){
            return dateB == null ? 0 : 1;
        }
        if(dateB == null){
            return -1;
        }
        return dateB.compareTo(dateA);
    }

    private Date parsePublishDate(final Save save){
        try{
            // Any exception from the conversion is logged and turns into null, which
            // sortByPublisDate sorts after dated saves.
            return Strings.convertStringToDate(save.getPublishDate());
        }catch (Exception e){
            logger.debug("Exception while parsing publish date for "+ save.getTitle(), e);
            e.printStackTrace();
        }
        return null;
    }
}
