package com.amazon.mp3.api.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.amazon.mp3.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tracks each loader job by ID together with its LoaderContext and type. T supplies the
 * LoaderManager, and U is the loader result type.
 */
public abstract class BaseDataProvider<T extends DataReceiver, U> implements Parcelable {
    private static final String TAG = BaseDataProvider.class.getSimpleName();

    /**
     * Generates unique loader IDs shared by all providers, so that loaders are never
     * started with duplicate IDs.
     */
    private static AtomicInteger sJobIdGenerator = new AtomicInteger(0);

    /**
     * Guards both job maps.
     */
    private final Object mLock = new Object();

    /**
     * Maps a job type to its job IDs. insertJob and removeJob keep this map in step with
     * mJobContexts.
     */
    private final Map<Integer, Set<Integer>> mTypedJobsMapping = new HashMap<Integer, Set<Integer>>();
    private final Map<Integer, LoaderContext> mJobContexts = new HashMap<Integer, LoaderContext>();

    private LoaderManager.LoaderCallbacks<U> mLoaderCallback = new LoaderManager.LoaderCallbacks<U>() {
        public Loader<U> onCreateLoader(int id, Bundle params) {
            // ID 0 is never issued, because the generator starts at 0 and hands out
            // incrementAndGet values beginning at 1.
            if (id == 0) {
                Log.debug(TAG, "Observed a onCreateLoader request without record of the job!");
                return null;
            }
            // Do not do null check on the assumption that if we have started a loader, we have a job context
            LoaderContext context = mJobContexts.get(id);
            Integer type = context.getType();
            // This runs outside mLock.
            return BaseDataProvider.this.onCreateLoader(type, id, params);
        }

        public void onLoadFinished(Loader<U> loader, U data) {
            synchronized (mLock) {
                int id = loader.getId();
                if (id == 0) {
                    Log.debug(TAG, "Observed a finished job without record of the job!");
                    return;
                }
                final LoaderContext context = mJobContexts.get(id);
                if (context == null) {
                    Log.debug(TAG, "Observed a finished job without a context object!");
                    return;
                }
                Integer type = context.getType();
                if (type == null) {
                    Log.error(TAG, "Observed a finished job without record of the job!");
                    return;
                }

                // Flag 1 marks a persistent job, which is kept after it finishes
                if (!context.hasFlag(1)) {
                    // Removing the job also destroys its loader. Passing this ID to addJob later
                    // creates a fresh job with a new ID.
                    removeJob(id);
                }

                // onFinished runs while mLock is held.
                onFinished(type, id, data);
            }
        }

        public void onLoaderReset(Loader<U> loader) {
            // Nothing to do in here
        }
    };

    /**
     * Creates a new DataProvider object using the given {@link DataReceiver}
     * object as the receiver.
     */
    public BaseDataProvider(T dataReceiver) {
        setReceiver(dataReceiver);
    }

    /**
     * Sets the {@link DataReceiver} for this object.
     *
     * @param receiver The receiver for the results from this DataProvider
     */
    public void setReceiver(T receiver) {
        mDataReceiver = receiver;
    }

    /**
     * Gets the receiver of this DataProvider.
     *
     * @return An object implementing the receiver of this DataProvider
     */
    protected T getReceiver() {
        return mDataReceiver;
    }

    /**
     * Convenience method for acquiring the LoaderManager for this Provider
     * 
     * @return The LoaderManager for this Provider
     */
    private LoaderManager getLoaderManager() {
        // Throws if there is no receiver or the receiver has no LoaderManager.
        if (getReceiver() == null || getReceiver().getLoaderManager() == null) {
            throw new RuntimeException("Unable to get a valid LoaderManager!");
        }
        return getReceiver().getLoaderManager();
    }

