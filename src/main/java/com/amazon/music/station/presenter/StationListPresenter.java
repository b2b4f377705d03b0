package com.amazon.music.station.presenter;

import android.os.Handler;
import android.os.Looper;

import com.amazon.music.station.StationException;
import com.amazon.music.station.StationItem;
import com.amazon.music.station.StationManager;
import com.amazon.music.station.model.RefinementItem;
import com.amazon.music.station.model.SectionItem;
import com.amazon.music.station.view.StationListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.Validate;

/**
 * Presenter that follows an MVP pattern.
 */
public class StationListPresenter {
    private final StationManager stationManager;

    /**
     * A single worker thread runs the tasks one at a time, in the order they were submitted. So a
     * refresh queued before a fetch finishes before that fetch starts.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    private StationListView view;
    private RefinementItem selectedRefinement;
    private Handler handler;

    public StationListPresenter(StationManager stationManager) {
        Validate.notNull(stationManager, "stationManager can't be null");
        this.stationManager = stationManager;

        // This Handler is bound to the main looper, so view callbacks run on the UI thread
        // whichever thread builds the presenter.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Register the view in the presenter.  This has to be called once, when the view is created.  It will fetch the
     * refinements asynchronously.
     */
    public void start(final StationListView view) {
        // This throws on a null view before any fetch is queued.
        setView(view);

        executorService.submit(new Runnable() {
            @Override
            public void run() {
                getRefinements();
            }
        });
    }

    /**
     * This method has to be called when the view is resumed.
     */
    public void resume(final StationListView view) {
        setView(view);

        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // The selected refinement is read when the task runs, not when resume is called.
                if (selectedRefinement != null) {
                    // Fetches all station items related to the selected refinement.
                    getStationsForRefinement(selectedRefinement);
                } else {
                    // If we don't have a selected refinement just load the refinements
                    getRefinements();
                }
            }
        });
    }

    /**
     * Rebuild the local cache.
     */
    public void refreshData() {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A successful rebuild does not notify the view. Only a failure reaches it.
                    stationManager.rebuildCache();
                } catch (final StationException e) {
                    notifyViewOnError(e);
                }
            }
        });
    }

    /**
     * This method should be called once the view is paused.
     */
    public synchronized void pause() {
        // Once the view is cleared, results posted later are dropped. Background tasks already
        // queued still run.
        this.view = null;
    }

    /**
     * When a refinement is selected, this method should be called to fetch all station items related to that refinement.
     * @param refinement don't pass null values here
     */
    public void setRefinement(final RefinementItem refinement) {
        Validate.notNull(refinement, "refinement can't be null");
        // The refinement is stored before the fetch is queued, so a later resume fetches stations
        // for this refinement again.
        selectedRefinement = refinement;

        executorService.submit(new Runnable() {
            @Override
            public void run() {
                getStationsForRefinement(refinement);
            }
        });
    }

    /* this method fetches all refinement items and notifies view */
    private final void getRefinements() {
        try {
            // In a HashMap, the order of getSectionItems is lost. If a section appears twice, its
            // later list replaces the earlier one.
            Map<SectionItem, List<RefinementItem>> sections = new HashMap<SectionItem, List<RefinementItem>>();

            for (final SectionItem section : stationManager.getSectionItems()) {
                final List<RefinementItem> refinements = stationManager.getRefinementsBySection(section);
                sections.put(section, refinements);
            }

            // Results are delivered only if every section loads. Any StationException drops the
            // partial map and reports the error instead.
            notifyViewOnRefinementLoaded(sections);
        } catch (final StationException e) {
            notifyViewOnError(e);
        }
    }

    /**
     * Fetches all station items related to a given refinement
     */
    private final void getStationsForRefinement(final RefinementItem refinement) {
        try {
            final List<StationItem> stationItems = stationManager.getStationItemsByRefinement(refinement);

            notifyViewOnStationItemsLoaded(refinement, stationItems);
        } catch (final StationException e) {
            notifyViewOnError(e);
        }
    }

    private synchronized void setView(final StationListView view) {
        Validate.notNull(view, "view can't be null");
        this.view = view;
    }

    private void notifyViewOnRefinementLoaded(final Map<SectionItem, List<RefinementItem>> value) {
        notifyInUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is read when the posted task runs, so the result goes to whichever view
                // is registered at that moment.
                view.onRefinementItemLoaded(value);
            }
        });
    }

    private void notifyViewOnStationItemsLoaded(final RefinementItem refinementItem, final List<StationItem> stationItems) {
        notifyInUiThread(new Runnable() {
            @Override
            public void run() {
                view.onStationItemsLoaded(refinementItem, stationItems);
            }
        });
    }

    private void notifyViewOnError(final StationException e) {
        notifyInUiThread(new Runnable() {
            @Override
            public void run() {
                // Only NETWORK_ERROR goes to onNetworkError. Every other reason, null included,
                // goes to onProcessingError.
                if (StationException.Reason.NETWORK_ERROR == e.getReason()) {
                    view.onNetworkError(e);
                } else {
                    view.onProcessingError(e);
                }
            }
        });
    }

    private void notifyInUiThread(final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This uses the same lock as pause and setView, so the view cannot be cleared
                // between the null check and the callback. The callback runs while holding the
                // lock.
                synchronized (StationListPresenter.this) {
                    if (view != null) {
                        runnable.run();
                    }
                }
            }
        });
    }
}