    /**
     * Adds a job and starts its loader. If an existing persistent job is specified, it is
     * restarted with its stored parameters; reusing a non-persistent job is an error.
     *
     * @param type The type of job to add
     * @param parameters The parameters to use for fetching
     * @param jobId the id of the job to add. If 0, or if no job with this id exists, the
     * DataProvider will create a new job id.
     * @return The job ID.
     */
    protected final int addJob(int type, Bundle parameters, int flags, int jobId) {
        // When a persistent job is restarted, the type, parameters and flags given here are
        // ignored and the stored ones are used.
        synchronized (mLock) {
            if (jobId == 0) {
                return createAndStartNewJob(type, parameters, flags);
            }
            if (hasJob(jobId)) {
                LoaderContext existingJob = mJobContexts.get(jobId);
                if (existingJob.hasFlag(1)) {
                    // initLoader reuses an existing loader for this ID instead of creating a new
                    // one.
                    return startExistingJob(existingJob);
                } else {
                    String message =
                            "Cannot reuse non-persistent id=" + jobId;
                    throw new IllegalArgumentException(message);
                }
            } else {
                // An unknown non-zero ID is not honoured. A new ID is returned, so callers must
                // use the return value.
                return createAndStartNewJob(type, parameters, flags);
            }
        }
    }

    private int startExistingJob(LoaderContext existingJob) {
        startLoader(existingJob.getId(), existingJob.getParameters());
        return existingJob.getId();
    }

    private int createAndStartNewJob(int type, Bundle parameters, int loaderFlags) {
        // IDs are unique across every provider, because the generator is static.
        int jobId = sJobIdGenerator.incrementAndGet();
        insertJob(new LoaderContext(jobId, type, parameters, loaderFlags));
        startLoader(jobId, parameters);
        return jobId;
    }

    private void insertJob(final LoaderContext context) {
        Integer jobId = context.getId();
        Integer type = context.getType();
        Set<Integer> jobIds = mTypedJobsMapping.get(type);
        if (jobIds == null) {
            jobIds = new HashSet<Integer>();
            mTypedJobsMapping.put(type, jobIds);
        }

        jobIds.add(jobId);
        mJobContexts.put(jobId, context);
    }

    /**
     * Requires a context for jobId to exist, and needs a LoaderManager to destroy the loader.
     */
    private void removeJob(Integer jobId) {
        LoaderContext context = mJobContexts.get(jobId);
        mJobContexts.remove(jobId);
        Set<Integer> jobIds = mTypedJobsMapping.get(context.getType());
        if (jobIds != null) {
            jobIds.remove(jobId);
        }
        getLoaderManager().destroyLoader(jobId);
    }

    /**
     * Checks to see if this DataProvider already contains the specified job
     * 
     * @param jobId The job to check for
     * @return True if this DataProvider already contains the specified job
     */
    private boolean hasJob(Integer jobId) {
        // ID 0 is never stored, so it never matches.
        return (jobId != 0 && mJobContexts.containsKey(jobId));
    }

    private void startLoader(int id, Bundle params) {
        getLoaderManager().initLoader(id, params, mLoaderCallback);
    }

    /**
     * Used by the DataProvider to create a {@link Loader} for a particular job
     * type.
     *
     * @param type The type of job that needs a {@link Loader}
     * @param id The ID of the job that needs a {@link Loader}
     * @param parameters Any relevant parameters that are required for the job
     * @return A newly constructed {@link Loader} for the specified Job
     */
    protected abstract Loader<U> onCreateLoader(int type, int id, Bundle parameters);

    /**
     * Called by the DataProvider when a new job has finished and the result is ready for processing.
     *
     * @param type The type of job that has just finished
     * @param id The ID of the job that has just finished
     * @param data The result data for this job
     */
    protected abstract void onFinished(int type, int id, U data);

    /**
     * Marshals this DataProvider into a {@link Parcel}.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the job maps are written, and CREATOR refuses to rebuild a provider from a parcel.
        parcel.writeMap(mTypedJobsMapping);
        parcel.writeMap(mJobContexts);
    }

    /**
     * Provides a bitmask indicating the set of special object types marshalled
     * by this DataProvider.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A placeholder object for creating new instances of this Parcelable via the
     * {@link Parcel}.
     */
    @SuppressWarnings("PMD.SingularField")
    public static final Parcelable.Creator<Object> CREATOR = new Parcelable.Creator<Object>() {
        @Override
        public Object createFromParcel(Parcel source) {
            // Providers are never recreated from a parcel.
            throw new RuntimeException("should never be called!");
        }

        @Override
        public Object[] newArray(int size) {
            throw new RuntimeException("should never be called!");
        }
    };

    private T mDataReceiver;
}
